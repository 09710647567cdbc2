package com.torbedor.iReader.ui.view.widget.slidingBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs over a pager, one per page title, with a line under the current one that slides as the
 * pager scrolls. A tap on a tab goes to the tab-click listener when one is set, else turns the
 * pager; the pager's page events are handed on to the delegate listener.
 */
public class SlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnTabSelectListener tabClickListener;
    private int position;
    private float offset;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(0xffe8554d);
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        position = pager.getCurrentItem();
        buildTabs();
    }

    public void setDelegatePageListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setDelegateTabClickListener(OnTabSelectListener listener) {
        tabClickListener = listener;
    }

    private void buildTabs() {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickListener != null) {
                        tabClickListener.onTabSelected(index);
                    } else {
                        pager.setCurrentItem(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
        position = pos;
        offset = positionOffset;
        invalidate();
        if (delegatePageListener != null) {
            delegatePageListener.onPageScrolled(pos, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int pos) {
        position = pos;
        offset = 0f;
        updateSelection();
        if (delegatePageListener != null) {
            delegatePageListener.onPageSelected(pos);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegatePageListener != null) {
            delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        View tab = getChildAt(Math.min(position, getChildCount() - 1));
        float left = tab.getLeft() + offset * tab.getWidth();
        float lineHeight = getResources().getDisplayMetrics().density * 2;
        canvas.drawRect(left + tab.getWidth() / 4f, getHeight() - lineHeight, left + tab.getWidth() * 3 / 4f, getHeight(), linePaint);
    }
}
