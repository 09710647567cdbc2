/*
 * Combines the document id and ctype from the action's JSON parameters with impId, logMeta and
 * pageId from the Card into a new GalleryAction.Data. Each source is null-checked on its own, and
 * missing JSON keys read as empty strings.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.GalleryAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;

import org.json.JSONObject;

public class GalleryTemplateParser implements IActionDataParser<GalleryAction.Data> {

    private JSONObject actionParams;
    private Card card;

    public GalleryTemplateParser(JSONObject actionParams, Card card) {
        this.actionParams = actionParams;
        this.card = card;
    }

    @Override
    public GalleryAction.Data parse() {
        GalleryAction.Data data = new GalleryAction.Data();

        if (actionParams != null) {
            data.docId = actionParams.optString("docid");
            data.cType = actionParams.optString("ctype");
        }

        // A null card leaves impId, logMeta and pageId at Data's defaults while the JSON fields
        // above are still filled.
        if (card != null) {
            data.impId = card.impId;
            data.logMeta = card.log_meta;
            data.pageId = card.pageId;
        }

        return data;
    }
}
