/*
 * Reads type, rank_type and rank_list_id from an action's JSON parameters into a new
 * RankListAction.Data, with the id stored as an integer.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.RankListAction;

import org.json.JSONObject;

public class RankListTemplateParser implements IActionDataParser<RankListAction.Data> {

    private JSONObject actionParams;

    public RankListTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public RankListAction.Data parse() {
        RankListAction.Data data = new RankListAction.Data();
        if (actionParams != null) {
            // The explicit "" fallback matches what the one-argument optString used for rank_type
            // returns on a missing key.
            data.type = actionParams.optString("type", "");
            data.rankType = actionParams.optString("rank_type");
            // A missing or non-numeric rank_list_id becomes 0; a numeric string such as "15"
            // converts to 15.
            data.rankListId = actionParams.optInt("rank_list_id", 0);
        }
        return data;
    }
}
