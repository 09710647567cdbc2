/*
 * A LinearLayout card that shows a header and a horizontal list of theme-center items. setItemData
 * accepts only ThemeCenterListCard data. On first use it wires the list with the footer enabled,
 * then fills the header and the adapter. setThemeCenterActionHelper must be called before
 * setItemData, because showItemData uses the helper without a null check. The snap helper is
 * attached again only when the card's displayType changes, and a hint scroll animation runs only
 * while a stored setting is still false.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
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
import com.wellatro.nightmode.preference.NightModeConfig;

public class ThemeCenterListCardView extends LinearLayout implements FeedUiController.ISupportPaddingAdjustment, View.OnClickListener {
    public static final int ITEM_DIVIDE = DensityUtil.dp2pxUsingDimenId(R.dimen.theme_channel_kuaishou_divider);

    protected Context mContext;
    protected boolean mbNightMode;
    protected int mSourceType = 0;

    protected ListViewItemData mItemData;
    protected ThemeCenterListCard mCardData;

    /**
     * Makes the one-time wiring survive rebinding, so decorations and listeners are not added
     * twice.
     */
    private boolean mbViewInited;
    protected ThemeSepcialHeaderView header;
    private TouchEventDealSelfRecyclerView rvList;
    protected ThemeSpecialHorizontalScrollAdapter adapter;

    public ThemeCenterListCardView(Context context) {
        super(context);
        init(context);
    }

    public ThemeCenterListCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeCenterListCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Night mode is read once, at construction.
        mbNightMode = NightModeConfig.getInstance().getNightMode();

        inflateLayout();
    }

    private void inflateLayout() {
        FeedUiController.getInstance().inflateLayout(this);
    }

    private ThemeCenterActionHelper mHelper;

    public void setThemeCenterActionHelper(ThemeCenterActionHelper helper) {
        mHelper = helper;
    }

    public void setItemData(ListViewItemData listViewItemData, int sourceType) {
        // Null or wrong-typed data is ignored, and whatever the view showed before stays on
        // screen.
        if (listViewItemData == null || !(listViewItemData.data instanceof ThemeCenterListCard)) {
            return;
        }
        mSourceType = sourceType;
        mItemData = listViewItemData;
        mCardData = (ThemeCenterListCard) mItemData.data;

        initWidgets();
        showItemData();
    }

    private void initWidgets() {
        if (mbViewInited) return;

        mbViewInited = true;
        header = (ThemeSepcialHeaderView) findViewById(R.id.header);
        header.setOnClickListener(this);

        rvList = (TouchEventDealSelfRecyclerView) findViewById(R.id.rvList);
        adapter = new ThemeSpecialHorizontalScrollAdapter(mContext);
        // Added only on the first setup. Adding it again on every bind would stack the spacing.
        rvList.addItemDecoration(new HorizontalSpaceItemDecoration(ITEM_DIVIDE,
                ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN, ITEM_DIVIDE));
        rvList.setLayoutManager(new ScrollSpeedLinearLayoutManger(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvList.setAdapter(adapter);
        // The footer is enabled before the first setData, so that call adds the footer row.
        adapter.addFindMoreView(rvList);

        setOnClickListener(this);
    }

    private void showItemData() {
        header.setThemeIcon(mCardData.mDisplayInfo.headerIcon, -2, -2, false)
                .setTitle(mCardData.mDisplayInfo.headerName, true)
                .showMoreArrow(true, mCardData.mDisplayInfo.footerTitle);

        // Throws if no helper was set beforehand.
        mHelper.setThemeCard(mCardData);
        // Starts at index 0 and uses the whole content size as the minimum, and therefore as the
        // target.
        adapter.setData(mCardData, 0, mCardData.contentList.size(), mHelper);
        setSnapHelper();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_themecenter_cardview;
    }

    @Override
    public void adjustCardViewPadding() {
        int leftmargin = ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN;
        // Looks up the header itself, so it works even before initWidgets has assigned the field.
        header = (ThemeSepcialHeaderView) findViewById(R.id.header);
        header.setPadding(leftmargin,
                header.getPaddingTop(), leftmargin,
                header.getPaddingBottom());
    }

    @Override
    public void onClick(View v) {
        // Header: navigates to theme page
        if (v.getId() == R.id.header) {
            if (mHelper != null) {
                mHelper.switchToTheme(mContext);
            }
        }
    }

    /**
     * The starting value of -1 makes the first setSnapHelper call always attach a helper.
     */
    private int OldDisplayType = -1;

    private void setSnapHelper() {
        int displayType = mCardData.displayType;

        if (OldDisplayType != displayType) {
            // A SnapHelper's attachToRecyclerView throws IllegalStateException if the RecyclerView
            // already has an OnFlingListener, so the old one is cleared first.
            rvList.setOnFlingListener(null);
            StartSnapHelper helper = new StartSnapHelper();
            // The snap offset is the default item margin minus the divider.
            helper.setLeftMargin(ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN - ITEM_DIVIDE);
            helper.hasFindMoreView(true);
            helper.attachToRecyclerView(rvList);

            // The flag is written right after the animation starts, so the hint plays only while
            // the stored value is still false.
            if (!SettingsUtil.readBoolean("show_animation_in_ThemeCenterListCardView", false)) {
                animation(rvList);
                SettingsUtil.writeBoolean("show_animation_in_ThemeCenterListCardView", true);
            }
        }

        OldDisplayType = displayType;
    }

    private void animation(final RecyclerView rvList) {
        if (rvList == null) return;

        // Caps the hint scroll at position 3. With 2 content items, min(2, 3) = 2, which is the
        // footer row's position; with 10 items it scrolls to position 3.
        rvList.smoothScrollToPosition(Math.min(mCardData.contentList.size(), 3));

        // Used only as a timer: it animates toward 200 over 2000 ms with a bounce curve, and the
        // scroll back starts once the value passes 150.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(200);
        valueAnimator.setDuration(2000).setInterpolator(new BounceInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (value > 150) {
                    rvList.smoothScrollToPosition(0);
                    // Cancelling stops any further updates, so the scroll back to 0 fires just
                    // once.
                    valueAnimator.cancel();
                }
            }
        });
        valueAnimator.start();
    }
}
