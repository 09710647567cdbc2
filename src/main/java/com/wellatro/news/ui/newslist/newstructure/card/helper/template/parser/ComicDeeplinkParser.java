/*
 * Builds a ComicAction.Data for a deep link. The document id comes from the constructor argument
 * rather than the JSON, and only the catalog flag is read from the parameters.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.ComicAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;

import org.json.JSONObject;

public class ComicDeeplinkParser implements IActionDataParser<ComicAction.Data> {

    private JSONObject actionParams;
    private String docId;

    public ComicDeeplinkParser(String docid, JSONObject actionParams) {
        this.actionParams = actionParams;
        docId = docid;
    }

    @Override
    public ComicAction.Data parse() {
        ComicAction.Data data = new ComicAction.Data();
        // The docId copy sits inside this null check, so a null actionParams leaves data.docId at
        // its default even when a docid was passed to the constructor.
        if (actionParams != null) {
            data.docId = docId;
            data.isDefaultSetToCatalog = actionParams.optBoolean("isDefaultSetToCatalog", false);
        }
        return data;
    }
}
