/*
 * Scroll view that lets touches inside a horizontal band of its content pass by, neither scrolling
 * nor taking them from children there. The band lies strictly between a top and a bottom offset in
 * content pixels, read from layout attributes or set through setIgnoreArea. It is off while the
 * bottom is 0 or less.
 */
package com.wellatro.news.ui.widgets.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.wellatro.news.R;

public class CustomizedScrollView extends ScrollView {
    int mIgnoreTop;
    int mIgnoreBottom;

    public CustomizedScrollView(Context context) {
        super(context);
    }

    public CustomizedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getIgnoreSettings(context, attrs);
    }

    public CustomizedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getIgnoreSettings(context, attrs);
    }

    private void getIgnoreSettings(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.wellatro_attr);
        mIgnoreTop = typedArray.getDimensionPixelSize(1, 0);
        mIgnoreBottom = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    public void setIgnoreArea(int top, int bottom) {
        mIgnoreTop = top;
        mIgnoreBottom = bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIgnoreBottom > 0) {
            // Adding the scroll offset turns the touch into content coordinates: touch y 50 at
            // scrollY 200 is 250, inside a band from 100 to 400.
            final int y = (int) ev.getY() + getScrollY();
            if (y < mIgnoreBottom && y > mIgnoreTop) {
                return false;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIgnoreBottom > 0) {
            final int y = (int) ev.getY() + getScrollY();
            if (y < mIgnoreBottom && y > mIgnoreTop) {
                // Declining to intercept leaves the gesture to the child under the finger.
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
