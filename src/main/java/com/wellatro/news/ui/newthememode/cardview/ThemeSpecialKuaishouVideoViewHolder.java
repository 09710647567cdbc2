/*
 * View-holder form of ThemeSpecialKuaishouVideoCardView, with the same horizontal, start-snapping
 * list, find-more view, header and footer, plus exposure reporting. The one-argument constructor
 * supplies the default layout and a fresh topic action helper. The three-argument one lets
 * subclasses supply their own, as long as that layout still holds the rvList and footer ids. After
 * initWidgets runs once, _showItemData rebinds on each use, and storageCardExposeOnlineInfo
 * reports when scrolling settles and shortly after attach.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newthememode.StartSnapHelper;
import com.wellatro.news.ui.newthememode.TouchEventDealSelfRecyclerView;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.ui.newthememode.viewholder.ThemeBaseViewHolder;
import com.wellatro.news.util.DensityUtil;

/**
 * 快手视频卡片
 */
@SuppressWarnings("WeakerAccess")
public class ThemeSpecialKuaishouVideoViewHolder extends ThemeSpecialBaseViewHolder {

    private TouchEventDealSelfRecyclerView rvList;
    private ThemeSpecialFooterView mFooter;

    public static final int ITEM_DIVIDE = DensityUtil.dp2pxUsingDimenId(R.dimen.theme_channel_kuaishou_divider); // 两个卡片的间距

    public ThemeSpecialKuaishouVideoViewHolder(ViewGroup viewGroup) {
        this(viewGroup, R.layout.layout_themespecial_kuaishou_video_cardview, ThemeSpecialTopicActionHelper.createFrom());
    }

    /**
     * initWidgets looks views up by id right after the super call, so the layout must already be
     * inflated by then.
     */
    public ThemeSpecialKuaishouVideoViewHolder(ViewGroup viewGroup, int layoutId, ThemeSpecialTopicActionHelper helper) {
        super(viewGroup, layoutId, helper);
        initWidgets();
    }

    private void initWidgets() {
        rvList = (TouchEventDealSelfRecyclerView) findViewById(R.id.rvList);

        rvList.addItemDecoration(getItemDecoration());
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvList.setAdapter(adapter);

        adapter.addFindMoreView(rvList);

        mFooter = (ThemeSpecialFooterView) findViewById(R.id.footer);

        StartSnapHelper startSnapHelper = new StartSnapHelper();
        startSnapHelper.hasFindMoreView(true);
        // ITEM_DEFAULT_MARGIN minus ITEM_DIVIDE, so 16 px and 6 px give a 10 px margin.
        startSnapHelper.setLeftMargin(ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN - ITEM_DIVIDE);
        startSnapHelper.attachToRecyclerView(rvList);

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the settled IDLE state triggers a report, so a fling yields one report
                // rather than many.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    storageCardExposeOnlineInfo(layoutManager);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    void _showItemData() {
        header.setTitle(mCardData.mDisplayInfo.headerName, false)
                .setThemeIcon(mCardData.mDisplayInfo.headerIcon, -2, -2, false)
                .showFbButton(!mCardData.newsFeedBackFobidden, mFeedBackListener, mCardData);

        // The min and target counts come from overridable hooks, both 4 here. The action helper is
        // cast to the adapter's expected type.
        adapter.setData(mCardData, 0, getMinCardCount(), getTargetCardCount(), (BaseCardViewActionHelper) actionHelper);

        // Each rebind resets the list to its first item, since a reused holder keeps the previous
        // offset.
        rvList.smoothScrollToPosition(0);

        mFooter.setTipText(mCardData.mDisplayInfo.footerTitle, false);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Deferred 500 ms on the list's message queue, so items already visible when the holder
        // attaches get reported without a scroll.
        rvList.postDelayed(new Runnable() {
            @Override
            public void run() {
                storageCardExposeOnlineInfo(rvList.getLayoutManager());
            }
        }, 500);
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalSpaceItemDecoration(ITEM_DIVIDE, ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN, ITEM_DIVIDE);
    }

    /**
     * 当前卡片区现在多少个ICard
     */
    protected int getMinCardCount() {
        return 4;
    }

    /**
     * 当前卡片期待多少个项目
     */
    protected int getTargetCardCount() {
        return 4;
    }

}
