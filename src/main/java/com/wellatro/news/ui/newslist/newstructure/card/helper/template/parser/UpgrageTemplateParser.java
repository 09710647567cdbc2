/*
 * Reads a url and an integer version from an action's JSON parameters into a new
 * UpgrageAction.Data. The JSON key "version" fills versionCode.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.UpgrageAction;

import org.json.JSONObject;

public class UpgrageTemplateParser implements IActionDataParser<UpgrageAction.Data> {

    private JSONObject actionParams;

    public UpgrageTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public UpgrageAction.Data parse() {
        UpgrageAction.Data data = new UpgrageAction.Data();
        if (actionParams != null) {
            data.url = actionParams.optString("url");
            // A missing or non-numeric "version" gives 0, the same as an explicit version of 0.
            data.versionCode = actionParams.optInt("version", 0);
        }
        return data;
    }
}
