/*
 * ViewPager whose paging depends on the bookshelf display mode and on an app-wide scroll-enable
 * flag, and which also keeps a vertical offset that it applies as translationY. Touches are
 * intercepted only in the bookshelf's Normal mode while the flag is on, and while the flag is off
 * the next non-move event turns it back on. Throwables from ViewPager touch handling are logged
 * and the event is reported as not handled. setOffset, setScrollTo and setIsCanSpread share
 * mOffset, mScroll and mIsCanSpread, and resetTranslationY decides which of them moves the pager.
 */
package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.BookShelfFragment;
import com.torbedor.iReader.bookshelf.ui.BookShelfStateHolder;
import com.torbedor.iReader.tools.LOG;

/**
 * 可以是拦截滑动事件的  viewpager
 */
public class InterceptScrollViewPager extends ViewPager {

    /**
     * While true, the pager is moved by mOffset; while false, it follows mScroll instead.
     */
    private boolean mIsCanSpread = true;
    private float mScroll;
    private float mOffset;

    /**
     * Scroll limit in pixels, one less than the top-bar offset dimension, so a 120 px dimension
     * gives 119.
     */
    public int mScrollTag;

    public InterceptScrollViewPager(Context context) {
        super(context);
        init(context);
    }

    public InterceptScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScrollTag = this.getResources().getDimensionPixelOffset(R.dimen.book_library_offset_with_top_bar) - 1;
    }

    /**
     * 是否拦截ViewPager的滑动事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (BookShelfStateHolder.getInstance().getDisplayMode() == BookShelfFragment.DisplayMode.Normal) {
            if (APP.getEnableScrollToRigh()) {
                try {
                    return super.onInterceptTouchEvent(event);
                } catch (Throwable e) {
                    if (e!=null){
                        LOG.e(e);
                    }
                }
                return false;
            } else {
                // Flag off: a non-move event such as down or up turns it back on, but this event
                // is still not intercepted.
                if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    APP.setEnableScrollToRight(true);
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the flag off, move events are consumed without paging. The first non-move event
        // turns the flag back on, and only an up is then passed to the ViewPager, while any other
        // action is consumed.
        if (!APP.getEnableScrollToRigh()) {
            if (event.getAction() != MotionEvent.ACTION_MOVE) {
                APP.setEnableScrollToRight(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    return super.onTouchEvent(event);
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            try {
                return super.onTouchEvent(event);
            } catch (Throwable e) {
                if (e!=null){
                    LOG.e(e);
                }
            }
            return false;
        }
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Always false, so children are never asked whether they can scroll horizontally and
        // cannot stop the pager from taking a drag.
        return false;
    }

    @Override
    public void detachViewFromParent(View child) {
        super.detachViewFromParent(child);

    }

    @Override
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    public void setOffset(float mOffset) {
        this.mOffset = mOffset;
        // Moves the pager only when the offset is positive and spreading is allowed; otherwise the
        // value waits until resetTranslationY uses it.
        if (this.mOffset > 0 && mIsCanSpread) {
            setTranslationY(mOffset);
        }
    }

    public float getScrollOffset() {
        if (!mIsCanSpread) {
            return mScroll;
        }
        return 0;
    }

    public void setScrollTo(float scsroll) {
        this.mScroll = scsroll;
        // Clamped to 0..mScrollTag. Reaching the limit also sets mOffset to the limit and returns
        // to spread mode, so with a limit of 119 a scroll of 150 leaves both mScroll and mOffset
        // at 119.
        if (mScroll < 0) {
            mScroll = 0;
        }
        if (mScroll >= mScrollTag) {
            this.mScroll = mScrollTag;
            this.mOffset = mScrollTag;
            mIsCanSpread = true;
        }
        resetTranslationY();
    }

    public boolean isCanSpread() {
        return mIsCanSpread;
    }

    public void setIsCanSpread(boolean mIsCanSpread) {
        this.mIsCanSpread = mIsCanSpread;
        // Entering spread mode discards the stored scroll value.
        if (mIsCanSpread) {
            mScroll = 0;
        }
        resetTranslationY();
    }

    /**
     * Same order of priority as getOffset: a positive offset in spread mode, otherwise a positive
     * scroll outside it, otherwise 0.
     */
    private void resetTranslationY() {
        if (mOffset > 0 && mIsCanSpread) {
            setTranslationY(mOffset);
        } else if (mScroll > 0 && !mIsCanSpread) {
            setTranslationY(mScroll);
        } else {
            setTranslationY(0);
        }
    }

    public boolean isScrollTop() {
        // True only outside spread mode and while the scroll is still below the limit.
        return !mIsCanSpread && !(mScroll >= mScrollTag);
    }

    public float getOffset() {
        if (mOffset > 0 && mIsCanSpread) {
            return mOffset;
        } else if (mScroll > 0 && !mIsCanSpread) {
            return mScroll;
        }
        return 0;
    }

}
