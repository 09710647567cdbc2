/*
 * Shows a discovery card as a header above a horizontal RecyclerView of item cards built by
 * DiscoveryCollectionUtils.buildOneThemeOneCardDataList. Clicks and analytics go to a
 * DiscoveryOneThemeOneCardActionHelper set from outside. setActionHelper must come before
 * setItemData, which hands the helper to the card and the adapter. Exposure is reported from the
 * visible range of the layout manager, both when scrolling stops and in a check posted 500 ms
 * after each bind. A left-scroll report is sent on a stop when the last scroll step had a positive
 * dx.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.DiscoveryCollectionUtils;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.DiscoveryOneThemeOneCardActionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.adapter.DiscoveryCardViewAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.widgets.DiscoveryCardHeaderView;
import com.wellatro.news.ui.newslist.data.DiscoveryCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;

/**
 * Purpose: 同一个笔趣，一个一样的卡片
 */
public class DiscoveryOneThemeOneCardView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "DiscoveryCollectionCardView";
    private DiscoveryCardHeaderView mHeader;
    private RecyclerView mRecyclerView;
    private ListViewItemData mItemData;
    private DiscoveryCard mCardData;
    private DiscoveryCardViewAdapter adapter;
    private DiscoveryOneThemeOneCardActionHelper mHelper;
    /**
     * Reflects only the last onScrolled step. For example, +8 then -2 ends false, so no
     * left-scroll report is sent on that stop.
     */
    private boolean needReportLeftScroll;
    private LinearLayoutManager layoutManager;
    private static final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    public DiscoveryOneThemeOneCardView(Context context) {
        super(context);
        init();
    }

    public DiscoveryOneThemeOneCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscoveryOneThemeOneCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching to this LinearLayout lets the findViewById calls below find header and rvList
        // among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.discovery_card_view, this, true);
        mHeader = findViewById(R.id.header);
        mRecyclerView = findViewById(R.id.rvList);
        mHeader.setOnClickListener(this);

        adapter = new DiscoveryCardViewAdapter();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // The padding resource id is chosen by FeedUiController and read once when the view is
        // built. It is passed twice to the decoration, after the divider size.
        int paddingTotal = getContext().getResources().getDimensionPixelOffset(FeedUiController.getInstance().applyCardPadding());
        HorizontalSpaceItemDecoration itemDecoration = new HorizontalSpaceItemDecoration(DensityUtil.dp2pxUsingDimenId(R.dimen.faxian_card_divider), paddingTotal, paddingTotal);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // 添加滚动监听，停止滚动时上报左滑和卡片曝光
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.v(TAG, "onScrollStateChanged=" + newState);
                // Left-scroll is reported at most once per stop, and only when a helper is set.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && needReportLeftScroll && mHelper != null) {
                    mHelper.reportScrollLeft();
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Every stop re-reports all visible cards, so the same card can be reported
                    // once per stop.
                    storageCardExposeOnlineInfo(layoutManager);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.v(TAG, "onScrolled=" + dx);
                if (dx > 0) {
                    needReportLeftScroll = true;
                } else {
                    needReportLeftScroll = false;
                }
            }
        });
    }

    /**
     * Must be called before setItemData, which uses the helper without a null test. The listeners
     * and onClick tolerate a missing helper.
     */
    public void setActionHelper(DiscoveryOneThemeOneCardActionHelper actionHelper) {
        mHelper = actionHelper;
    }

    public void setItemData(ListViewItemData data) {
        // Null items, or items whose data is not a DiscoveryCard, are ignored and the current
        // content is kept.
        if (data == null || !(data.data instanceof DiscoveryCard)) {
            return;
        }
        mItemData = data;
        mCardData = (DiscoveryCard) mItemData.data;
        mHelper.setDiscoveryCollectionCard(mCardData);
        // The title becomes null when mDisplayInfo is missing.
        mHeader.setSubTitle(mCardData.albumDes)
                .setTitle((mCardData.mDisplayInfo != null) ? mCardData.mDisplayInfo.headerName : null)
        ;
        adapter.setData(DiscoveryCollectionUtils.buildOneThemeOneCardDataList(mCardData), mHelper);
        // Returns the list to the first card for the newly bound data.
        mRecyclerView.smoothScrollToPosition(0);
        // If the smooth scroll is still running after 500 ms, this check skips the report, and the
        // scroll listener's idle callback reports instead.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    storageCardExposeOnlineInfo(layoutManager);
                }
            }
        }, 500);
    }

    /**
     * 上报当前展示出来的卡片曝光数据
     */
    private void storageCardExposeOnlineInfo(LinearLayoutManager layoutManager) {
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        // Returns on -1 (nothing laid out), on a last position of 0 (only the first card visible)
        // and when no helper is set.
        if (lastVisiblePosition <= 0 || lastVisiblePosition < firstVisiblePosition || mHelper == null) {
            return;
        }
        // For example, first = 2 and last = 4 reports the cards at 2, 3 and 4, with those
        // positions as indices.
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            mHelper.reportCardExpose(adapter.getItemCard(i), i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header:
                if (mHelper != null) {
                    mHelper.reportClickHeader();
                    // The header click is reported first, then handled as a click on the bound
                    // card at position 0.
                    mHelper.onClick(mCardData, 0);
                }
                break;
        }
    }
}
