/*
 * Adds direct control of a RecyclerView's fling. During construction, reflection captures the
 * list's internal flinger object, its fling(int,int) method and its OverScroller. fling,
 * getCurrVelocity and abortAnimation go through these and do nothing, or return 0, when reflection
 * failed. setFakeDown makes the next ACTION_DOWN be intercepted once. smoothScrollBy splits
 * downward scrolls with a YdScrollContentLayout parent.
 */
package com.wellatro.news.ui.content;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.YdScrollContentLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.OverScroller;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class YdRecyclerView extends com.wellatro.nightmode.widget.YdRecyclerView {
    private final static String LOG_TAG = YdRecyclerView.class.getSimpleName();
    private Method mFlingMethod;
    private Object mViewFlinger;
    private OverScroller mViewFlingerScroller;
    private Method mRunMethod;
    private boolean isFakeDown;
    private Method mSmoothScrollByMethod;

    public YdRecyclerView(Context context) {
        super(context);
        init();
    }

    public YdRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YdRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // Grabs RecyclerView's internal ViewFlinger and its scroller via reflection.
    public void init() {
        // Throwable is caught, so any failure leaves the later fields null and the fling helpers
        // quietly inactive.
        try {
            Field vf = RecyclerView.class.getDeclaredField("mViewFlinger");
            vf.setAccessible(true);
            mViewFlinger = vf.get(this);
            // The method is looked up even when the flinger is null; fling() checks both before
            // invoking.
            Class<?> clz = Class.forName("android.support.v7.widget.RecyclerView$ViewFlinger");
            mFlingMethod = clz.getDeclaredMethod("fling", int.class, int.class);
            mFlingMethod.setAccessible(true);
            if (mViewFlinger != null) {
                Field fieldScroller = clz.getDeclaredField("mScroller");
                fieldScroller.setAccessible(true);
                Object scrollerObj = fieldScroller.get(mViewFlinger);
                if (scrollerObj instanceof OverScroller) {
                    mViewFlingerScroller = (OverScroller) scrollerObj;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void fling(int velocityY) {
        try {
            if (mFlingMethod != null && mViewFlinger != null) {
                // The horizontal velocity is always 0, so only vertical flings are started.
                mFlingMethod.invoke(mViewFlinger, 0, velocityY);
            } else {
                Log.v(LOG_TAG, "mFlingMethod instance is null.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int getCurrVelocity() {
        int ret = 0;
        if (mViewFlingerScroller != null) {
            // The scroller reports a float velocity; it is rounded, and 0 is returned when no
            // scroller was captured.
            ret = Math.round(mViewFlingerScroller.getCurrVelocity());
        }
        return ret;
    }

    public void abortAnimation() {
        if (mViewFlingerScroller != null && !mViewFlingerScroller.isFinished()) {
            mViewFlingerScroller.abortAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A one-shot flag: the first ACTION_DOWN after setFakeDown(true) clears it and is
        // intercepted, so child views do not receive that down.
        if (isFakeDown && e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            isFakeDown = false;
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    public void setFakeDown(boolean b) {
        isFakeDown = b;
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        boolean bScroll = true;
        if (getParent() != null && getParent() instanceof YdScrollContentLayout) {
            YdScrollContentLayout parent = (YdScrollContentLayout) getParent();
            // For a downward scroll while the parent is in its cross zone, the parent takes up to
            // the gap between this list's top and the parent's scroll, and the list takes the
            // rest. For example, with top 300 and parent scrollY 100 the offset is 200: dy 500
            // gives parent 200 and list 300; dy 150 gives parent 150 and list 0.
            if (dy > 0 && parent.bScrollInCrossZone) {
                int offset = getTop() - parent.getScrollY();
                if (offset > dy) {
                    offset = dy;
                }
                dy -= offset;
                parent.smoothScrollBy(dx, offset);
                super.smoothScrollBy(dx, dy);
                bScroll = false;
            }
        }
        if (bScroll) {
            super.smoothScrollBy(dx, dy);
        }

    }

}
