/*
 * Shows a self-media banner as a stand-alone LinearLayout: a single header background image that
 * reports the click when tapped and asks the presenter to show more accounts. The presenter
 * arrives through setPresenter and must be set before setItemData, which hands it the card and
 * loads the image. Its report and presenter calls follow the same path as WeMediaBannerViewHolder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.CardViewReportUtils;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaBannerCard;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 自媒体banner
 */
public class WeMediaBannerCardView extends LinearLayout implements WeMediaCardContract.View, CardViewReportUtils.IReportCoverImage, View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {
    protected WeMediaBannerCard mCard;
    private YdRatioImageView mImage;
    private WeMediaCardContract.Presenter mPresenter;

    public WeMediaBannerCardView(Context context) {
        super(context);
        initWidgets();
    }

    public WeMediaBannerCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidgets();
    }

    public WeMediaBannerCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgets();
    }

    /**
     * Every constructor calls this; the layout is inflated into this view first, since the ids
     * looked up below exist only after inflation.
     */
    private void initWidgets() {
        FeedUiController.getInstance().inflateLayout(this);
        findViewById(R.id.layout).setOnClickListener(this);
        mImage = (YdRatioImageView) findViewById(R.id.image);
    }

    public void setItemData(Card card, int cardIndex, boolean hideDivider) {
        // Cards of other types are ignored, leaving the old card and image in place.
        if (!(card instanceof WeMediaBannerCard)) return;
        mPresenter.setData(card);
        mCard = (WeMediaBannerCard) card;
        mPresenter.setData(mCard);
        // With an empty URL no load is made, so a reused view keeps its earlier image.
        if (!TextUtils.isEmpty(mCard.mDisplayInfo.headerBgImage)) {
            mImage.setImageUrl(mCard.mDisplayInfo.headerBgImage, 0, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout:
                // Reporting needs a bound card, but the presenter call below runs even when none
                // is bound.
                if (mCard != null) {
                    ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                    // This view is passed as IReportCoverImage so the report can include its
                    // displayed image list.
                    readDocReportApi.reportCardClick(mCard.id, mCard.cType,
                            mCard.displayType,
                            mCard.impId, mCard.pageId,
                            mCard.displayScope, CardViewReportUtils.convertImageUrlsToString(this));
                    readDocReportApi.dispatch();
                }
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
        // Always true, whereas the follow views return false.
        return true;
    }

    @Override
    public void updateThumbUI() {

    }

    @Override
    public List<String> getDisplayesImages() {
        // A single-element list holding the header URL, added even when empty; it reads mCard, so
        // a card must be bound first.
        List<String> result = new ArrayList<>();
        result.add(mCard.mDisplayInfo.headerBgImage);
        return result;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yidianhao_banner_card_view;
    }

    @Override
    public void adjustCardViewPadding() {

    }
}
