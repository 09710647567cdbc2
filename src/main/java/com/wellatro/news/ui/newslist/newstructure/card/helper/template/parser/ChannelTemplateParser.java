/*
 * Builds a ChannelAction.Data from an action's JSON parameters: channel ids, channel name,
 * document id and two flags. Each call to parse creates a new Data. With null parameters nothing
 * is read and the fields keep the Data class's defaults.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.ChannelAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;

import org.json.JSONObject;

public class ChannelTemplateParser implements IActionDataParser<ChannelAction.Data> {

    private JSONObject actionParams;

    public ChannelTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public ChannelAction.Data parse() {
        ChannelAction.Data data = new ChannelAction.Data();
        if (actionParams != null) {
            data.fromId = actionParams.optString("from_id");
            data.name = actionParams.optString("channel_name");
            // A missing boolean key reads as false, so the explicit false here and the
            // one-argument form used for force_to_home behave the same.
            data.create = actionParams.optBoolean("create", false);
            data.group_fromId = actionParams.optString("group_from_id");
            data.doc_id = actionParams.optString("doc_id");
            data.force_to_home = actionParams.optBoolean("force_to_home");
        }
        return data;
    }
}
