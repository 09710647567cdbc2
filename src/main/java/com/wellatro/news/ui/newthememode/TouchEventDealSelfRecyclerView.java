package com.wellatro.news.ui.newthememode;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal list inside a vertical one: it keeps horizontal drags for itself (the parent list
 * gets the vertical ones), and while its last item is on screen it tells the listener how far
 * that item reaches in from the right edge, so a "find more" footer can stretch with the pull.
 */
public class TouchEventDealSelfRecyclerView extends RecyclerView {

    public interface OnLastItemVisibleListener {
        /**
         * @param itemRightMarginScreen     distance from the last item's left edge to the list's right edge
         * @param lastItemRightMarginScreen the same distance at the previous touch event
         */
        void onLastItemVisible(MotionEvent ev, int itemRightMarginScreen, int lastItemRightMarginScreen);
    }

    private OnLastItemVisibleListener mListener;
    private float mDownX;
    private float mDownY;
    private int mLastItemRightMargin;

    public TouchEventDealSelfRecyclerView(Context context) {
        super(context);
    }

    public TouchEventDealSelfRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventDealSelfRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastItemRightMargin = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mDownY) > Math.abs(ev.getX() - mDownX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mListener != null && getAdapter() != null && getLayoutManager() instanceof LinearLayoutManager) {
            int last = getAdapter().getItemCount() - 1;
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            if (last >= 0 && layoutManager.findLastVisibleItemPosition() == last) {
                View lastView = layoutManager.findViewByPosition(last);
                if (lastView != null) {
                    int margin = getWidth() - lastView.getLeft();
                    mListener.onLastItemVisible(e, margin, mLastItemRightMargin == 0 ? margin : mLastItemRightMargin);
                    mLastItemRightMargin = margin;
                }
            }
        }
        return super.onTouchEvent(e);
    }
}
