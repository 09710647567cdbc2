/*
 * Shows a feed card made of a header and a horizontally scrolling list of theme items. The
 * constructor sets up the list once: spacing, a horizontal layout manager, the adapter and its
 * find-more view. Each bind fills the header and adapter from the card, and attaches a new
 * start-snap helper only when the card's display type changes. Exposure of the visible items is
 * stored whenever scrolling settles and again 500 ms after attach. The first attach ever also
 * plays a forward-and-back scroll hint, guarded by a persisted settings flag.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.animation.ValueAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.wellatro.news.R;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.ThemeCenterListCard;
import com.wellatro.news.ui.newthememode.StartSnapHelper;
import com.wellatro.news.ui.newthememode.TouchEventDealSelfRecyclerView;
import com.wellatro.news.ui.newthememode.adapter.ThemeSpecialHorizontalScrollAdapter;
import com.wellatro.news.ui.newthememode.presenter.ThemeCenterActionHelper;
import com.wellatro.news.ui.newthememode.viewholder.ThemeBaseViewHolder;
import com.wellatro.news.ui.newthememode.widget.ScrollSpeedLinearLayoutManger;
import com.wellatro.news.ui.newthememode.widget.ThemeSepcialHeaderView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.SettingsUtil;

public class ThemeCenterListCardViewHolder extends BaseItemViewHolderWithExtraData<ThemeCenterListCard, ThemeCenterActionHelper>
        implements View.OnClickListener{
    /**
     * Starts at -1 so the first bind attaches a snap helper, unless the card's display type is
     * itself -1.
     */
    private int OldDisplayType = -1;
    /**
     * Pixel gap read once at class load; it is used both for the item decoration and to offset the
     * snap helper's left margin.
     */
    public static final int ITEM_DIVIDE = DensityUtil.dp2pxUsingDimenId(R.dimen.theme_channel_kuaishou_divider);

    protected ThemeCenterListCard mCardData;
    private final TouchEventDealSelfRecyclerView rvList;
    /**
     * A field initializer runs right after the super constructor returns, so this lookup sees the
     * view set up by that call and is ready before the constructor body adds its click listener.
     */
    protected ThemeSepcialHeaderView header = (ThemeSepcialHeaderView) this.findViewById(R.id.header);
    protected ThemeSpecialHorizontalScrollAdapter adapter;

    @Override
    public void onBindViewHolder(ThemeCenterListCard themeCenterListCard, ActionHelperRelatedData relatedData) {
        // The base bind runs first so the related data that exposure reporting reads is in place
        // before the card is stored.
        super.onBindViewHolder(themeCenterListCard, relatedData);
        this.mCardData = themeCenterListCard;

        header.setThemeIcon(mCardData.mDisplayInfo.headerIcon,-2,-2,false)
        .setTitle(mCardData.mDisplayInfo.headerName, true)
        .showMoreArrow(true, mCardData.mDisplayInfo.footerTitle);

        // The action helper gets the card before the adapter does, because the same helper
        // instance is handed to the adapter in the next call.
        actionHelper.setThemeCard(mCardData);
        // The whole content list is shown from index 0; an empty list gives an adapter with no
        // items.
        adapter.setData(mCardData, 0, mCardData.contentList.size(), actionHelper);
        setSnapHelper();
    }

    /**
     * Rebuilds snapping only on a display-type change, so rebinding a recycled holder to a card of
     * the same type keeps the existing helper.
     */
    private void setSnapHelper(){
        int currentDisplayType = mCardData.displayType;
        if(OldDisplayType!=currentDisplayType) {
            // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so the
            // old helper's listener is cleared first.
            rvList.setOnFlingListener(null);
            StartSnapHelper startSnapHelper = new StartSnapHelper();
            // The left snap margin is the default item margin minus the divider, so the snapped
            // first item lines up with the card's content edge.
            startSnapHelper.setLeftMargin(ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN-ITEM_DIVIDE);
            startSnapHelper.hasFindMoreView(true);
            startSnapHelper.attachToRecyclerView(rvList);
        }
        OldDisplayType = currentDisplayType;
    }

    public ThemeCenterListCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_themecenter_cardview, ThemeCenterActionHelper.createFrom());
        header.setOnClickListener(this);
        rvList = (TouchEventDealSelfRecyclerView) this.findViewById(R.id.rvList);
        adapter = new ThemeSpecialHorizontalScrollAdapter(getContext());
        rvList.addItemDecoration(new HorizontalSpaceItemDecoration(ITEM_DIVIDE, ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN,
                ITEM_DIVIDE));
        rvList.setLayoutManager(new ScrollSpeedLinearLayoutManger(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvList.setAdapter(adapter);
        // The find-more view is added only after the adapter is set on the list, since it is given
        // the list itself.
        adapter.addFindMoreView(rvList);
        itemView.setOnClickListener(this);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Exposure is recorded only once a scroll has fully stopped, not on each
                    // frame.
                    storageCardExposeOnlineInfo(recyclerView.getLayoutManager());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Does nothing beyond the base call.
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only a header click switches theme; the same listener is on the whole item view, and
        // those clicks do nothing here.
        if (v.getId() == R.id.header) {
            actionHelper.switchToTheme(getContext());
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Exposure is recorded 500 ms after attach, when the list has had time to lay out its
        // children, so the layout manager reports the items really on screen.
        rvList.postDelayed(new Runnable() {
            @Override
            public void run() {
                storageCardExposeOnlineInfo(rvList.getLayoutManager());
            }
        },500);

        // The flag defaults to false and is set to true right after the first run, so the hint
        // animation plays once per stored settings, not once per attach.
        if(!SettingsUtil.readBoolean("show_animation_in_ThemeCenterListCardView",false)) {
            animation(rvList);
            SettingsUtil.writeBoolean("show_animation_in_ThemeCenterListCardView",true);
        }


    }
    /**
     * Scrolls forward to show there is more content, then back to the start.
     */
    private void animation(final RecyclerView recyclerView ){
        if(recyclerView==null) {
            return;
        }
        // The target is capped at 3: with 10 items it scrolls to position 3, with 2 items to
        // position 2.
        recyclerView.smoothScrollToPosition(Math.min(mCardData.contentList.size(),3));
        // The animator serves only as a timer for the return scroll; its values drive no view
        // property.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(200);
        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(new BounceInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate (ValueAnimator animation){
                Integer value = (Integer) animation.getAnimatedValue();
                // The first update above 150 of the 200 end value, on a 2000 ms bounce curve,
                // scrolls back to position 0 and cancels the animator, so the return happens once.
                if (value>150) {
                    recyclerView.smoothScrollToPosition(0);
                    valueAnimator.cancel();
                }
            }
        });
        valueAnimator.start();
    }

    private void storageCardExposeOnlineInfo(RecyclerView.LayoutManager layoutManager) {
        // Passes the refresh data, the list's layout manager, this holder's position in the feed,
        // the card and its content list, so the reporter can work out which items are visible.
        CardExposeReporter.getInstance().storageCardViewInfo(relatedData.refreshData, layoutManager,
                getLayoutPosition(),mCardData,mCardData.contentList);
    }
}
