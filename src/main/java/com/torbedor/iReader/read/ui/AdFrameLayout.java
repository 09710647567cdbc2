package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the ad views laid over the page. It covers the whole page but takes only the touches that
 * fall on the ad the highlighter placed on it (the fragment's bounds); every other touch goes on
 * to the page beneath.
 */
public class AdFrameLayout extends FrameLayout {
    private BookBrowserFragment fragment;

    public AdFrameLayout(Context context) {
        super(context);
    }

    public AdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        RectF bounds = fragment == null ? null : fragment.getBounds();
        if (getChildCount() == 0 || bounds == null || !bounds.contains(ev.getX(), ev.getY())) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
