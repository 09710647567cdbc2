/*
 * Captures a RecyclerView by scrolling one view height at a time and measuring how far the list
 * actually moved. A listener added in initData adds |dy| to mScrollDistance and clears isScrolling
 * when the list goes idle. Each capture uses that distance to keep only the newly shown rows, and
 * adds the kept height to totalHeight, which sizes the merged image.
 */
package com.wellatro.news.util.longscreenshot.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.longscreenshot.BitmapUtil;
import com.wellatro.news.util.longscreenshot.LongShortCutHelperFactory;

public class RecyclerViewLongScreenShotHelper extends LongScreenShotBaseHelper {

    private RecyclerView mRecyclerView;
    private int mScrollDistance;                 //滑动总高度
    private int totalHeight;                    //长截屏总高度
    private RecyclerView.OnScrollListener mListsener;

    @Override
    void initData(View view) {
        if (view == null || !(view instanceof RecyclerView)) {
            CustomizedToastUtil.showPrompt("获取RecyclerView失败", false);
            return;
        }

        //注册滚动监听，记录滑动高度
        mRecyclerView = (RecyclerView) view;
        mListsener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The absolute value is taken, so a scroll up also counts as distance moved.
                mScrollDistance += Math.abs(dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                }
            }
        };
        mRecyclerView.addOnScrollListener(mListsener);
    }

    @Override
    void updateDataWhenScrollUp() {
        // 移除最后一张截图并扣除其高度
        totalHeight -= bitmaps.get(bitmaps.size() - 1).getHeight();
        bitmaps = bitmaps.subList(0, bitmaps.size() - 1);
        mScrollDistance = 0;
    }


    @Override
    boolean isReachBottomEdge() {
        // canScrollVertically(1) is false once the list cannot move further down.
        return !mRecyclerView.canScrollVertically(1);
    }

    @Override
    void updateDataWhenScrollDown() {
        saveBitmapAndCalculateHeight();
        // Cleared after the capture, so the listener measures only the coming scroll.
        mScrollDistance = 0;
    }

    @Override
    void doScrollAction(boolean isScrollUp) {
        mRecyclerView.smoothScrollBy(0, isScrollUp? -mViewHeight: mViewHeight, new LinearInterpolator());
    }

    @Override
    void getFinalShortCut(final LongShortCutHelperFactory.onCallBackListener listener) {
        // The screen showing at merge time is captured too, so the merge holds one more screen
        // than there were scroll-down steps.
        saveBitmapAndCalculateHeight();

        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                String bitmap = BitmapUtil.mergeBitmap(bitmaps, mViewWidth, totalHeight, 0, mDocTitle, mDocUrl);
                listener.mergeFinish(bitmap);
                // Runs after the listener gets the result; it clears the screens and counters and
                // detaches the scroll listener.
                reset();
            }
        });
    }

    /**
     * A first capture (distance 0) or a full step keeps the whole view. A short step, such as 400
     * px of a 1000 px view at the end of the list, crops from row 600 and adds 400 to totalHeight.
     */
    private void saveBitmapAndCalculateHeight() {
        // 存截图Bitmap&&计算长图总高度
        if (mScrollDistance == 0 || mScrollDistance == mViewHeight) {
            // 一次滚动时，截屏高度就是mViewHeight
            addBitmap(mRecyclerView);
            totalHeight += mViewHeight;
        } else {
            // 只截取滑动后新露出的部分，高度为mScrollDistance
            addBitmap(mRecyclerView,mViewHeight - mScrollDistance);
            totalHeight += mScrollDistance;
        }
    }

    @Override
    public void reset() {
        super.reset();
        mScrollDistance = totalHeight = 0;
        mRecyclerView.removeOnScrollListener(mListsener);
    }
}
