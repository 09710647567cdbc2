/*
 * Copies action_type, tv_type and open_value from an action's JSON parameters into a new
 * MiguTvStationAction.Data as strings. With null parameters nothing is read.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.MiguTvStationAction;

import org.json.JSONObject;

public class MiguTvStationTemplateParser implements IActionDataParser<MiguTvStationAction.Data> {

    private JSONObject actionParams;

    public MiguTvStationTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public MiguTvStationAction.Data parse() {
        MiguTvStationAction.Data data = new MiguTvStationAction.Data();
        if (actionParams != null) {
            // optString turns non-string JSON values into text, so a numeric action_type such as 2
            // arrives as "2".
            data.actionType = actionParams.optString("action_type");
            data.tvType = actionParams.optString("tv_type");
            data.openValue = actionParams.optString("open_value");
        }
        return data;
    }
}
