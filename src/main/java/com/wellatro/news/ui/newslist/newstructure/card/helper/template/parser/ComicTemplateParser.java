/*
 * Fills a ComicAction.Data from two sources. The document id and catalog flag come from the
 * action's JSON parameters, and impId, logMeta and pageId are copied from the Card. Either source
 * may be null, and its fields then stay at Data's defaults.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.ComicAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;

import org.json.JSONObject;

public class ComicTemplateParser implements IActionDataParser<ComicAction.Data> {

    private JSONObject actionParams;
    private Card card;

    public ComicTemplateParser(JSONObject actionParams, Card card) {
        this.actionParams = actionParams;
        this.card = card;
    }

    @Override
    public ComicAction.Data parse() {
        ComicAction.Data data = new ComicAction.Data();
        if (actionParams != null) {
            data.docId = actionParams.optString("docid");
            data.isDefaultSetToCatalog = actionParams.optBoolean("isDefaultSetToCatalog", false);
        }
        // The card is checked apart from the JSON branch, so a Card paired with null parameters
        // still yields a Data carrying its impId, logMeta and pageId.
        if (card != null) {
            data.impId = card.impId;
            data.logMeta = card.log_meta;
            data.pageId = card.pageId;
        }
        return data;
    }
}
