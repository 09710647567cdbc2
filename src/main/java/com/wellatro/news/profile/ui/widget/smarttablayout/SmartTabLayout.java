package com.wellatro.news.profile.ui.widget.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * A scrollable row of tabs bound to a ViewPager: one tab per page (made by the TabProvider), a
 * tap on a tab shows its page, and an indicator under the tabs follows the pager while it
 * scrolls. The selected tab is in the selected state, so colour selectors mark it.
 */
public class SmartTabLayout extends HorizontalScrollView {

    private final SmartTabStrip mTabStrip;
    private ViewPager mViewPager;
    private TabProvider mTabProvider;
    private final PageListener mPageListener = new PageListener();

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new SmartTabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(TabProvider provider) {
        mTabProvider = provider;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        mTabStrip.setCustomTabColorizer(colorizer);
    }

    public SmartTabStrip getTabStrip() {
        return mTabStrip;
    }

    public View getTabAt(int position) {
        return mTabStrip.getChildAt(position);
    }

    public void updateTabTextColor(ColorStateList color) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tab = mTabStrip.getChildAt(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(color);
            }
        }
    }

    /**
     * Binds the pager and makes its tabs; call after the pager has its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        mTabStrip.removeAllViews();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = mTabProvider != null ? mTabProvider.createTabView(mTabStrip, i, adapter) : createDefaultTab(adapter, i);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab);
        }
        select(viewPager.getCurrentItem());
        mTabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
    }

    private View createDefaultTab(PagerAdapter adapter, int position) {
        TextView textView = new TextView(getContext());
        textView.setText(adapter.getPageTitle(position));
        textView.setGravity(android.view.Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        textView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    private void select(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Keeps the selected tab in sight: scrolls so that the tab (moved on by the scroll offset)
     * starts at the left edge, as far as the row allows.
     */
    private void scrollToTab(int position, float offset) {
        View tab = mTabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        int x = tab.getLeft();
        View next = mTabStrip.getChildAt(position + 1);
        if (next != null) {
            x += (int) ((next.getLeft() - tab.getLeft()) * offset);
        }
        scrollTo(x, 0);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            mTabStrip.onViewPagerPageChanged(position, 0f);
            scrollToTab(position, 0f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Makes the view of one tab.
     */
    public interface TabProvider {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    /**
     * The colours of the indicator and of the dividers between tabs, per tab.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }
}
