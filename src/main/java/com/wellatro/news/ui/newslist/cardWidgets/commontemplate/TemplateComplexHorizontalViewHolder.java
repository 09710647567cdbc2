/*
 * Shows a top-layer template card as an optional header above a horizontally scrolling list of its
 * sub-templates, and stores which sub-items were on screen for exposure reporting. Binding sets
 * the header and bottom margin by template id, rebuilds the item spacing, hands the sub-templates
 * to the adapter, and attaches start snapping only for cards with a "more" item. Exposure is
 * stored when the inner list goes idle, or the enclosing RecyclerView does while attached, and
 * once 500 ms after attach.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexTopLayer;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexTwoLayer;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newthememode.StartSnapHelper;
import com.wellatro.news.ui.newthememode.TouchEventDealSelfRecyclerView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ItemExposeUtil;

import java.util.TreeMap;

/**
 * 复杂模板(横排)，用于 1002/1003/1004
 */
public class TemplateComplexHorizontalViewHolder
        extends BaseTemplateViewHolder<TemplateComplexTopLayer, TemplateHelper<TemplateComplexTopLayer>>
        implements TouchEventDealSelfRecyclerView.OnLastItemVisibleListener {

    private TouchEventDealSelfRecyclerView recyclerView;
    private TemplateHorizontalAdapter horizontalAdapter;
    private StartSnapHelper startSnapHelper;
    private TemplateHeaderView<TemplateComplexTopLayer> headerView;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Passed with disappearItems to ItemExposeUtil.onScroll and kept across calls; only
     * visibleItems is read back here, in ascending key order since it is a TreeMap.
     */
    private final TreeMap<Integer, ItemExposeUtil.ItemInfo> visibleItems = new TreeMap<>();
    private final TreeMap<Integer, ItemExposeUtil.ItemInfo> disappearItems = new TreeMap<>();
    /**
     * Set only when the parent is a RecyclerView. In that case scrolling of the outer list also
     * triggers exposure recording.
     */
    private RecyclerView parentView;

    public TemplateComplexHorizontalViewHolder(ViewGroup parent) {
        super(parent, R.layout.template_horizontal, new TemplateHelper<>());
        init(parent);
    }

    public TemplateComplexHorizontalViewHolder(ViewGroup parent, TemplateHelper<TemplateComplexTopLayer> helper) {
        super(parent, R.layout.template_horizontal, helper);
        init(parent);
    }

    public void init(ViewGroup parent) {
        if (parent instanceof RecyclerView) {
            parentView = (RecyclerView) parent;
        }

        headerView = itemView.findViewById(R.id.template_header);
        recyclerView = itemView.findViewById(R.id.template_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setOnLastItemVisibleListener(this);

        // One listener serves both the inner list and, while attached, the enclosing RecyclerView;
        // exposure is stored only when a list becomes idle, not on each scroll step.
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    storageCardExposeOnlineInfo();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);

        horizontalAdapter = new TemplateHorizontalAdapter();
        startSnapHelper = new StartSnapHelper();
        startSnapHelper.setLeftMargin(0);
        startSnapHelper.hasFindMoreView(true); //吸附时 是否包括"查看更多"
        // Snapping starts detached; onBindViewHolder attaches it to the inner list only for cards
        // with a "more" item.
        startSnapHelper.attachToRecyclerView(null);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onAttach() {
        super.onAttach();

        // Covers items that are already on screen before any scroll happens.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                storageCardExposeOnlineInfo();
            }
        }, 500);
        if (parentView != null) {
            // Removed again in onDetach, so the outer list drives exposure only for attached
            // holders.
            parentView.addOnScrollListener(onScrollListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (parentView != null) {
            parentView.removeOnScrollListener(onScrollListener);
        }
    }

    protected void storageCardExposeOnlineInfo() {
        // A threshold of 0.0 is passed; the branches below also require visiblePercentage above 0
        // before reporting anything.
        ItemExposeUtil.onScroll(recyclerView, visibleItems, disappearItems, 0.0);
        for (final ItemExposeUtil.ItemInfo itemInfo : visibleItems.values()) {
            if (null != itemInfo && null != itemInfo.view && null != itemInfo.view.getTag(R.id.template_id)) {
                int templateId = (int) itemInfo.view.getTag(R.id.template_id);
                int position = itemInfo.position;

                // With one sub-layer, the sub-template at this position is reported as a whole,
                // together with the card's adapter position and its horizontal position.
                if (0 < itemInfo.visiblePercentage && 1 == BaseTemplate.subTemplateLayerCount(templateId)) {
                    reportTwoLayerViewEvent(relatedData.refreshData, card, card.subTemplates.get(position),
                            getAdapterPosition(), itemInfo.position);
                } else if (0 < itemInfo.visiblePercentage && 2 == BaseTemplate.subTemplateLayerCount(templateId)) {
                    // With two sub-layers, the item's area holds third-layer views, and each one
                    // that is visible is reported individually.
                    LinearLayout itemArea = (LinearLayout) itemInfo.view.getTag(R.id.template_item_area);
                    if (null == itemArea) {
                        return;
                    }
                    // Counts only TemplateSubSingleView children, so it indexes complexItems in
                    // the order those views appear, skipping any other children of itemArea.
                    int itemPosition = 0;
                    TemplateComplexTwoLayer complexTwoLayer = (TemplateComplexTwoLayer) card.subTemplates.get(position);
                    for (int i = 0; i < itemArea.getChildCount(); i++) {
                        View item = itemArea.getChildAt(i);
                        if (item instanceof TemplateSubSingleView) {
                            int[] pos = new int[2];
                            item.getLocationOnScreen(pos);
                            // Horizontal on-screen test: with a 1080 px screen, an item at x =
                            // -200 with width 300 passes (-200 + 300 > 0 and -200 < 1080), while
                            // one at x = 1100 fails.
                            if (0 < pos[0] + item.getWidth() && pos[0] < DensityUtil.getScreenWidth()) {
                                // Stops once there are more single views than complexItems, so the
                                // get below stays in range.
                                if (itemPosition >= complexTwoLayer.complexItems.size()) {
                                    break;
                                }
                                reportThreeLayerViewEvent(relatedData.refreshData, card,  getAdapterPosition(), itemInfo.position,
                                        complexTwoLayer.complexItems.get(itemPosition), itemPosition);
                            }
                            itemPosition++;
                        }
                    }
                }
            }
        }
    }

    private void reportTwoLayerViewEvent(RefreshData refreshData, BaseTemplate topTemplate, BaseTemplate subItem, int pos, int posX) {
        CardExposeReporter.getInstance().storageTemplateInfo(refreshData, topTemplate, subItem, pos, posX);
    }

    private void reportThreeLayerViewEvent(RefreshData refreshData, BaseTemplate topTemplate, int topLayerTemplatePos,
                                         int parentTemplatePos, BaseTemplate subItem, int pos) {
        CardExposeReporter.getInstance().storageTemplateInfo(refreshData, topTemplate, subItem, topLayerTemplatePos, parentTemplatePos, pos);
    }

    @Override
    public void onBindViewHolder(TemplateComplexTopLayer card, ActionHelperRelatedData relatedData) {
        // The super call stores card and relatedData before the header, spacing and adapter read
        // them; the adapter is set again on each bind.
        super.onBindViewHolder(card, relatedData);

        updateViewByData();
        updateItemDecoration(card);

        horizontalAdapter.onBindData(card, getAdapterPosition(),
                actionHelper, card.subTemplates);
        recyclerView.setAdapter(horizontalAdapter);

        // Snapping is attached to the inner list only for cards with a "more" item; null is passed
        // otherwise, as in init.
        startSnapHelper.attachToRecyclerView(card.itemMore ? recyclerView : null);
    }

    private void updateItemDecoration(TemplateComplexTopLayer card) {
        int count = recyclerView.getItemDecorationCount();
        for (int i = 0; i < count; i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        // The spacing values are 6 dp and 15 dp, and the third is 0 for cards with a "more" item,
        // 15 dp otherwise.
        recyclerView.addItemDecoration(
                new HorizontalSpaceItemDecoration(DensityUtil.dp2px(6f), DensityUtil.dp2px(15f), card.itemMore ? 0 : DensityUtil.dp2px(15f)));
    }

    @Override
    public void onLastItemVisible(MotionEvent ev, int itemRightMarginScreen, int lastItemRightMarginScreen) {
        horizontalAdapter.onLastItemVisible(ev, itemRightMarginScreen, lastItemRightMarginScreen);
    }

    @Override
    protected void showItemData() {
        super.showItemData();
    }

    @Override
    public void onClick(final View v) {
        // Tapping the card body opens the whole top-layer card, not a sub-item, and reports that
        // open.
        actionHelper.openDoc(card);
        actionHelper.reportOpenDoc(card);
    }

    private void updateViewByData() {
        int heightDp;
        // Template 1004 has no header and a 2 dp bottom margin; any other template shows the
        // header bound to this card and gets 12 dp.
        if (card.template == 1004) {
            headerView.setVisibility(View.GONE);
            heightDp = 2;
        } else {
            headerView.setVisibility(View.VISIBLE);
            headerView.onBindData(card, false);
            headerView.onBindActionHelper(actionHelper, actionHelper);
            heightDp = 12;
        }
        changeItemViewBottomMargin(heightDp);
    }

    private void changeItemViewBottomMargin(int heightDp) {
        // Assumes the item view sits directly in a RecyclerView; any other layout params would
        // fail this cast.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.bottomMargin = DensityUtil.dp2px(heightDp);
        itemView.setLayoutParams(params);
    }

    @Override
    protected void onNightModeChanged(boolean hasRead) {
        // Rebinds every sub-item so each one redraws for the new mode, regardless of read state.
        horizontalAdapter.notifyDataSetChanged();
    }
}
