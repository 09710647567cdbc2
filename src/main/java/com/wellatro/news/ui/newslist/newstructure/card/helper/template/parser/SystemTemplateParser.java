/*
 * Reads the "settingPage" string from an action's JSON parameters into a new SystemAction.Data,
 * using an empty string when the key is absent. Null parameters leave settingPage at Data's
 * default.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.SystemAction;

import org.json.JSONObject;

public class SystemTemplateParser implements IActionDataParser<SystemAction.Data> {

    private JSONObject actionParams;

    public SystemTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public SystemAction.Data parse() {
        SystemAction.Data data = new SystemAction.Data();
        if (actionParams != null) {
            data.settingPage = actionParams.optString("settingPage", "");
        }
        return data;
    }
}
