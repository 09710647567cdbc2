/*
 * Fills a TopicAction.Data with docid, ctype, integer dtype and url from the action's JSON
 * parameters, and with impId, logMeta and pageId from the Card. The two sources are independent,
 * so a null one leaves only its own fields at Data's defaults.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TopicAction;

import org.json.JSONObject;

public class TopicTemplateParser implements IActionDataParser<TopicAction.Data> {

    private JSONObject actionParams;
    private Card card;

    public TopicTemplateParser(JSONObject actionParams, Card card) {
        this.actionParams = actionParams;
        this.card = card;
    }

    @Override
    public TopicAction.Data parse() {
        TopicAction.Data data = new TopicAction.Data();
        if (actionParams != null) {
            data.docId = actionParams.optString("docid");
            data.cType = actionParams.optString("ctype");
            // dtype becomes 0 when the key is missing or its value can't be converted to an int.
            data.dType = actionParams.optInt("dtype");
            data.url = actionParams.optString("url");
        }

        if (card != null) {
            data.impId = card.impId;
            data.logMeta = card.log_meta;
            data.pageId = card.pageId;
        }

        return data;
    }
}
