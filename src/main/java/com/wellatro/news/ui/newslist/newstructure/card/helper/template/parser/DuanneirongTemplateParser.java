/*
 * Builds a DuanneirongAction.Data from the action's JSON parameters (docid, ctype, and the
 * integers mtype and dtype) and from the owning Card (impId, logMeta, pageId). The two sources are
 * null-checked separately, so either can be absent without affecting the fields taken from the
 * other.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.DuanneirongAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;

import org.json.JSONObject;

public class DuanneirongTemplateParser implements IActionDataParser<DuanneirongAction.Data> {

    private JSONObject actionParams;
    private Card card;

    public DuanneirongTemplateParser(JSONObject actionParams, Card card) {
        this.actionParams = actionParams;
        this.card = card;
    }

    @Override
    public DuanneirongAction.Data parse() {
        DuanneirongAction.Data data = new DuanneirongAction.Data();
        if (actionParams != null) {
            data.docId = actionParams.optString("docid");
            data.cType = actionParams.optString("ctype");
            // optInt returns 0 when the key is missing or its value can't be converted to a
            // number, so a missing mtype can't be told apart from an explicit 0; the same holds
            // for dtype.
            data.mType = actionParams.optInt("mtype");
            data.dType = actionParams.optInt("dtype");
        }
        if (card != null) {
            data.impId = card.impId;
            data.logMeta = card.log_meta;
            data.pageId = card.pageId;
        }
        return data;
    }
}
