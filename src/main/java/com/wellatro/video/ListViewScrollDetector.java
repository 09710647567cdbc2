/*
 * Turns scroll events from a ListView, a RecyclerView or a YdScrollContentLayout into one set of
 * abstract callbacks. Each event runs beforeScroll, then onScrollUp for a positive vertical change
 * or onScrollDown for a negative one, then afterScroll. No direction callback fires when the
 * change is zero. ListView and YdScrollContentLayout events share the running scrollY and
 * mScrollDeltaY, while RecyclerView events use the dy they are given.
 */
package com.wellatro.video;

import android.support.v4.widget.YdScrollContentLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

import com.wellatro.news.util.Log;

import java.util.Hashtable;
import java.util.Map;

public abstract class ListViewScrollDetector extends RecyclerView.OnScrollListener
        implements AbsListView.OnScrollListener, YdScrollContentLayout.ScrollListener{

    public static final String  TAG           = ListViewScrollDetector.class.getSimpleName();
    /** --listview滚动的delta-- */
    protected        int         mScrollDeltaY;
    /** -【总】-listview滚动的计算高度 */
    private          int         scrollY;
    /** --item的高度,key是item的position,value是item的高度*/
    private final    Map<Integer, Integer> listViewItemHeights = new Hashtable<>();

    @Override
    public void onScrollStateChanged(final AbsListView listView, final int scrollState) {

    }

    @Override
    public void onScroll(final AbsListView listView, final int firstVisibleItem, final
            int visibleItemCount, final int totalItemCount) {
        printLog("onScroll: ");
        beforeScroll();
        // With no child view, c is null and calculateScroll does nothing, so only beforeScroll and
        // afterScroll fire.
        final View          c           = listView.getChildAt(0);
        calculateScroll(c, listView.getFirstVisiblePosition());
        afterScroll();
    }

    @Override
    public void onScrolled(final RecyclerView view, final int dx, final int dy) {
        printLog("onScrolled: ");
        beforeScroll();
        // Uses the RecyclerView's own dy; scrollY and mScrollDeltaY are not changed on this path.
        if (dy > 0) {
            //向下滚动
            onScrollUp();
        } else if (dy < 0) {
            //向上滚动
            onScrollDown();
        }
        afterScroll();
    }

    /**
     * 根据已知的item高度累计滚动距离,并按变化方向回调
     * @param c
     * @param firstVisiblePosition
     */
    private void calculateScroll(final View c, final int firstVisiblePosition) {
        if (null != c) {
            final int oldScrollY = scrollY;
            // Offset inside the first visible item; its top is zero or negative once it slides
            // past the list's top edge.
            scrollY = -c.getTop();
            listViewItemHeights.put(firstVisiblePosition, c.getHeight());
            // Adds the recorded heights of earlier positions and skips any that were never
            // recorded. Example: first visible position 2, top -30, recorded heights 100 and 120
            // give 30+100+120=250. If the previous value was 200, the delta is 50 and onScrollUp
            // fires.
            for (int i = 0; i < firstVisiblePosition; i++) {
                if (listViewItemHeights.get(i) != null) {
                    scrollY += listViewItemHeights.get(i);
                }
            }
            mScrollDeltaY = scrollY - oldScrollY;
            if (mScrollDeltaY > 0) {
                //向下滚动
                onScrollUp();
            } else if (mScrollDeltaY < 0) {
                //向上滚动
                onScrollDown();
            }
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent() {

    }

    @Override
    public void onScrollChanged(final int scrollY) {
        printLog("onScrollChanged: ");
        beforeScroll();
        // The argument is an absolute position, so the delta comes straight from it rather than
        // being rebuilt from item heights as on the ListView path.
        final int oldScrollY = this.scrollY;
        mScrollDeltaY = scrollY - oldScrollY;
        this.scrollY = scrollY;
        if (mScrollDeltaY > 0) {
            //向下滚动
            onScrollUp();
        } else if (mScrollDeltaY < 0) {
            //向上滚动
            onScrollDown();
        }
        afterScroll();
    }


    @Override
    public void onScrollStateChanged(final int scrollState) {

    }

    private static void printLog(final String log) {
        // Writes debug output only when the app's log level is 2 or lower.
        if (Log.getLogLevel() <= 2) {
            android.util.Log.d(TAG, log);
        }
    }

    /**
     * 垂直滚动前的回调
     */
    public abstract void beforeScroll();

    /**
     * 垂直滚动的回调
     */
    public abstract void afterScroll();

    /**
     * 向上滚动的回调方法
     */
    public abstract void onScrollUp();

    /**
     * 向下滚动的回调方法
     */
    public abstract void onScrollDown();
}
