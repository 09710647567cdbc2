/*
 * A RecyclerView view holder that matches ThemeSpecialComplexGraphicCardView and also records
 * which items have been seen. Its constructor sets up the horizontal list, both spacing
 * decorations and the snap helper after the base constructor has created the adapter. Visible
 * items are recorded when scrolling stops and again 500 ms after the holder is attached. Binding
 * follows the card view: fill the header, choose the world-cup or theme style, load the adapter
 * and scroll to the start. Two nested subclasses add no behavior of their own.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newthememode.StartSnapHelper;
import com.wellatro.news.ui.newthememode.TouchEventDealSelfRecyclerView;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.ui.newthememode.viewholder.ThemeBaseViewHolder;
import com.wellatro.news.util.DensityUtil;

public class ThemeSpecialComplexGraphicViewHolder extends ThemeSpecialBaseViewHolder {
    /**
     * Pixel size of the gap between items, read from a dimension resource for each instance.
     */
    private final int ITEM_DIVIDE = DensityUtil.dp2pxUsingDimenId(R.dimen.theme_channel_complex_graphic_divider);

    protected TouchEventDealSelfRecyclerView rvList;
    private StartSnapHelper snapHelper;
    private RecyclerView.ItemDecoration themeItemDecoration;
    private RecyclerView.ItemDecoration worldcupItemDecoration;

    public ThemeSpecialComplexGraphicViewHolder(ViewGroup parent) {
        // Uses the same layout as the card view, with an action helper made by createFrom.
        super(parent, R.layout.layout_themespecial_complex_graphic_cardview,
                ThemeSpecialTopicActionHelper.createFrom());
        // The base class's initWidgets is private, so this is a separate method; it runs after the
        // base constructor has set up the adapter it attaches.
        initWidgets();
    }

    private void initWidgets() {
        rvList = (TouchEventDealSelfRecyclerView) findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvList.setAdapter(adapter);

        themeItemDecoration = new HorizontalSpaceItemDecoration(ITEM_DIVIDE,
                ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN, ITEM_DIVIDE);

        worldcupItemDecoration = new HorizontalSpaceItemDecoration(ITEM_DIVIDE,
                ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN, ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN);

        snapHelper = new StartSnapHelper();
        // The snap offset is the default margin minus the divider, to match the decoration
        // spacing.
        snapHelper.setLeftMargin(ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN - ITEM_DIVIDE);
        snapHelper.attachToRecyclerView(rvList);
        // Visible items are recorded only when scrolling becomes idle, not on every scroll frame.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    storageCardExposeOnlineInfo(recyclerView.getLayoutManager());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only calls the superclass; nothing is recorded while scrolling.
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onAttach() {
        super.onAttach();
        //延迟500毫秒后记录曝光信息
        rvList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The layout manager is read when the delayed task runs, so the items recorded are
                // the ones visible at that moment.
                storageCardExposeOnlineInfo(rvList.getLayoutManager());
            }
        }, 500);
    }

    @Override
    void _showItemData() {
        header.setTitle(mCardData.mDisplayInfo.headerName, false).setSubTitle(mCardData.mDisplayInfo.headerTitle)
                .showFbButton(!mCardData.newsFeedBackFobidden, mFeedBackListener, mCardData);
        worldCupAndThemeActionDiff();
        // Shows up to COUNT_COMMONCARD items starting at index 0, using the helper set in
        // onBindViewHolder.
        adapter.setData(mCardData, 0, COUNT_COMMONCARD, actionHelper);
        // Returns a recycled holder's list to its first item on each bind.
        rvList.smoothScrollToPosition(0);
    }

    private void worldCupAndThemeActionDiff() {
        // Both decorations are removed before one is added back, so binding many times never
        // stacks spacing.
        rvList.removeItemDecoration(themeItemDecoration);
        rvList.removeItemDecoration(worldcupItemDecoration);

        if ("world_cup_headline".equals(mCardData.cardSubType)) {
            header.setThemeIcon(mCardData.mDisplayInfo.adImage, DensityUtil.dp2px(73),
                    DensityUtil.dp2px(21), true);
            rvList.addItemDecoration(worldcupItemDecoration);
            adapter.noFindMoreView(rvList);
        } else {
            header.setThemeIcon(mCardData.mDisplayInfo.headerIcon, -2, -2, false);
            rvList.addItemDecoration(themeItemDecoration);
            adapter.addFindMoreView(rvList);
        }
        // Matches the adapter branch: only non-world-cup cards have a find-more view to snap
        // around.
        snapHelper.hasFindMoreView(!"world_cup_headline".equals(mCardData.cardSubType));
    }

    @Override
    public void onClick(View v) {
        // World-cup cards do nothing on a body tap; the others open their first content item.
        if (!"world_cup_headline".equals(mCardData.cardSubType)) {
            super.onClick(v);
        }
    }

    /**
     * Adds nothing to its parent class; it only gives the holder a separate type.
     */
    public static class ThemeSpecialDtype85CardParentViewHolder extends ThemeSpecialComplexGraphicViewHolder {

        public ThemeSpecialDtype85CardParentViewHolder(ViewGroup parent) {
            super(parent);
        }
    }

    public static class ThemeSpecialDtype84CardParentViewHolder extends ThemeSpecialComplexGraphicViewHolder {

        public ThemeSpecialDtype84CardParentViewHolder(ViewGroup parent) {
            super(parent);
        }
    }
}
