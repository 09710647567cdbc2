/*
 * Opens a web page when a url action arrives. processAction parses the url, log metadata and
 * impression id, builds a web view intent with them and launches it, using the context stored by
 * updateRefreshDataAndContext, which must run first.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

/**
 * 打开url
 */
public class UrlAction implements ITemplateAction<UrlAction.Data> {
    private Context context;

    @Override
    public void processAction(IActionDataParser<Data> dataParser) {
        if (dataParser == null) {
            return;
        }
        Data templateInfo = dataParser.parse();
        HipuWebViewActivity.IntentBuilder builder = new HipuWebViewActivity.IntentBuilder(context)
                .url(templateInfo.url)
                .logMata(templateInfo.logMeta)
                .impId(templateInfo.impId)
                .build();
        HipuWebViewActivity.launch(builder);
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        this.context = context;
    }

    /**
     * Fields are read straight into the intent builder; logMeta goes to the builder's logMata
     * setter.
     */
    public static class Data implements IActionData {
        public String url;
        public String logMeta;
        public String impId;
    }
}
