/*
 * Opens the talk feed for the parsed numeric talkId with the context stored by
 * updateRefreshDataAndContext; a null parser does nothing.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedActivity;

public class TalkAction implements ITemplateAction<TalkAction.Data> {

    /**
     * Stored by updateRefreshDataAndContext and used as the launch context, so that call must come
     * first.
     */
    private Context context;

    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        TalkFeedActivity.launch(context, data.talkId);
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        this.context = context;
    }

    public static class Data implements IActionData {
        public int talkId;
        public String cType;
    }
}
