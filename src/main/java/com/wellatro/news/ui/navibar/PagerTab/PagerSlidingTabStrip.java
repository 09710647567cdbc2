package com.wellatro.news.ui.navibar.PagerTab;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.ui.navibar.NaviTabDrawableParam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The row of tabs above a ViewPager: one tab per page, titled from the adapter, with the icon and
 * red point an IconTabProvider adapter asks for. The selected tab is highlighted and underlined,
 * the underline follows the swipe, and the row scrolls to keep the selected tab in view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements NavigatorHelper.OnNavigatorScrollListener {

    /**
     * An adapter that gives each tab its icon, red point and layout.
     */
    public interface IconTabProvider {
        NaviTabDrawableParam getNaviTabDrawable(int position);
    }

    public interface OnTabClickListener {
        void onTabClick(int pos);
    }

    private static final int DEFAULT_HIGHLIGHT_COLOR = 0xFFFC4246;

    private final LinearLayout mTabsContainer;
    private final NavigatorHelper mNavigatorHelper = new NavigatorHelper();
    private final Map<String, ViewPager.OnPageChangeListener> mPageListeners = new LinkedHashMap<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mTabPadding;

    private ViewPager mPager;
    private OnTabClickListener mOnTabClickListener;
    private boolean mShouldExpand;
    private int mTabPaddingExtra;
    private int mHighLightTextColor = DEFAULT_HIGHLIGHT_COLOR;
    private int mCurrentPosition;
    private float mCurrentPositionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp(2);
        mTabPadding = dp(10);
        mIndicatorPaint.setColor(mHighLightTextColor);
        mNavigatorHelper.setNavigatorScrollListener(this);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /**
     * Passes the pager's page events on to the listener; a later listener under the same tag
     * replaces the earlier one.
     */
    public void addOnPageChangeListener(String tag, ViewPager.OnPageChangeListener listener) {
        mPageListeners.put(tag, listener);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    /**
     * Expanded tabs share the width of the strip evenly.
     */
    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        if (mPager != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Extra horizontal padding on each side of every tab, in dp.
     */
    public void setTabPaddingEXtra(int extraDp) {
        mTabPaddingExtra = dp(extraDp);
        if (mPager != null) {
            notifyDataSetChanged();
        }
    }

    public void setHighLightTextColor(int color) {
        mHighLightTextColor = color;
        mIndicatorPaint.setColor(color);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView title = titleAt(i);
            if (title instanceof YdPagerTitleView) {
                ((YdPagerTitleView) title).setSelectedColor(color);
            }
        }
        if (mPager != null) {
            onSelected(mPager.getCurrentItem(), mTabsContainer.getChildCount());
        }
        invalidate();
    }

    public void clearRedPoint(int position) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab instanceof YdNaviItemView) {
            ((YdNaviItemView) tab).clearRedPoint();
        }
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            NaviTabDrawableParam param = adapter instanceof IconTabProvider
                    ? ((IconTabProvider) adapter).getNaviTabDrawable(i) : null;
            if (param == null) {
                param = NaviTabDrawableParam.createForEmpty(false);
            }
            addTab(i, adapter.getPageTitle(i), param);
        }
        mNavigatorHelper.setTotalCount(count);
        if (count > 0) {
            mCurrentPosition = mPager.getCurrentItem();
            mNavigatorHelper.onPageSelected(mCurrentPosition);
            for (int i = 0; i < count; i++) {
                if (i != mCurrentPosition) {
                    onDeselected(i, count);
                }
            }
        }
    }

    private void addTab(final int position, CharSequence title, NaviTabDrawableParam param) {
        YdNaviItemView tab = new YdNaviItemView(getContext());
        tab.initView(param.mLayout);
        TextView text = tab.getTextView();
        if (text != null) {
            text.setText(title);
            if (text instanceof YdPagerTitleView) {
                ((YdPagerTitleView) text).setNormalColor(text.getCurrentTextColor());
                ((YdPagerTitleView) text).setSelectedColor(mHighLightTextColor);
            }
        }
        if (isValid(param.mRedPointDrawable)) {
            tab.setRedPointDrawable(ContextCompat.getDrawable(getContext(), param.mRedPointDrawable));
        }
        if (isValid(param.mChannelIconDrawable)) {
            tab.setChannelIconDrawable(ContextCompat.getDrawable(getContext(), param.mChannelIconDrawable), false);
        }
        tab.setPadding(mTabPadding + mTabPaddingExtra, 0, mTabPadding + mTabPaddingExtra, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTabClickListener != null) {
                    mOnTabClickListener.onTabClick(position);
                }
                if (mPager != null) {
                    mPager.setCurrentItem(position);
                }
            }
        });
        LinearLayout.LayoutParams lp = mShouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mTabsContainer.addView(tab, lp);
    }

    private static boolean isValid(int res) {
        return res != NaviTabDrawableParam.INVALID_DRAWABLE && res != 0;
    }

    private TextView titleAt(int index) {
        View tab = mTabsContainer.getChildAt(index);
        return tab instanceof YdNaviItemView ? ((YdNaviItemView) tab).getTextView() : null;
    }

    /**
     * Scrolls the row so the tab starts offset pixels from the left, animated over duration ms.
     */
    public void scrollToChild(int position, int offset, Interpolator interpolator, int duration) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), Math.max(0, tab.getLeft() - offset));
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Keeps the tab at position, moved on by offset of the next one, in the middle of the row.
     */
    private void scrollToChild(int position, float offset) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        int left = tab.getLeft() + (int) (offset * tab.getWidth());
        scrollTo(left - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        if (next != null && mCurrentPositionOffset > 0f) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - mIndicatorHeight, right - inset, getHeight(), mIndicatorPaint);
    }

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            mNavigatorHelper.onPageScrolled(position, positionOffset, positionOffsetPixels);
            scrollToChild(position, positionOffset);
            invalidate();
            for (ViewPager.OnPageChangeListener l : new ArrayList<>(mPageListeners.values())) {
                l.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mNavigatorHelper.onPageSelected(position);
            for (ViewPager.OnPageChangeListener l : new ArrayList<>(mPageListeners.values())) {
                l.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mNavigatorHelper.onPageScrollStateChanged(state);
            if (state == ViewPager.SCROLL_STATE_IDLE && mPager != null) {
                mCurrentPosition = mPager.getCurrentItem();
                mCurrentPositionOffset = 0f;
                scrollToChild(mCurrentPosition, 0f);
                invalidate();
            }
            for (ViewPager.OnPageChangeListener l : new ArrayList<>(mPageListeners.values())) {
                l.onPageScrollStateChanged(state);
            }
        }
    };

    @Override
    public void onSelected(int index, int totalCount) {
        View tab = mTabsContainer.getChildAt(index);
        if (tab instanceof YdNaviItemView) {
            ((YdNaviItemView) tab).onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        View tab = mTabsContainer.getChildAt(index);
        if (tab instanceof YdNaviItemView) {
            ((YdNaviItemView) tab).onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        View tab = mTabsContainer.getChildAt(index);
        if (tab instanceof YdNaviItemView) {
            ((YdNaviItemView) tab).onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        View tab = mTabsContainer.getChildAt(index);
        if (tab instanceof YdNaviItemView) {
            ((YdNaviItemView) tab).onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }
}
