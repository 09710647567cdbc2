/*
 * Opens the app channel behind an AppCardWithNews. It reports the click using app_id in place of
 * the card's id, with the card's own cType, then launches that group's page, or shows a prompt
 * when the context is not an Activity.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.data.AppCardWithNews;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.CustomizedToastUtil;

public class AppRelatedCardViewHelper extends NewsBaseCardViewHelper<AppCardWithNews> {

    public AppRelatedCardViewHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public AppRelatedCardViewHelper() {
    }

    public static AppRelatedCardViewHelper createFrom(){
        return new AppRelatedCardViewHelper();
    }

    /**
     * Unlike clickCard in AppCardViewActionHelper, this method does not guard against null, so the
     * card must be non-null. The id used for both the report and the launched group is app_id.
     */
    public void openApp(AppCardWithNews appCardWithNews){
        ReadDocReportApi reportApi = new ReadDocReportApi(null);


        reportApi.reportCardClick(appCardWithNews.app_id,appCardWithNews.cType,appCardWithNews.impId, appCardWithNews.pageId);

        reportApi.dispatch();
        // 跳转到应用频道的首页
        if(context instanceof  Activity){
            Activity activity = (Activity) context;
            NavibarHomeActivity.launchToGroup(activity, appCardWithNews.app_id, null, false);
        }else{
            CustomizedToastUtil.showPrompt(context.getString(R.string.app_recommend_goto_homepage),true);
        }
    }

}
