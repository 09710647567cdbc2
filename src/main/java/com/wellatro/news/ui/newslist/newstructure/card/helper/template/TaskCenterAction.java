/*
 * Opens a web page in HipuWebViewActivity for the parsed URL, passing logMeta and impId along; the
 * context comes from updateRefreshDataAndContext.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class TaskCenterAction implements ITemplateAction<TaskCenterAction.Data> {

    private Context context;

    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        // The builder is given the stored context, so updateRefreshDataAndContext must run before
        // processAction, and launch takes the result of build.
        HipuWebViewActivity.IntentBuilder intentBuilder = new HipuWebViewActivity.IntentBuilder(context)
                .url(data.url)
                .logMata(data.logMeta)
                .impId(data.impId)
                .build();
        HipuWebViewActivity.launch(intentBuilder);
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        this.context = context;
    }

    public static class Data implements IActionData {
        public String url;
        public String logMeta;
        public String impId;
    }
}
