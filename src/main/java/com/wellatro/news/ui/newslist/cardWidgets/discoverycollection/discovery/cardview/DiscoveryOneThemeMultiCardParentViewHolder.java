/*
 * Shows one discovery theme with many items as a header above a horizontally scrolling
 * RecyclerView backed by DiscoveryCardViewAdapter. Each bind gives this holder's action helper the
 * card and adapter position, fills the header, replaces the adapter data with the list built from
 * the card, and scrolls back to the start. After 500 ms it reports the visible items as exposed if
 * the list is at rest. A scroll listener tracks the latest scroll step, reports a left scroll when
 * scrolling stops after a rightward step, and reports the visible items again at every stop.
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
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.DiscoveryOneThemeMultiCardActionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.adapter.DiscoveryCardViewAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.widgets.DiscoveryCardHeaderView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.DiscoveryCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;

/**
 * 发现一个专辑多个内容类型 卡片
 */

public class DiscoveryOneThemeMultiCardParentViewHolder extends BaseItemViewHolderWithExtraData<DiscoveryCard, DiscoveryOneThemeMultiCardActionHelper> implements View.OnClickListener {


    private RecyclerView mRecyclerView;
    private DiscoveryCardHeaderView mHeader;

    private LinearLayoutManager layoutManager;


    private DiscoveryCardViewAdapter adapter;

    private DiscoveryCard mCardData;
    private static final String TAG = "DiscoveryCollectionCardView";
    /**
     * Overwritten on every onScrolled call, so it reflects only the last step before the list
     * settles, not the whole gesture.
     */
    private boolean needReportLeftScroll;

    public DiscoveryOneThemeMultiCardParentViewHolder(ViewGroup parent) {
        super(parent, R.layout.discovery_card_view, new DiscoveryOneThemeMultiCardActionHelper());
        init();
    }

    private void init() {
        mHeader = (DiscoveryCardHeaderView) findViewById(R.id.header);
        mRecyclerView = (RecyclerView) findViewById(R.id.rvList);
        mHeader.setOnClickListener(this);

        adapter = new DiscoveryCardViewAdapter();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Card padding comes from FeedUiController and is applied to both outer edges of the list,
        // while faxian_card_divider sets the gap between items.
        int padding = getContext().getResources().getDimensionPixelOffset(FeedUiController.getInstance().applyCardPadding());
        mRecyclerView.addItemDecoration(
                new HorizontalSpaceItemDecoration(DensityUtil.dp2pxUsingDimenId(R.dimen.faxian_card_divider)
                , padding, padding));
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.v(TAG, "onScrollStateChanged=" + newState);
                // A positive dx on the last step means the list moved toward later items, and this
                // is reported once the list comes to rest.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(needReportLeftScroll) {
                        actionHelper.reportScrollLeft();
                    }
                }

                // Each time scrolling stops, the items then on screen are reported as exposed, so
                // an item seen at several stops is reported each time.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    storageCardExposeOnlineInfo(layoutManager);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.v(TAG, "onScrolled=" + dx);
                needReportLeftScroll = dx > 0;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header:
                actionHelper.reportClickHeader();
                actionHelper.onClickHeader(mCardData);
                break;
        }
    }


    @Override
    public void onBindViewHolder(DiscoveryCard data,
                                 ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(data, relatedData);
        this.mCardData = data;

        // The helper gets this card and position before setData hands the same helper instance to
        // the adapter and its child holders.
        actionHelper.setDiscoveryCollectionCard(mCardData);
        actionHelper.setPosInPage(getAdapterPosition());

        // Here missing display info leaves the title null, unlike the three-item card, which uses
        // an empty string.
        mHeader.setSubTitle(mCardData.albumDes)
                .setTitle(mCardData.mDisplayInfo == null ? null : mCardData.mDisplayInfo.headerName);


        // A recycled holder keeps its adapter, so setData replaces the previous card's items, and
        // the list is then scrolled back to the first item.
        adapter.setData(DiscoveryCollectionUtils.buildOneThemeMultiCardList(mCardData), actionHelper);
        mRecyclerView.smoothScrollToPosition(0);

        // After 500 ms, exposure is reported only if the list is idle. If it is still moving, the
        // idle callback in the scroll listener reports exposure when scrolling stops.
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
     * Reports each position from the first to the last visible one, looking up its card through
     * getItemCard; for example, first 1 and last 3 reports positions 1, 2 and 3. When lastIndex is
     * 0, only item 0 is on screen and nothing is reported, and the same check excludes
     * RecyclerView.NO_POSITION (-1) for an empty list.
     */
    private void storageCardExposeOnlineInfo(LinearLayoutManager layoutManager) {

        int lastIndex = layoutManager.findLastVisibleItemPosition();
        int index = layoutManager.findFirstVisibleItemPosition();

        if (lastIndex > 0 && lastIndex >= index && actionHelper != null) {
            for (int i = index; i <= lastIndex; i++) {
                actionHelper.reportCardExpose(adapter.getItemCard(i), i);
            }
        }
    }

    /**
     * An empty subclass that gives display type 144 its own class for the factory's mapping and
     * holder list.
     */
    public static class DiscoveryDtype144CardParentViewHolder extends DiscoveryOneThemeMultiCardParentViewHolder {
        public DiscoveryDtype144CardParentViewHolder(ViewGroup parent) {
            super(parent);
        }
    }


}
