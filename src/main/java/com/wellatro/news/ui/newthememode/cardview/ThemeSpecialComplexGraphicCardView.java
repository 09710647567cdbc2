/*
 * A themed topic card view that shows the card's items in a horizontal list that snaps to the
 * start. It sets up the list, two spacing decorations and the snap helper once in _initWidgets. On
 * each bind it fills the header, picks the style for the card's subtype, loads up to
 * COUNT_COMMONCARD items and scrolls back to the start. The world_cup_headline subtype shows the
 * ad image in the header and has no find-more view, and tapping the card does nothing. Every other
 * subtype shows the header icon and a find-more view.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newthememode.StartSnapHelper;
import com.wellatro.news.ui.newthememode.TouchEventDealSelfRecyclerView;
import com.wellatro.news.ui.newthememode.viewholder.ThemeBaseViewHolder;
import com.wellatro.news.ui.newthememode.widget.ThemeSepcialHeaderView;
import com.wellatro.news.util.DensityUtil;

public class ThemeSpecialComplexGraphicCardView extends ThemeSpecialBaseCardView
        implements FeedUiController.ISupportPaddingAdjustment {
    /**
     * Converted to pixels from a dimension resource each time an instance is created.
     */
    private final int ITEM_DIVIDE = DensityUtil.dp2pxUsingDimenId(R.dimen.theme_channel_complex_graphic_divider);

    protected TouchEventDealSelfRecyclerView rvList;
    private StartSnapHelper snapHelper;
    /**
     * Only one of the two decorations is on the list at any time; worldCupAndThemeActionDiff swaps
     * them.
     */
    private RecyclerView.ItemDecoration themeItemDecoration;
    private RecyclerView.ItemDecoration worldcupItemDecoration;

    public ThemeSpecialComplexGraphicCardView(Context context){
        super(context);
    }

    public ThemeSpecialComplexGraphicCardView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public ThemeSpecialComplexGraphicCardView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    void _initWidgets() {
        rvList = (TouchEventDealSelfRecyclerView) findViewById(R.id.rvList);
        // A horizontal, non-reversed LinearLayoutManager gives a single row that scrolls sideways.
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvList.setAdapter(adapter);

        // The two decorations differ only in their third argument: ITEM_DIVIDE here and
        // ITEM_DEFAULT_MARGIN for the world-cup style.
        themeItemDecoration = new HorizontalSpaceItemDecoration(ITEM_DIVIDE,
                ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN, ITEM_DIVIDE);

        worldcupItemDecoration = new HorizontalSpaceItemDecoration(ITEM_DIVIDE,
                ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN, ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN);

        snapHelper = new StartSnapHelper();
        // The snap offset is the default margin minus the divider; for example, a 15 px margin and
        // a 5 px divider give 10.
        snapHelper.setLeftMargin(ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN - ITEM_DIVIDE);
        snapHelper.attachToRecyclerView(rvList);
    }

    @Override
    void _showItemData() {
        // The feedback button is shown unless newsFeedBackFobidden is set on the card.
        header.setTitle(mCardData.mDisplayInfo.headerName, false).setSubTitle(mCardData.mDisplayInfo.headerTitle)
                .showFbButton(!mCardData.newsFeedBackFobidden, mFeedBackListener, mCardData);
        // The decoration and find-more setup are chosen before the adapter gets its data.
        worldCupAndThemeActionDiff();
        adapter.setData(mCardData, 0, COUNT_COMMONCARD, mHelper);
        // Reused views may be scrolled part way, so each bind returns the list to its first item.
        rvList.smoothScrollToPosition(0);
    }

    private void worldCupAndThemeActionDiff(){
        // Both decorations are removed first, so repeated binds never stack spacing; removing one
        // that is not attached has no effect.
        rvList.removeItemDecoration(themeItemDecoration);
        rvList.removeItemDecoration(worldcupItemDecoration);

        if("world_cup_headline".equals(mCardData.cardSubType)) {
            // World-cup cards get the ad image at a fixed 73 by 21 dp.
            header.setThemeIcon(mCardData.mDisplayInfo.adImage, DensityUtil.dp2px(73),
                    DensityUtil.dp2px(21), true);
            rvList.addItemDecoration(worldcupItemDecoration);
            adapter.noFindMoreView(rvList);
        } else{
            header.setThemeIcon(mCardData.mDisplayInfo.headerIcon, -2, -2, false);
            rvList.addItemDecoration(themeItemDecoration);
            adapter.addFindMoreView(rvList);
        }
        // Tells the snap helper whether a trailing find-more view exists; this matches the adapter
        // branch above.
        snapHelper.hasFindMoreView(!"world_cup_headline".equals(mCardData.cardSubType));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_themespecial_complex_graphic_cardview;
    }

    @Override
    public void adjustCardViewPadding() {
        int padding = ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN;
        // Looks up the header directly so that the padding can be adjusted whether or not
        // initWidgets has already run.
        header = (ThemeSepcialHeaderView) findViewById(R.id.header);
        header.setPadding(padding, header.getPaddingTop(), padding, header.getPaddingBottom());
    }

    @Override
    public void onClick(View v) {
        // World-cup cards ignore taps on the card body; all others open their first item.
        if(!"world_cup_headline".equals(mCardData.cardSubType)) {
            super.onClick(v);
        }
    }
}
