/*
 * Produces a JokeAction.Data holding docid, ctype and the is_comment flag from the action's JSON
 * parameters, plus impId, logMeta and pageId copied from the Card. Parameters and card are each
 * optional, and a null one leaves only its own fields at Data's defaults.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.JokeAction;

import org.json.JSONObject;

public class JokeTemplateParser implements IActionDataParser<JokeAction.Data> {

    private JSONObject actionParams;
    private Card card;

    public JokeTemplateParser(JSONObject actionParams, Card card) {
        this.actionParams = actionParams;
        this.card = card;
    }

    @Override
    public JokeAction.Data parse() {
        JokeAction.Data data = new JokeAction.Data();
        if (actionParams != null) {
            data.docId = actionParams.optString("docid");
            data.cType = actionParams.optString("ctype");
            // A missing "is_comment" key reads as false.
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
