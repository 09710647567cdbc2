/*
 * Binds a three-image download card whose images scroll in a horizontal RecyclerView. The
 * constructor sets the layout manager, padding, divider margins and item spacing once. Each bind
 * saves the title-level click type, URL and deep link and installs a fresh MultiAdImageAdapter.
 * onClick restores the saved values before the base click handling runs, since the adapter is
 * handed this holder and the card.
 */
package com.wellatro.ad.ui.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatro.ad.R;
import com.wellatro.news.util.DensityUtil;

/**
 * 三图下载
 */
public class AdCardViewHolder59 extends AdCardWithDownloadViewHolder {
    private final RecyclerView mImageContainer;
    private final RecyclerView.LayoutManager mLayoutManager;
    private MultiAdImageAdapter mAdapter;
    private String titleUrl;
    private int titleClickType;
    private String deepLinkUrl;
    private final int mPicWidth;
    private final int mPicHeight;

    public AdCardViewHolder59(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_59);

        mImageContainer = (RecyclerView) findViewById(R.id.image_container);
        // A horizontal, non-reversed list, so items scroll left to right.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mImageContainer.setLayoutManager(mLayoutManager);

        // The image size, 880 by 495 (16:9), is passed to every adapter created on bind.
        mPicWidth = 880;
        mPicHeight = 495;
        int padding = getResources().getDimensionPixelOffset(AdFeedUiController.getInstance().applyCardPadding());
        // Only the left edge is padded. The first image lines up with the card text, and the right
        // side has no padding; its gap comes from the item decoration instead.
        mImageContainer.setPadding(padding, mImageContainer.getPaddingTop(), 0, mImageContainer.getPaddingBottom());

        LinearLayout.LayoutParams dividerLp = (LinearLayout.LayoutParams) middleDivider.getLayoutParams();
        dividerLp.setMargins(padding, dividerLp.topMargin, padding, dividerLp.bottomMargin);
        middleDivider.setLayoutParams(dividerLp);
        setHorizontalSpace(DensityUtil.dp2px(6), 0, padding);
    }

    @Override
    protected int getAdjustPaddingType() {
        return 2;
    }

    /***
     * 设置item之间的间距(像素)
     *
     * @param middleSpace
     * @param leftSpace
     * @param rightSpace
     */
    private void setHorizontalSpace(int middleSpace, int leftSpace, int rightSpace) {
        // Each call adds one more decoration, and it is called only once, from the constructor.
        mImageContainer.addItemDecoration(new HorizontalSpaceItemDecoration(middleSpace, leftSpace, rightSpace));
    }

    @Override
    public void onClick(View v) {
        // Puts back the title-level values in case an image tap changed them on mAdCard.
        mAdCard.setType(titleClickType);
        mAdCard.setClickUrl(titleUrl);
        mAdCard.setDeeplinkUrl(deepLinkUrl);
        super.onClick(v);
    }

    @Override
    protected void displayAdsData() {
        // The base bind runs first. The click fields are then read from the freshly bound card.
        super.displayAdsData();
        titleUrl = mAdCard.url;
        titleClickType = mAdCard.getType();
        deepLinkUrl = mAdCard.getDeeplinkUrl();
        mAdapter = new MultiAdImageAdapter(this, mAdCard, mPicWidth, mPicHeight);
        mImageContainer.setAdapter(mAdapter);
    }
}
