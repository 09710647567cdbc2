/*
 * Shows an advertisement card whose images scroll sideways in a horizontal RecyclerView, with the
 * title and the rest of the card handled by the feedback-capable base holder. The constructor
 * wires up the list, then setImageContainer sets the item spacing and a picture size twice as wide
 * as the small list image is tall. Each displayAdsData call saves the card's click type, url and
 * deep link and installs a fresh MultiAdImageAdapter. onClick writes those saved values back onto
 * the card before delegating, so displayAdsData must run before any click.
 */
package com.wellatro.ad.ui.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;

/**
 *
 * 广告通用水平orientation多图样式
 *
 */

public class AdCardViewHolder39 extends AdCardWithFeedbackViewHolder {
    /**
     * Picture size in pixels given to every adapter built in displayAdsData; set once by
     * setImageContainer.
     */
    protected int mPicWidth;
    protected int mPicHeight;
    protected RecyclerView mImageContainer;
    private MultiAdImageAdapter mAdapter;
    private final RecyclerView.LayoutManager mLayoutManager;
    private final float mDensity;

    /**
     * Card-level click target captured at bind time and written back onto the card in onClick.
     */
    private String deepLinkUrl;
    private String titleUrl;
    private int titleClickType;

    public AdCardViewHolder39(ViewGroup parent) {
        this(parent, R.layout.ad_news_list_39);
    }

    public AdCardViewHolder39(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        mImageContainer = findViewById(R.id.image_container);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mImageContainer.setLayoutManager(mLayoutManager);
        mDensity = DensityUtil.getDensity();
        setImageContainer();
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's own
     * constructor body. Example: a small image height of 120 px gives 240 × 120 pictures.
     */
    protected void setImageContainer() {
        final int dp3 = DensityUtil.dp2px(3.f);
        setHorizontalSpace(dp3, 0, 0);
        mPicHeight = AdViewHolderImageUtil.getNewsListSmallImageSize()[1];
        //长图：宽高比为2
        mPicWidth = mPicHeight * 2;
    }

    @Override
    protected int getAdjustPaddingType() {
        return 1;
    }

    /**
     * Each call adds another decoration instead of replacing the previous one, so calling it twice
     * stacks the spacing.
     */
    protected void setHorizontalSpace(int middleSpaceInPixels, int firstSpaceInPixels,
                                      int lastSpaceInPixels) {
        mImageContainer.addItemDecoration(
                new HorizontalSpaceItemDecoration(middleSpaceInPixels, firstSpaceInPixels, lastSpaceInPixels));
    }


    @Override
    public void onClick(View v) {
        mAdCard.setType(titleClickType);
        mAdCard.setClickUrl(titleUrl);
        mAdCard.setDeeplinkUrl(deepLinkUrl);
        super.onClick(v);
    }

    /**
     * Does not call the superclass version. A new adapter is built on every bind, so no image
     * state carries over from the previous card.
     */
    @Override
    protected void displayAdsData() {
        titleUrl = mAdCard.url;
        titleClickType = mAdCard.getType();
        deepLinkUrl = mAdCard.getDeeplinkUrl();

        mTitle.setTextSize(FontUtil.getListTextSize());
        mAdapter = new MultiAdImageAdapter(this, mAdCard, mPicWidth, mPicHeight);
        mImageContainer.setAdapter(mAdapter);
    }
}
