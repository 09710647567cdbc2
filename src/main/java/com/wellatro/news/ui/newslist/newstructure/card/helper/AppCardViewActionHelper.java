/*
 * Handles a click on an app-recommendation card. It picks a report card type from the card's
 * concrete class, sends a click report, and then opens the app's channel page through
 * NavibarHomeActivity. When the context is not an Activity, it shows a prompt string instead. The
 * adapter, context and refresh data it relies on come from the base class, set by the
 * three-argument constructor or by updateRelatedData.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.UserDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.data.AppRecommendCard;
import com.wellatro.news.ui.newslist.data.AppRecommendCheckCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.CustomizedToastUtil;

/**
 * 应用推荐的卡片点击后 会跳到频道的首页 ， 所以这个 ViewHelper 是 应用 相关的ViewHelper 类
 */
public class AppCardViewActionHelper<GenericCard extends Card> extends BaseCardViewActionHelper<GenericCard> {

    public AppCardViewActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public AppCardViewActionHelper() {
    }

    public static AppCardViewActionHelper createFrom(){
        return new AppCardViewActionHelper();
    }

    /**
     * The check-card branch is tested before the app-card branch. For a check card, displayType 59
     * gives recommend_appcard_view and any other value gives the _left variant. For an app card,
     * the result is appcard_view when the default user's cache holds a group with the card's id,
     * and appcard when it does not or when there is no user cache. Any other card keeps its own
     * cType.
     */
    private String getReportCtype(Card card){

        if(card instanceof AppRecommendCheckCard){
            AppRecommendCheckCard appRecommendCheckCard = (AppRecommendCheckCard)card;
            return appRecommendCheckCard.displayType==59?"recommend_appcard_view":"recommend_appcard_view_left";
        }else if(card instanceof AppRecommendCard){
            AppRecommendCard appCard = (AppRecommendCard)card;
            UserDataCache userDataCache = GlobalDataCache.getInstance().getDefaultUserData();
            Group userBookedGroup = null;
            if(userDataCache!=null){
                userBookedGroup = userDataCache.getGroupById(appCard.id);
            }
            return (userBookedGroup!=null)?"appcard_view":"appcard";
        }

        return card.cType;
    }

    /**
     * Uses the same class tests to give numeric ids: a check card with displayType 59 gives 57,
     * any other check card gives 60, an app card gives 47, and anything else gives 0.
     */
    private int getReportCardId(Card card) {

        if (card instanceof AppRecommendCheckCard) {
            AppRecommendCheckCard appRecommendCheckCard = (AppRecommendCheckCard) card;
            return appRecommendCheckCard.displayType == 59 ? 57 : 60;
        } else if (card instanceof AppRecommendCard) {
            AppRecommendCard appCard = (AppRecommendCard) card;
            return 47;
        }

        return 0;
    }

    public void clickCard(Card card) {

        if(card==null){
            return ;
        }

        String reportCtype = getReportCtype(card);

        ReadDocReportApi reportApi = new ReadDocReportApi(null);

        // The card's own id is reported, together with the derived type rather than card.cType.
        reportApi.reportCardClick(card.id,reportCtype,card.impId, card.pageId);

        // The report is dispatched before navigation, so the click is sent even when only the
        // prompt can be shown.
        reportApi.dispatch();
        // 跳转到应用频道的首页
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            NavibarHomeActivity.launchToGroup(activity, card.id, null, false);
        } else {
            // launchToGroup needs an Activity, so any other context only gets the prompt; context
            // must still be non-null here.
            CustomizedToastUtil.showPrompt(context.getString(R.string.app_recommend_goto_homepage),true);
        }
    }
}
