/*
 * Shows one discovery card as a header above a horizontal RecyclerView of item cards, and sends
 * clicks and analytics to a DiscoveryOneThemeMultiCardActionHelper. The item list comes from
 * DiscoveryCollectionUtils.buildOneThemeMultiCardList. The helper must be set with setActionHelper
 * before setItemData, because setItemData passes it both the card and the adapter. Exposure is
 * reported by two paths that both read the layout manager's visible range: the scroll listener
 * when scrolling stops, and a check posted 500 ms after each bind. A separate left-scroll report
 * fires on a stop only when the last scroll step had a positive dx.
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
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.DiscoveryOneThemeMultiCardActionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.adapter.DiscoveryCardViewAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.widgets.DiscoveryCardHeaderView;
import com.wellatro.news.ui.newslist.data.DiscoveryCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;

/**
 * Purpose: 同一个笔趣，多个有效内容的卡片
 */
public class DiscoveryOneThemeMultiCardView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "DiscoveryCollectionCardView";
    private DiscoveryCardHeaderView mHeader;
    private RecyclerView mRecyclerView;
    private ListViewItemData mItemData;
    private DiscoveryCard mCardData;
    private DiscoveryCardViewAdapter adapter;
    private DiscoveryOneThemeMultiCardActionHelper mHelper;
    /**
     * Holds only the sign of the most recent onScrolled dx, not the direction of the whole
     * gesture. For example, steps of +20 and then -3 leave it false, so that stop sends no
     * left-scroll report.
     */
    private boolean needReportLeftScroll = false;
    private LinearLayoutManager layoutManager;

    public DiscoveryOneThemeMultiCardView(Context context) {
        super(context);
        init();
    }

    public DiscoveryOneThemeMultiCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscoveryOneThemeMultiCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Call this before setItemData, which uses the helper directly. The scroll listener, the
     * exposure report and onClick skip their reporting while the helper is null.
     */
    public void setActionHelper(DiscoveryOneThemeMultiCardActionHelper actionHelper) {
        mHelper = actionHelper;
    }

    private void init() {
        // Inflating with attachToRoot true makes this LinearLayout the parent of the layout's
        // views. That is why the findViewById calls below find header and rvList inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.discovery_card_view, this, true);
        mHeader = findViewById(R.id.header);
        mRecyclerView = findViewById(R.id.rvList);
        mHeader.setOnClickListener(this);

        adapter = new DiscoveryCardViewAdapter();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // The padding resource id comes from FeedUiController and is read only once, here in init.
        // The same padding value is passed twice to the decoration, after the divider size.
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
                // Sends at most one left-scroll report per stop, and only when a helper is set.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && needReportLeftScroll && mHelper != null) {
                    mHelper.reportScrollLeft();
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Every stop reports all currently visible cards again, so one card can be
                    // reported once per stop.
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

    public void setItemData(ListViewItemData data) {
        // A null item, or an item whose payload is not a DiscoveryCard, is ignored and the
        // previous card stays on screen.
        if (data == null || !(data.data instanceof DiscoveryCard)) {
            return;
        }
        mItemData = data;
        mCardData = (DiscoveryCard) mItemData.data;
        mHelper.setDiscoveryCollectionCard(mCardData);
        // Both setters are chained on the header. The title falls back to null when mDisplayInfo
        // is absent.
        mHeader.setSubTitle(mCardData.albumDes)
                .setTitle((mCardData.mDisplayInfo != null) ? mCardData.mDisplayInfo.headerName : null)
        ;
        adapter.setData(DiscoveryCollectionUtils.buildOneThemeMultiCardList(mCardData), mHelper);
        // Scrolls the list back to the first card when new data is bound.
        mRecyclerView.smoothScrollToPosition(0);
        // The smooth scroll above may still be running. After 500 ms, exposure is reported only if
        // the list is idle; if it is still scrolling, the listener's idle callback reports
        // instead.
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
        // A value of -1 (no laid-out items) fails the first test. A last position of 0, where only
        // the first card is visible, also returns without a report. The method also returns when
        // no helper is set.
        if (lastVisiblePosition <= 0 || lastVisiblePosition < firstVisiblePosition || mHelper == null) {
            return;
        }
        // For example, with first = 1 and last = 3, the cards at 1, 2 and 3 are reported, each
        // with its adapter position as the index.
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            mHelper.reportCardExpose(adapter.getItemCard(i), i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header:
                if (mHelper != null) {
                    // The header click is reported before the helper handles it with the current
                    // card.
                    mHelper.reportClickHeader();
                    mHelper.onClickHeader(mCardData);
                }
                break;
        }
    }
}
