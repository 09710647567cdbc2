package com.torbedor.iReader.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dots under a pager that is split into groups (one group per emoticon pack): the dots show the
 * pages of the current page's group, with the current page filled. setIndicatorData gives the
 * page count of each group.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int[] groupSizes = new int[0];
    private int current;
    private final float radius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = getResources().getDisplayMetrics().density * 3;
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            current = pager.getCurrentItem();
        }
        invalidate();
    }

    /** Page count of each group, in pager order. */
    public void setIndicatorData(int[] sizes) {
        groupSizes = sizes == null ? new int[0] : sizes;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        listener = l;
    }

    /** The panel passes on its touches; the dots are redrawn when a touch ends. */
    public void handleTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int start = 0;
        for (int size : groupSizes) {
            if (current < start + size) {
                float gap = radius * 4;
                float width = (size - 1) * gap;
                float x = (getWidth() - width) / 2f;
                float y = (getHeight() - getPaddingBottom()) / 2f;
                for (int i = 0; i < size; i++) {
                    paint.setColor(start + i == current ? 0xff888888 : 0xffd8d8d8);
                    canvas.drawCircle(x + i * gap, y, radius, paint);
                }
                return;
            }
            start += size;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
