/*
 * Binds a discovery card into a feed ViewHolder: a header plus a horizontal RecyclerView of item
 * cards built by DiscoveryCollectionUtils.buildOneThemeOneCardDataList. Each holder creates its
 * own DiscoveryOneThemeOneCardActionHelper and hands it to the base class, which exposes it as
 * actionHelper. The views and scroll listener are wired once in the constructor, and each
 * onBindViewHolder swaps in the new card, resets the scroll and schedules an exposure check.
 * Exposure and left-scroll reports come from the scroll listener when the list goes idle, and from
 * a check posted 500 ms after each bind. Four nested subclasses add no behaviour; only their class
 * differs.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.DiscoveryCollectionUtils;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.DiscoveryOneThemeOneCardActionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.adapter.DiscoveryCardViewAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.widgets.DiscoveryCardHeaderView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.DiscoveryCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;

public class DiscoveryOneThemeOneCardParentViewHolder extends BaseItemViewHolderWithExtraData<DiscoveryCard, DiscoveryOneThemeOneCardActionHelper> implements View.OnClickListener {
    /**
     * The tag string is the same as the one used by the LinearLayout card views, so their log
     * lines share one filter.
     */
    private static final String TAG = "DiscoveryCollectionCardView";
    private DiscoveryCardViewAdapter adapter;
    private LinearLayoutManager layoutManager;
    private DiscoveryCardHeaderView mHeader;
    private RecyclerView mRecyclerView;
    /**
     * Holds the sign of the last onScrolled dx only. For example, dx of +15 and then 0 leaves it
     * false.
     */
    private boolean needReportLeftScroll;
    private DiscoveryCard mCardData;

    public DiscoveryOneThemeOneCardParentViewHolder(ViewGroup parent) {
        // The base class receives the layout id and a new helper, so each holder has its own
        // helper instance.
        super(parent, R.layout.discovery_card_view, new DiscoveryOneThemeOneCardActionHelper());
        init();
    }

    private void init() {
        // Uses the base class's findViewById. This depends on the layout passed to super
        // containing both header and rvList.
        mHeader = findViewById(R.id.header);
        mRecyclerView = findViewById(R.id.rvList);
        mHeader.setOnClickListener(this);

        adapter = new DiscoveryCardViewAdapter();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // The card padding dimension is looked up once per holder. The same padding value is given
        // to the decoration twice, after the divider size.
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
                // Unlike the LinearLayout card views, there is no null test on the helper here. It
                // comes from the constructor.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && needReportLeftScroll) {
                    actionHelper.reportScrollLeft();
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Each transition to idle re-reports every visible card, so repeated scrolling
                    // repeats exposure reports.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header:
                actionHelper.reportClickHeader();
                // The header click always passes position 0 together with the bound card.
                actionHelper.onClick(mCardData, 0);
                break;
        }
    }

    @Override
    public void onBindViewHolder(DiscoveryCard discoveryCard, ActionHelperRelatedData relatedData) {
        // The base class binding runs first, then this holder caches the card for header clicks
        // and for the helper.
        super.onBindViewHolder(discoveryCard, relatedData);
        mCardData = discoveryCard;
        actionHelper.setDiscoveryCollectionCard(mCardData);
        // When mDisplayInfo is null, the title is set to an empty string rather than null.
        mHeader.setSubTitle(mCardData.albumDes)
                .setTitle((mCardData.mDisplayInfo == null) ? "" : mCardData.mDisplayInfo.headerName)
        ;
        adapter.setData(DiscoveryCollectionUtils.buildOneThemeOneCardDataList(mCardData), actionHelper);
        // Recycled holders may have been scrolled sideways, so each bind starts again at the first
        // card.
        mRecyclerView.smoothScrollToPosition(0);
        // Fires 500 ms after the bind. It reports only if the smooth scroll has finished;
        // otherwise the idle callback covers the report.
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
        // Skips reporting when nothing is laid out (-1), and also when the last visible position
        // is 0, meaning only the first card is showing.
        if (lastVisiblePosition <= 0 || lastVisiblePosition < firstVisiblePosition) {
            return;
        }
        // For example, a visible range of 0 to 2 reports three cards, with indices 0, 1 and 2.
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            actionHelper.reportCardExpose(adapter.getItemCard(i), i);
        }
    }

    /**
     * Adds nothing to the parent holder; only the class differs.
     */
    public static class DiscoveryDtype140CardParentViewHolder extends DiscoveryOneThemeOneCardParentViewHolder {

        public DiscoveryDtype140CardParentViewHolder(ViewGroup parent) {
            super(parent);
        }
    }

    public static class DiscoveryDtype141CardParentViewHolder extends DiscoveryOneThemeOneCardParentViewHolder {

        public DiscoveryDtype141CardParentViewHolder(ViewGroup parent) {
            super(parent);
        }
    }

    public static class DiscoveryDtype142CardParentViewHolder extends DiscoveryOneThemeOneCardParentViewHolder {

        public DiscoveryDtype142CardParentViewHolder(ViewGroup parent) {
            super(parent);
        }
    }

    public static class DiscoveryDtype143CardParentViewHolder extends DiscoveryOneThemeOneCardParentViewHolder {

        public DiscoveryDtype143CardParentViewHolder(ViewGroup parent) {
            super(parent);
        }
    }
}
