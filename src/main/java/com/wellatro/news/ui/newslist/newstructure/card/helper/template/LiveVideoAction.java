/*
 * Opens a live-video card. processAction copies docId and the logging fields onto a new
 * NewsLiveCard and lets a ZhiboCardViewActionHelper open it. The helper needs its context and
 * refresh data from updateRefreshDataAndContext before any open call.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.NewsLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ZhiboCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class LiveVideoAction implements ITemplateAction<LiveVideoAction.Data> {


    private ZhiboCardViewActionHelper delegateHelper = ZhiboCardViewActionHelper.createFrom();

    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        final NewsLiveCard card = new NewsLiveCard();
        // Both id and docid take the docId, and unlike the other doc actions, no cType is carried
        // over.
        card.docid = card.id = data.docId;
        card.log_meta = data.logMeta;
        card.pageId = data.pageId;
        card.impId = data.impId;
        delegateHelper.openDoc(card);
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        // A null refresh data becomes RefreshData.emptyData, so the helper is never given null.
        if (refreshData == null) {
            refreshData = RefreshData.emptyData("");
        }

        ActionHelperRelatedData relatedData = new ActionHelperRelatedData(refreshData, context);
        delegateHelper.updateRelatedData(relatedData);
    }

    public static class Data implements IActionData {
        public String docId;
        public String logMeta;
        public String pageId;
        public String impId;
    }
}
