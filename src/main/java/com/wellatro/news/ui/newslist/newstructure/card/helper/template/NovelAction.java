/*
 * Reads the book id from the parsed data and opens it with the context stored by
 * updateRefreshDataAndContext. That context must be an Activity and must be set before
 * processAction.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.ui.navibar.novel.TorbeDorNovelManager;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

/**
 * Launches a book by docId through TorbeDorNovelManager.
 */
public class NovelAction implements ITemplateAction<NovelAction.Data> {
    private Context context;

    public static class Data implements IActionData {
        public String docId;
    }

    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        final Data data = parser.parse();
        // The manager is looked up with the Activity and is also given the context for the launch
        // itself.
        TorbeDorNovelManager.getInstance((Activity) context).launchBook(context, data.docId);
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        this.context = context;
    }
}
