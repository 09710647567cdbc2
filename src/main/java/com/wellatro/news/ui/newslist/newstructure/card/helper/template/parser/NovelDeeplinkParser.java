/*
 * Wraps a document id given to the constructor into a new NovelAction.Data without reading any
 * JSON; a null id passes straight through.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.NovelAction;

public class NovelDeeplinkParser implements IActionDataParser<NovelAction.Data> {

    private String docId;

    public NovelDeeplinkParser(String docId) {
        this.docId = docId;
    }

    @Override
    public NovelAction.Data parse() {
        NovelAction.Data data = new NovelAction.Data();
        data.docId = docId;
        return data;
    }
}
