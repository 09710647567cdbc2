/*
 * Reads "tab" and "from_id" from an action's JSON parameters into a new BottomTabAction.Data, with
 * the from_id value stored in backupChannelFromId. A null parameter object returns a Data whose
 * two fields keep their defaults.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.BottomTabAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;

import org.json.JSONObject;

public class BottomTabTemplateParser implements IActionDataParser<BottomTabAction.Data> {

    private JSONObject actionParams;

    public BottomTabTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public BottomTabAction.Data parse() {
        BottomTabAction.Data data = new BottomTabAction.Data();
        if (actionParams != null) {
            // The one-argument optString returns an empty string for a missing key, so absent keys
            // give "" rather than null.
            data.tab = actionParams.optString("tab");
            data.backupChannelFromId = actionParams.optString("from_id");
        }
        return data;
    }
}
