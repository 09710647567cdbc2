/*
 * Shows an ad whose images scroll in a horizontal RecyclerView, filled by a MultiAdImageAdapter
 * built from the bound card. displayAdsData saves the card's type, url and deeplink when it binds.
 * onClick writes those saved values back onto the card before the base click handling, so title
 * clicks use the bind-time values. The two-argument constructor lets a subclass pass another
 * layout that has an image_container.
 */
package com.wellatro.ad.ui.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;

public class AdCardViewHolder80 extends AdCardWithFeedbackViewHolder {

    protected RecyclerView mImageContainer;
    private final RecyclerView.LayoutManager mLayoutManager;
    private MultiAdImageAdapter mAdapter;
    private int titleClickType;
    private String titleUrl;
    private String deepLinkUrl;

    public AdCardViewHolder80(ViewGroup viewGroup, int layoutResId) {
        super(viewGroup, layoutResId);
        mImageContainer = this.findViewById(R.id.image_container);
        mLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mImageContainer.setLayoutManager(mLayoutManager);
        // 3 dp between neighbouring images and no extra space before the first or after the last.
        setHorizontalSpace(DensityUtil.dp2px(3f), 0, 0);
    }

    public AdCardViewHolder80(ViewGroup viewGroup) {
        this(viewGroup, R.layout.ad_news_list_80);
    }

    @Override
    protected int getAdjustPaddingType() {
        return 1;
    }

    /**
     * Each call adds one more decoration. The constructor already adds one, so a subclass call
     * would stack spacing on top of it.
     */
    protected void setHorizontalSpace(int spaceInPixelsMiddle, int firstSpaceInPixels, int lastSpaceInPixels) {
        mImageContainer.addItemDecoration(new HorizontalSpaceItemDecoration(spaceInPixelsMiddle, firstSpaceInPixels, lastSpaceInPixels));
    }

    @Override
    public void onClick(View v) {
        // Restores the title-level values saved at bind before the parent handles the click.
        mAdCard.setType(titleClickType);
        mAdCard.setClickUrl(titleUrl);
        mAdCard.setDeeplinkUrl(deepLinkUrl);
        super.onClick(v);
    }

    @Override
    protected void displayAdsData() {
        titleUrl = mAdCard.url;
        titleClickType = mAdCard.getType();
        deepLinkUrl = mAdCard.getDeeplinkUrl();
        mTitle.setTextSize(FontUtil.getListTextSize());
        // A fresh adapter is created on every bind rather than updating the old one.
        mAdapter = new MultiAdImageAdapter(mAdCard);
        mImageContainer.setAdapter(mAdapter);
    }
}
