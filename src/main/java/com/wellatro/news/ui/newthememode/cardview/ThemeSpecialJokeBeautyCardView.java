/*
 * Theme card view that lays its items out as a two-column vertical staggered grid, with a header
 * above and a footer below. _initWidgets wires the list, adapter and footer. _showItemData fills
 * the header, adapter and footer from mCardData. Clicks either go to the base handling or open a
 * channel page, depending on the card subtype.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.data.ThemeSpecialTopicCard;
import com.wellatro.news.util.DensityUtil;

/**
 * 世界杯语录和美桌
 */
public class ThemeSpecialJokeBeautyCardView extends ThemeSpecialBaseCardView implements FeedUiController.ISupportPaddingAdjustment {
    private RecyclerView           rvList;
    private ThemeSpecialFooterView mFooter;

    public ThemeSpecialJokeBeautyCardView(Context context) {
        super(context);
    }

    public ThemeSpecialJokeBeautyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeSpecialJokeBeautyCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void _initWidgets() {
        rvList = (RecyclerView) findViewById(R.id.rvList);

        // Two spans give two columns, and items of different heights stack independently in each
        // column.
        final int SPAN_COUNT = 2;
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        HorizontalSpaceItemDecoration itemDecoration = new HorizontalSpaceItemDecoration(DensityUtil.dp2px(4), 0, 0);
        rvList.addItemDecoration(itemDecoration);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        mFooter = (ThemeSpecialFooterView) findViewById(R.id.footer);
    }

    @Override
    void _showItemData() {
        header.setTitle(mCardData.mDisplayInfo.headerName, false)
                .showFbButton(!mCardData.newsFeedBackFobidden, mFeedBackListener, mCardData);
        // Headline cards show the ad image at a fixed 73 by 21 dp. Every other subtype shows the
        // header icon, with -2 passed for both sizes.
        if ("world_cup_headline".equals(mCardData.cardSubType)) {
            // 头条,使用广告图
            header.setThemeIcon(mCardData.mDisplayInfo.adImage, DensityUtil.dp2px(73), DensityUtil.dp2px(21), true);
        } else {
            header.setThemeIcon(mCardData.mDisplayInfo.headerIcon, -2, -2, false);
        }
        // Passes fixed bounds 0 and 2, unlike the view-holder variant, which passes the card's
        // full size.
        adapter.setData(mCardData, 0, 2, mHelper);
        mFooter.setTipText(mCardData.mDisplayInfo.footerTitle, false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_themespecial_joke_and_beauty_cardview;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    /**
     * Only the joke subtype bypasses the base click handling. The cast requires the card's context
     * to be an Activity.
     */
    @Override
    public void onClick(View v) {
        // 语录,点击跳转频道
        if (!"world_cup_joke".equals(mCardData.cardSubType)) {
            super.onClick(v);
        } else {
            mHelper.launchChannelPage((Activity) mContext);
        }
    }
}
