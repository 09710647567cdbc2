/*
 * Theme card view showing a card's items in a horizontal list that snaps to the start edge and
 * ends in a find-more view, between a header and a footer. _initWidgets wires the list once. Each
 * _showItemData refills the header, hands the adapter getMinCardCount and getTargetCardCount,
 * scrolls back to the first item and updates the footer. Subclasses can override the decoration
 * and both counts.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newthememode.StartSnapHelper;
import com.wellatro.news.ui.newthememode.TouchEventDealSelfRecyclerView;
import com.wellatro.news.ui.newthememode.viewholder.ThemeBaseViewHolder;
import com.wellatro.news.ui.newthememode.widget.ThemeSepcialHeaderView;
import com.wellatro.news.util.DensityUtil;

/**
 * 快手视频卡片
 */
public class ThemeSpecialKuaishouVideoCardView extends ThemeSpecialBaseCardView implements FeedUiController.ISupportPaddingAdjustment {

    private TouchEventDealSelfRecyclerView rvList;
    private ThemeSpecialFooterView mFooter;

    /**
     * Resolved once at class load from a dimension resource, and shared by the item decoration and
     * the snap margin.
     */
    public static final int ITEM_DIVIDE = DensityUtil.dp2pxUsingDimenId(R.dimen.theme_channel_kuaishou_divider); // 两个卡片的间距

    public ThemeSpecialKuaishouVideoCardView(Context context) {
        super(context);
    }

    public ThemeSpecialKuaishouVideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeSpecialKuaishouVideoCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void _initWidgets() {
        rvList = (TouchEventDealSelfRecyclerView) findViewById(R.id.rvList);

        // getItemDecoration is overridable, so a subclass's spacing is what gets installed here.
        rvList.addItemDecoration(getItemDecoration());
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvList.setAdapter(adapter);

        adapter.addFindMoreView(rvList);

        mFooter = (ThemeSpecialFooterView) findViewById(R.id.footer);

        StartSnapHelper startSnapHelper = new StartSnapHelper();
        startSnapHelper.hasFindMoreView(true);
        // With ITEM_DEFAULT_MARGIN at 16 px and ITEM_DIVIDE at 6 px, the snap helper's left margin
        // is 10 px.
        startSnapHelper.setLeftMargin(ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN - ITEM_DIVIDE);
        startSnapHelper.attachToRecyclerView(rvList);
    }

    @Override
    void _showItemData() {
        header.setTitle(mCardData.mDisplayInfo.headerName, false)
                .setThemeIcon(mCardData.mDisplayInfo.headerIcon, -2, -2, false)
                .showFbButton(!mCardData.newsFeedBackFobidden, mFeedBackListener, mCardData);

        adapter.setData(mCardData, 0, getMinCardCount(), getTargetCardCount(), mHelper);

        // A reused card view keeps its old scroll offset, so each bind returns the list to
        // position 0 for the new data.
        rvList.smoothScrollToPosition(0);

        mFooter.setTipText(mCardData.mDisplayInfo.footerTitle, false);
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalSpaceItemDecoration(ITEM_DIVIDE, ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN, ITEM_DIVIDE);
    }

    /**
     * 当前卡片区现在多少个ICard
     */
    protected int getMinCardCount() {
        // Both counts are 4 here, and subclasses override them to bind a different number of
        // items.
        return 4;
    }

    /**
     * 当前卡片期待多少个项目
     */
    protected int getTargetCardCount() {
        return 4;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_themespecial_kuaishou_video_cardview;
    }

    /**
     * Only the header gets horizontal padding of ITEM_DEFAULT_MARGIN, and its top and bottom
     * padding are kept. The list and footer are left untouched by this method.
     */
    @Override
    public void adjustCardViewPadding() {
        // 只调整头部的左右边距
        header = (ThemeSepcialHeaderView) findViewById(R.id.header);
        header.setPadding(ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN, header.getPaddingTop(), ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN, header.getPaddingBottom());
    }
}
