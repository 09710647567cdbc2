/*
 * Builds a NormalDocAction.Data from the action's JSON parameters and the owning Card. The
 * document id, ctype, integer mtype, three boolean flags and a url read from "third_url" come from
 * the JSON, while impId, logMeta and pageId come from the card. Each source is null-checked
 * separately, and missing JSON keys fall back to "", 0 or false.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.NormalDocAction;

import org.json.JSONObject;

public class NormalDocTemplateParser implements IActionDataParser<NormalDocAction.Data> {

    private JSONObject actionParams;
    private Card card;

    public NormalDocTemplateParser(JSONObject actionParams, Card card) {
        this.actionParams = actionParams;
        this.card = card;
    }

    @Override
    public NormalDocAction.Data parse() {
        NormalDocAction.Data data = new NormalDocAction.Data();
        if (actionParams != null) {
            data.docId = actionParams.optString("docid");
            data.cType = actionParams.optString("ctype");
            data.mType = actionParams.optInt("mtype");
            data.isGov = actionParams.optBoolean("is_gov");
            // The JSON key is "third_url" but the Data field is url, so a search by either name
            // alone misses this mapping.
            data.url = actionParams.optString("third_url");
            data.isTransit = actionParams.optBoolean("is_transit");
            data.isComment = actionParams.optBoolean("is_comment");
        }

        if (card != null) {
            data.impId = card.impId;
            data.logMeta = card.log_meta;
            data.pageId = card.pageId;
        }
        return data;
    }
}
