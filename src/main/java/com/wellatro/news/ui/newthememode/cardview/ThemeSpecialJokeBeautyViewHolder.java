/*
 * View-holder form of the card that ThemeSpecialJokeBeautyCardView draws, but with a horizontal
 * list in place of the grid, a trailing find-more view and start-edge snapping. The constructor
 * inflates the shared layout with a fresh topic action helper, then initWidgets wires the list
 * once. _showItemData rebinds the header, adapter and footer on every use. Exposure goes through
 * storageCardExposeOnlineInfo both when scrolling comes to rest and shortly after the holder
 * attaches.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.data.ThemeSpecialTopicCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newthememode.StartSnapHelper;
import com.wellatro.news.ui.newthememode.TouchEventDealSelfRecyclerView;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.ui.newthememode.viewholder.ThemeBaseViewHolder;
import com.wellatro.news.util.DensityUtil;

/**
 * 世界杯语录和美桌
 */
public class ThemeSpecialJokeBeautyViewHolder extends ThemeSpecialBaseViewHolder {

    private TouchEventDealSelfRecyclerView rvList;
    private ThemeSpecialFooterView mFooter;

    /**
     * Computed once at class load from a dimension resource. Here it only feeds the snap margin,
     * while item spacing uses a separate 4 dp decoration.
     */
    public static final int ITEM_DIVIDE = DensityUtil.dp2pxUsingDimenId(R.dimen.theme_channel_kuaishou_divider);

    public ThemeSpecialJokeBeautyViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.layout_themespecial_joke_and_beauty_cardview, ThemeSpecialTopicActionHelper.createFrom());
        initWidgets();
    }

    private void initWidgets() {
        rvList = (TouchEventDealSelfRecyclerView) findViewById(R.id.rvList);
        HorizontalSpaceItemDecoration itemDecoration = new HorizontalSpaceItemDecoration(DensityUtil.dp2px(4), 0, 0);
        rvList.addItemDecoration(itemDecoration);
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvList.setAdapter(adapter);
        mFooter = (ThemeSpecialFooterView) findViewById(R.id.footer);

        // The snap helper is told a find-more view exists. Its left margin is ITEM_DEFAULT_MARGIN
        // minus ITEM_DIVIDE, so 16 px and 6 px give 10 px.
        adapter.addFindMoreView(rvList);
        StartSnapHelper startSnapHelper = new StartSnapHelper();
        startSnapHelper.hasFindMoreView(true);
        startSnapHelper.setLeftMargin(ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN - ITEM_DIVIDE);
        startSnapHelper.attachToRecyclerView(rvList);

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reporting only when the state reaches IDLE sends one report per settled scroll
                // instead of one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    storageCardExposeOnlineInfo(layoutManager);
                }
            }
        });
    }

    @Override
    void _showItemData() {
        header.setTitle(mCardData.mDisplayInfo.headerName, false)
                .showFbButton(!mCardData.newsFeedBackFobidden, mFeedBackListener, mCardData);
        if ("world_cup_headline".equals(mCardData.cardSubType)) {
            // 头条,使用广告图
            header.setThemeIcon(mCardData.mDisplayInfo.adImage, DensityUtil.dp2px(73), DensityUtil.dp2px(21), true);
        } else {
            header.setThemeIcon(mCardData.mDisplayInfo.headerIcon, -2, -2, false);
        }
        // Binds every item of the card, from 0 up to its size. The action helper is cast to the
        // type the adapter expects.
        adapter.setData(mCardData, 0, mCardData.size(), (BaseCardViewActionHelper) actionHelper);
        mFooter.setTipText(mCardData.mDisplayInfo.footerTitle, false);
    }

    @Override
    public void onClick(View v) {
        // 语录,点击跳转频道
        if (!"world_cup_joke".equals(mCardData.cardSubType)) {
            super.onClick(v);
        } else {
            actionHelper.launchChannelPage((Activity) getContext());
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // The first report is deferred 500 ms on the list's own message queue, so items visible on
        // attach are recorded without waiting for a scroll.
        rvList.postDelayed(new Runnable() {
            @Override
            public void run() {
                storageCardExposeOnlineInfo(rvList.getLayoutManager());
            }
        }, 500);
    }
}
