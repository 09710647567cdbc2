/*
 * Opens an ordinary news article. processAction turns the parsed card fields into a News object
 * and has a CommonNewsCardViewHelper open it, either normally or from comments when isComment is
 * true. updateRefreshDataAndContext must run first so the helper holds the context and refresh
 * data. A null refresh data is replaced with RefreshData.emptyData.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class NormalDocAction implements ITemplateAction<NormalDocAction.Data> {

    private CommonNewsCardViewHelper delegateHelper = CommonNewsCardViewHelper.createFrom();

    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        News news = new News();
        // docId fills both id and docid, mType goes into mediaType, and the url is passed through
        // for the helper.
        news.id = news.docid = data.docId;
        news.mediaType = data.mType;
        news.cType = data.cType;
        news.isGov = data.isGov;
        news.log_meta = data.logMeta;
        news.pageId = data.pageId;
        news.impId = data.impId;
        news.url = data.url;

        // When isComment is false, the article opens normally; when true, it opens through the
        // comment route.
        if (!data.isComment) {
            delegateHelper.openDoc(news);
        } else {
            delegateHelper.openDocFromComment(news);
        }
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        if (refreshData == null) {
            refreshData = RefreshData.emptyData("");
        }

        ActionHelperRelatedData relatedData = new ActionHelperRelatedData(refreshData, context);
        delegateHelper.updateRelatedData(relatedData);
    }

    public static class Data implements IActionData {
        public String docId;
        public int mType;
        public boolean isGov;
        public String cType;
        public boolean isComment;
        public boolean isTransit;
        public String logMeta;
        public String pageId;
        public String impId;
        public String url;
    }
}
