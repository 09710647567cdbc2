package com.wellatro.news.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (pages then change only through setCurrentItem),
 * and which remembers where the last touch went down, so a screen can tell how far a swipe went.
 */
public class YdViewPager extends ViewPager {

    private boolean mEnableTouch = true;
    private float mStartX;

    public YdViewPager(Context context) {
        super(context);
    }

    public YdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableTouch(boolean enableTouch) {
        mEnableTouch = enableTouch;
    }

    /**
     * Raw x of the last finger-down on the pager.
     */
    public float getStartX() {
        return mStartX;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mStartX = ev.getRawX();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mEnableTouch && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mEnableTouch && super.onTouchEvent(ev);
    }
}
