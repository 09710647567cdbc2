/*
 * Renders a single-image theme recommendation card as a standalone card view and reports taps on
 * it. The constructor finds the child views and sizes the cover and label box from a width derived
 * from the screen. setItemData fills the title, cover and document count, and builds the online
 * tracking entity that onClick later submits. A tap is forwarded to the action helper only if
 * setActionHelper supplied one, while the two reports go out whenever a card has been bound.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discoverylist;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.data.ThemeRecommendSingleImageCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.OnlineReport;
import com.wellatro.report.Report;

import wellatro.data.rawlog.online.nano.OnlineAlgoMeta;
import wellatro.data.rawlog.online.nano.OnlineEntity;

/**
 * 专题推荐位单图样式
 */
public class ThemeDiscoverListCardView extends NewsBaseCardView
        implements FeedUiController.ISupportPaddingAdjustment {

    /**
     * Computed once when the class loads: the shorter screen side minus the card padding,
     * converted to pixels, on both sides, so the result does not depend on orientation. For
     * example, a 1080 by 2340 screen with 45 px padding gives 1080 − 90 = 990.
     */
    private static final int width = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight())
            - DensityUtil.dp2pxUsingDimenId(FeedUiController.getInstance().applyCardPadding()) * 2;

    private YdRoundedImageView ivThemeImage;
    private YdFrameLayout flLabelLayout;
    /**
     * Null until setActionHelper is called; while null, onClick skips navigation but still
     * reports.
     */
    private DiscoveryListCardActionHelper mHelper;
    /**
     * Last bound card; null before the first setItemData with data, and then onClick does nothing.
     */
    private ThemeRecommendSingleImageCard card;
    private YdTextView tvThemeRecommendNum;
    private YdTextView tvLabel;
    private Typeface typeface;
    /**
     * Built in setItemData and reused by every tap until the next bind.
     */
    private OnlineEntity mOnlineEntity;

    public ThemeDiscoverListCardView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvThemeTitle);
        ivThemeImage = findViewById(R.id.ivThemeImage);
        flLabelLayout = findViewById(R.id.flLabelLayout);
        tvThemeRecommendNum = findViewById(R.id.tvThemeRecommendNum);
        tvLabel = findViewById(R.id.tvLabel);



        // The cover keeps a 2:1 shape, so a width of 990 gives 990 by 495 pixels. The same size is
        // also given to setCustomizedImageSize.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivThemeImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width / 2;
        ivThemeImage.setLayoutParams(layoutParams);
        ivThemeImage.setCustomizedImageSize(width, width / 2);


        RelativeLayout.LayoutParams flLabelLayoutParams = (RelativeLayout.LayoutParams) flLabelLayout.getLayoutParams();
        // Scales the label box from a 42 by 52 shape on a 330-unit width. The integer division
        // runs first and truncates, so width 990 gives 3 × 42 = 126 by 3 × 52 = 156, width 1000
        // gives the same, and any width under 330 gives 0 by 0.
        flLabelLayoutParams.width = width / 330 * 42;
        flLabelLayoutParams.height = width / 330 * 52;
        flLabelLayout.setLayoutParams(flLabelLayoutParams);
        // The font is loaded from the app assets on every construction and applied only to the
        // count text.
        typeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN Alternate Bold.ttf");
        tvThemeRecommendNum.setTypeface(typeface);
    }

    /**
     * A null item or null data leaves the view showing the previous card. Otherwise data must be a
     * ThemeRecommendSingleImageCard, or the cast throws.
     */
    public void setItemData(ListViewItemData listViewItemData) {
        if (listViewItemData != null && listViewItemData.data != null) {
            card = (ThemeRecommendSingleImageCard) listViewItemData.data;
            ivThemeImage.setImageUrl(card.albumCover, 5, false);
            tvTitle.setText(card.title);
            // A zero count hides the number and enlarges the label text from 10 to 12.
            if (card.docCnt == 0) {
                tvThemeRecommendNum.setVisibility(GONE);
                tvLabel.setTextSize(12);
            } else {
                tvThemeRecommendNum.setVisibility(VISIBLE);
                tvThemeRecommendNum.setText(String.valueOf(card.docCnt));
                tvLabel.setTextSize(10);
            }
            setOnClickListener(this);
            OnlineAlgoMeta algoMeta = null;
            // Algorithm metadata is attached only when mCard's transInfo is non-empty; otherwise
            // algoMeta receives null.
            if (!TextUtils.isEmpty(mCard.transInfo)) {
                algoMeta = new OnlineReport.OnlineAlgoMetaBuilder()
                        .transInfo("jsonstring", mCard.transInfo)
                        .build();
            }
            // The entity id is the display-info action, or an empty string when display info is
            // absent.
            mOnlineEntity = new OnlineReport.OnlineEntityBuilder()
                    .id(1, card.mDisplayInfo != null ? card.mDisplayInfo.action : "")
                    .cardId(card.id)
                    .cardType(card.cType)
                    .impid(card.impId)
                    .pageId(card.pageId)
                    .algoMeta(algoMeta)
                    .cardSubType(String.valueOf(card.displayType))
                    .build();
            String logKey = card.pageId + "_" + card.id + "_" + card.impId + "_" + card.albumCover;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps flagged by TimeUtil.isFastClick(500) are dropped, with no navigation and no
        // reports.
        if(TimeUtil.isFastClick(500)){
            return;
        }
        if (card!=null) {
            if (mHelper != null) {
                mHelper.onClick(card);
            }
            // The tap report uses the action as the channel from-id and the title as the channel
            // name, even when display info is missing and the from-id is empty.
            new Report.Builder(2502)
                    .page(5001)
                    .card(2000)
                    .channelFromId(card.mDisplayInfo != null ? card.mDisplayInfo.action : "")
                    .impressionId(card.impId)
                    .channelName(card.title).submit();

            new OnlineReport.Builder(3)
                    .onlineEntity(mOnlineEntity)
                    .actionSrc(2)
                    .submit();
        }
    }

    public void setActionHelper(DiscoveryListCardActionHelper helper) {
        mHelper = helper;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_theme_recommend_single_image;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
