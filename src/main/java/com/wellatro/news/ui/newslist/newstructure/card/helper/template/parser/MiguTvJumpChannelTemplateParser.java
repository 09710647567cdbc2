/*
 * Reads open_type as an integer and category_id and open_value as strings from an action's JSON
 * parameters into a new MiguTvJumpChannelAction.Data. Null parameters give a Data with all three
 * fields at their defaults.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.MiguTvJumpChannelAction;

import org.json.JSONObject;

public class MiguTvJumpChannelTemplateParser implements IActionDataParser<MiguTvJumpChannelAction.Data> {

    private JSONObject actionParams;

    public MiguTvJumpChannelTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public MiguTvJumpChannelAction.Data parse() {
        MiguTvJumpChannelAction.Data data = new MiguTvJumpChannelAction.Data();
        if (actionParams != null) {
            // optInt gives 0 for a missing or unconvertible open_type; for example
            // {"open_type":"3"} reads as 3, while {"open_type":"x"} reads as 0.
            data.openType = actionParams.optInt("open_type");
            data.categoryId = actionParams.optString("category_id");
            data.openValue = actionParams.optString("open_value");
        }
        return data;
    }
}
