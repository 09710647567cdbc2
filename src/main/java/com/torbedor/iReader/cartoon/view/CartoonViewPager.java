package com.torbedor.iReader.cartoon.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.torbedor.iReader.cartoon.ui.CartoonPagerAdaper;

/**
 * The cartoon reader's pager in left-right mode: one CartoonPageView a page (CartoonPagerAdaper).
 * While a second finger is down (zooming a page) it does not turn pages. A danmaku line the reader
 * writes goes on the page in front.
 */
public class CartoonViewPager extends ViewPager {

    private boolean touchEnabled = true;
    private int pageCount;

    public CartoonViewPager(Context context) {
        super(context);
    }

    public CartoonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** How many pages the reader laid out (the pages of the loaded chapters and the placeholders). */
    public void setPageCount(int count) {
        pageCount = count;
    }

    /** Writes a danmaku line on the page in front. */
    public void setEditorText(String text) {
        if (getAdapter() instanceof CartoonPagerAdaper) {
            CartoonPageView view = ((CartoonPagerAdaper) getAdapter()).getCurrentView();
            if (view != null) {
                view.getDanmuLayer().addLine(text);
                view.getZoomImageView().invalidate();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchEnabled && super.onTouchEvent(ev);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.pageCount = pageCount;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        pageCount = saved.pageCount;
    }

    /** The pager's own state and the page count. */
    public static class SavedState extends AbsSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        int pageCount;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            pageCount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(pageCount);
        }
    }
}
