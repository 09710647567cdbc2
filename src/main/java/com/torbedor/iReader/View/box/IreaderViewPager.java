package com.torbedor.iReader.View.box;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the reading font panel. Inside the panel it keeps a horizontal swipe to itself, so
 * the reading screen under it does not turn pages meanwhile.
 */
public class IreaderViewPager extends ViewPager {

    public IreaderViewPager(Context context) {
        this(context, null);
    }

    public IreaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
