/*
 * Turns an action's JSON parameters into an AppAction.Data whose url is the "scheme" value; parse
 * builds a new Data on every call from the object stored at construction.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.AppAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;

import org.json.JSONObject;

public class AppTemplateParser implements IActionDataParser<AppAction.Data> {

    private JSONObject actionParams;

    public AppTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public AppAction.Data parse() {
        AppAction.Data data = new AppAction.Data();
        if (actionParams != null) {
            // An absent "scheme" key yields the explicit empty-string fallback; a null
            // actionParams skips this line, so url keeps whatever default AppAction.Data gives it.
            data.url = actionParams.optString("scheme", "");
        }
        return data;
    }
}
