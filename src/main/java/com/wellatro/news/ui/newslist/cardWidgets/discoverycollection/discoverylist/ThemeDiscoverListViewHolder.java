/*
 * Shows the single-image theme recommendation card as a list view holder whose
 * DiscoveryListCardActionHelper comes from createFrom and is handed to the base class. initView
 * sizes the cover and label box from a width derived from the screen. Each onBindViewHolder call
 * fills the views, builds an online tracking entity and stores it with CardExposeReporter under
 * the refresh's unique id and a key built from the card. onClick reuses that entity, so a tap
 * reports the card from the most recent bind.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discoverylist;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.ThemeRecommendSingleImageCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.OnlineReport;
import com.wellatro.report.Report;

import wellatro.data.rawlog.online.nano.OnlineAlgoMeta;
import wellatro.data.rawlog.online.nano.OnlineEntity;

public class ThemeDiscoverListViewHolder extends BaseItemViewHolderWithExtraData<ThemeRecommendSingleImageCard, DiscoveryListCardActionHelper> implements View.OnClickListener {
    /**
     * Same value as in the card view: the shorter screen side less twice the padding, fixed at
     * class load. Being static final, it does not follow later rotation or padding changes.
     */
    private static final int width = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight())
            - DensityUtil.dp2pxUsingDimenId(FeedUiController.getInstance().applyCardPadding()) * 2;

    private YdTextView tvTitle;
    private YdRoundedImageView ivThemeImage;
    private YdFrameLayout flLabelLayout;
    private YdTextView tvThemeRecommendNum;
    private YdTextView tvLabel;
    private Typeface typeface;
    /**
     * Replaced on each bind and read by onClick; null until the first bind.
     */
    private ThemeRecommendSingleImageCard mCard;
    /**
     * Created on each bind; it is both stored for exposure tracking and sent on tap.
     */
    private OnlineEntity mOnlineEntity;

    public ThemeDiscoverListViewHolder(ViewGroup parent) {
        // The helper comes from createFrom, so it is built without an adapter, context or refresh
        // data.
        super(parent, R.layout.card_theme_recommend_single_image, DiscoveryListCardActionHelper.createFrom());
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvThemeTitle);
        ivThemeImage = findViewById(R.id.ivThemeImage);
        flLabelLayout = findViewById(R.id.flLabelLayout);
        tvThemeRecommendNum = findViewById(R.id.tvThemeRecommendNum);
        tvLabel = findViewById(R.id.tvLabel);



        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivThemeImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width / 2;
        ivThemeImage.setLayoutParams(layoutParams);
        // A 2:1 cover; width 990 gives 990 by 495.
        ivThemeImage.setCustomizedImageSize(width, width / 2);


        RelativeLayout.LayoutParams flLabelLayoutParams = (RelativeLayout.LayoutParams) flLabelLayout.getLayoutParams();
        // The division runs first, so width 660 gives 2 × 42 = 84 by 2 × 52 = 104, and anything
        // narrower than 330 gives zero.
        flLabelLayoutParams.width = width / 330 * 42;
        flLabelLayoutParams.height = width / 330 * 52;
        flLabelLayout.setLayoutParams(flLabelLayoutParams);
        // The font is read from assets through the item view's context, once per holder, not on
        // every bind.
        this.typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/DIN Alternate Bold.ttf");
        tvThemeRecommendNum.setTypeface(typeface);
    }

    @Override
    public void onBindViewHolder(ThemeRecommendSingleImageCard card, ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(card, actionHelperRelatedData);
        mCard = card;
        ivThemeImage.setImageUrl(mCard.albumCover, 5, false);
        tvTitle.setText(mCard.title);
        // A zero count hides the number and uses the larger 12 label size; other counts show the
        // number with a size of 10.
        if (mCard.docCnt == 0) {
            tvThemeRecommendNum.setVisibility(View.GONE);
            tvLabel.setTextSize(12);
        } else {
            tvThemeRecommendNum.setVisibility(View.VISIBLE);
            tvThemeRecommendNum.setText(String.valueOf(mCard.docCnt));
            tvLabel.setTextSize(10);
        }
        // Set on every bind; the holder itself handles the tap.
        itemView.setOnClickListener(this);
        OnlineAlgoMeta algoMeta = null;
        if (!TextUtils.isEmpty(mCard.transInfo)) {
            algoMeta = new OnlineReport.OnlineAlgoMetaBuilder()
                    .transInfo("jsonstring", mCard.transInfo)
                    .build();
        }
        mOnlineEntity = new OnlineReport.OnlineEntityBuilder()
                .id(1, mCard.mDisplayInfo != null ? mCard.mDisplayInfo.action : "")
                .cardId(mCard.id)
                .cardType(mCard.cType)
                .impid(mCard.impId)
                .pageId(mCard.pageId)
                .algoMeta(algoMeta)
                .cardSubType(String.valueOf(mCard.displayType))
                .build();
        // The key joins page id, card id, impression id and cover address with underscores. It is
        // stored with the entity under refreshData.uniqueId, so actionHelperRelatedData and its
        // refreshData must be non-null when binding.
        String logKey = mCard.pageId + "_" + mCard.id + "_" + mCard.impId + "_" + mCard.albumCover;
        CardExposeReporter.getInstance().storageCardViewInfo(actionHelperRelatedData.refreshData.uniqueId, logKey, mOnlineEntity);
    }

    @Override
    public void onClick(View v) {
        if(TimeUtil.isFastClick(500)){
            return;
        }
        if (mCard!=null) {
            if (actionHelper != null) {
                // actionHelper is held by the base class; navigation is skipped when it is null,
                // but both reports are still sent.
                actionHelper.onClick(mCard);
            }
            new Report.Builder(2502)
                    .page(5001)
                    .card(2000)
                    .channelFromId(mCard.mDisplayInfo != null ? mCard.mDisplayInfo.action : "")
                    .impressionId(mCard.impId)
                    .channelName(mCard.title).submit();

            // Submits the entity built at the last bind, so impression and card ids match what was
            // stored for exposure.
            new OnlineReport.Builder(3)
                    .onlineEntity(mOnlineEntity)
                    .actionSrc(2)
                    .submit();
        }
    }
}
