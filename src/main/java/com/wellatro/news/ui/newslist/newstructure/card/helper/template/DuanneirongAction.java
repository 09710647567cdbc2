/*
 * Opens a news detail screen for a Duanneirong item. It builds a News object from the parsed ids
 * and types, then passes it to NewsActivity in an Intent. The source type comes from the refresh
 * data stored by updateRefreshDataAndContext, which must run before processAction.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newsmain.NewsActivity;

/**
 * 跳转到Duanneirong
 */
public class DuanneirongAction implements ITemplateAction<DuanneirongAction.Data> {

    private Context context;
    private RefreshData refreshData;


    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        News fakeNews = new News();
        // The single docId fills both docid and id of the News.
        fakeNews.docid = fakeNews.id = data.docId;
        fakeNews.cType = data.cType;
        fakeNews.mediaType = data.mType;
        fakeNews.displayType = data.dType;
        fakeNews.log_meta = data.logMeta;
        fakeNews.pageId = data.pageId;
        fakeNews.impId = data.impId;
        // No NEW_TASK flag is added here, unlike AppAction, so the context should be an Activity.
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("source_type", refreshData.sourceType);
        intent.putExtra("newsData", fakeNews);
        // pageType and displayType are sent as separate extras alongside the whole News object.
        intent.putExtra("pageType", Card.PageType.News);
        intent.putExtra("displayType", fakeNews.displayType);
        context.startActivity(intent);
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData originData, Context context) {
        // A null originData is replaced by empty data, so sourceType can be read later.
        if (originData == null) {
            originData = RefreshData.emptyData("");
        }
        this.context = context;
        this.refreshData = originData;
    }

    public static class Data implements IActionData {
        public String docId;
        public String cType;
        public int mType;
        public int dType;
        public String logMeta;
        public String pageId;
        public String impId;

    }
}
