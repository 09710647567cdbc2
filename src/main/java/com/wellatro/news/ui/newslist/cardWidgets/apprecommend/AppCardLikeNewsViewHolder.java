/*
 * Shows an app-recommendation card in news layout and, when tapped, reports the click and opens
 * the app's group screen. The constructor inflates the layout, finds the single-image view,
 * registers this holder as its click listener and gives it a bottom-panel factory. showItemData
 * hands the bound card and its image to that view, and onClick marks the title as read before
 * openApp runs. openApp picks the report type, may set a forced doc id, sends the click report and
 * only then navigates.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.BottomPanelFactoryAccordingToDisplayScope;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.SingleImageWithDynamicBottomPanelView;
import com.wellatro.news.ui.newslist.data.AppCardLikeNews;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.CustomizedToastUtil;

public class AppCardLikeNewsViewHolder extends NewsBaseViewHolder<AppCardLikeNews, CommonNewsCardViewHelper<AppCardLikeNews>> {
    protected SingleImageWithDynamicBottomPanelView<AppCardLikeNews, CommonNewsCardViewHelper<AppCardLikeNews>, CommonNewsCardViewHelper<AppCardLikeNews>> singleImageWithDynamicBottomPanelView;
    /**
     * Report type sent with the click; openApp overwrites it only when card.cType matches one of
     * the two known values, otherwise the value already held by this holder is reused.
     */
    private String reportCtype = "recommend_appcard_view_newslike";

    public AppCardLikeNewsViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_item_ns, new CommonNewsCardViewHelper<>());
        // Cast to the raw view type; this view is the click target that onClick later checks by
        // id.
        singleImageWithDynamicBottomPanelView = (SingleImageWithDynamicBottomPanelView) findViewById(R.id.single_image_view);
        singleImageWithDynamicBottomPanelView.setOnClickListener(this);
        singleImageWithDynamicBottomPanelView.setBottomPanelFactory(new BottomPanelFactoryAccordingToDisplayScope<>());
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        // actionHelper is passed twice because the view takes two helper type parameters and this
        // holder uses one helper for both.
        singleImageWithDynamicBottomPanelView.onBindData(card, card.image,
                actionHelper, actionHelper);
    }

    @Override
    public void onClick(View v) {
        // Only the item with id channel_news_normal_item reacts, and only once a card is bound;
        // the title is marked read before navigation starts.
        if (v.getId() == R.id.channel_news_normal_item && card != null) {
            singleImageWithDynamicBottomPanelView.getTitleView().changeReadState(true);
            openApp();
        }
    }

    public void openApp() {
        if (card == null) {
            return;
        }
        // card.cType must be non-null here, because equalsIgnoreCase is called on it.
        if (card.cType.equalsIgnoreCase("recommend_appcard_view_newslike")) {
            reportCtype = "recommend_appcard_view_newslike";
        }
        if (card.cType.equalsIgnoreCase("recommend_appcard_add_newslike")) {
            reportCtype = "recommend_appcard_add_newslike";
        }

        // The forced doc id is set only when relevant_docId is non-empty; otherwise any forced id
        // set earlier is left as it is.
        if (!TextUtils.isEmpty(card.relevant_docId)) {
            CacheUtil.setForceDocId(card.relevant_docId);
        }

        // The click report is built, filled and dispatched before navigation, so it is sent even
        // if the launch below does not happen.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(card.id, reportCtype, card.impId, card.pageId);

        readDocReportApi.dispatch();

        Context context = getContext();
        // Launching needs an Activity; with any other context a prompt toast is shown instead.
        if (context instanceof Activity) {
            NavibarHomeActivity.launchToGroup((Activity) context, card.app_id, null, false);
        } else {
            CustomizedToastUtil.showPrompt(context.getString(R.string.app_recommend_goto_homepage), true);
        }
    }
}
