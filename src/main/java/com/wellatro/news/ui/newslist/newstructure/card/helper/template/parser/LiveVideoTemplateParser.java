/*
 * Builds a LiveVideoAction.Data from only the docid in the action's JSON parameters plus the
 * impId, logMeta and pageId of the Card. Each source is used only when it is non-null.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.LiveVideoAction;

import org.json.JSONObject;

public class LiveVideoTemplateParser implements IActionDataParser<LiveVideoAction.Data> {

    private JSONObject actionParams;
    private Card card;

    public LiveVideoTemplateParser(JSONObject actionParams, Card card) {
        this.actionParams = actionParams;
        this.card = card;
    }

    @Override
    public LiveVideoAction.Data parse() {
        LiveVideoAction.Data data = new LiveVideoAction.Data();
        if (actionParams != null) {
            // A missing "docid" key yields "" rather than null, so an absent id shows up as an
            // empty string.
            data.docId = actionParams.optString("docid");
        }
        if (card != null) {
            data.impId = card.impId;
            data.logMeta = card.log_meta;
            data.pageId = card.pageId;
        }
        return data;
    }
}
