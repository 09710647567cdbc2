/*
 * Shows a self-media follow card as a stand-alone LinearLayout whose only active part is the
 * follow text; tapping it reports the card click and asks the presenter to show more accounts.
 * setPresenter must run before setItemData, which stores the card and passes it to the presenter.
 * setItemData must run before any tap, since onClick reads the card with no null check.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.CardViewReportUtils;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaFollowCard;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;

import java.util.List;

/**
 * 自媒体关注卡片
 */
public class WeMediaFollowCardView extends LinearLayout implements WeMediaCardContract.View, CardViewReportUtils.IReportCoverImage, View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {
    private WeMediaFollowCard mCard;
    private WeMediaCardContract.Presenter mPresenter;

    public WeMediaFollowCardView(Context context) {
        super(context);
        initWidgets();
    }

    public WeMediaFollowCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidgets();
    }

    public WeMediaFollowCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgets();
    }

    private void initWidgets() {
        // The layout is inflated into this view before follow_text is looked up; the lookup would
        // fail without it.
        FeedUiController.getInstance().inflateLayout(this);
        findViewById(R.id.follow_text).setOnClickListener(this);
    }

    public void setItemData(Card card, int cardIndex, boolean hideDivider) {
        // Cards that are not WeMediaFollowCard are ignored, leaving any earlier card in place.
        if (!(card instanceof WeMediaFollowCard)) return;
        mCard = (WeMediaFollowCard) card;
        mPresenter.setData(card);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_text:
                // Unlike the banner view, the report is sent with no check for a bound card.
                ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                readDocReportApi.reportCardClick(mCard.id, mCard.cType,
                        mCard.displayType,
                        mCard.impId, mCard.pageId,
                        mCard.displayScope, CardViewReportUtils.convertImageUrlsToString(this));
                readDocReportApi.dispatch();
                mPresenter.showMoreWellatroHao();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(WeMediaCardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isAlive() {
        // Always false, whereas the banner views return true.
        return false;
    }

    @Override
    public void updateThumbUI() {

    }

    @Override
    public List<String> getDisplayesImages() {
        // Returns null, as this card has no cover image to report.
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yidianhao_follow_card_view;
    }

    @Override
    public void adjustCardViewPadding() {

    }
}
