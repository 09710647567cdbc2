/*
 * Captures a WebView by animating scrollY one view height per step, and works out in advance how
 * many full steps the page allows. initData turns the content height into pixels and splits the
 * part below mTopY into scrollNum full screens plus a lastHeight remainder. These counts decide
 * the bottom edge, the merged image's height and the size of its last screen.
 */
package com.wellatro.news.util.longscreenshot.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.longscreenshot.BitmapUtil;
import com.wellatro.news.util.longscreenshot.LongShortCutHelperFactory;

public class WebViewLongScreenShotHelper extends LongScreenShotBaseHelper {

    private WebView mWebView;
    private int mContentHeight;
    private int scrollNum, lastHeight;

    @Override
    void initData(View view) {
        if (view == null || !(view instanceof WebView)) {
            CustomizedToastUtil.showPrompt("获取webview失败", false);
            return;
        }
        mWebView = (WebView) view;
        // Scaled by getScale so the content height can be compared with the view's pixel heights.
        mContentHeight = (int) ((float) mWebView.getContentHeight() * mWebView.getScale());
        if (mContentHeight <= 0) {
            CustomizedToastUtil.showPrompt("获取webview内容高度失败", false);
            return;
        }

        // Example: content 3500, mTopY 0 and view height 1000 give scrollNum 3 and lastHeight 500.
        scrollNum = (mContentHeight - mTopY) / mViewHeight;
        lastHeight = (mContentHeight - mTopY) % mViewHeight;
    }

    @Override
    void updateDataWhenScrollUp() {
        // 移除最后一张截图
        bitmaps = bitmaps.subList(0, bitmaps.size() - 1);
    }

    @Override
    boolean isReachBottomEdge() {
        // 由内容高度算出总滚动次数，截屏数等于总次数时即到底部
        return bitmaps.size() == scrollNum;
    }

    @Override
    void updateDataWhenScrollDown() {
        addBitmap(mWebView);
    }

    @Override
    void doScrollAction(boolean isScrollUp) {
        ObjectAnimator animator = ObjectAnimator.ofInt(mWebView, "scrollY",
                mWebView.getScrollY(), isScrollUp ? (mWebView.getScrollY() - mViewHeight) :
                        (mWebView.getScrollY() + mViewHeight));
        // isScrolling is cleared only when the 1000 ms animation ends, which allows the next
        // scroll or merge.
        animator.setDuration(1000).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isScrolling = false;
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    void getFinalShortCut(final LongShortCutHelperFactory.onCallBackListener listener) {


        addBitmap(mWebView);
        final int mergeHeight;
        int mergeLastHeight = 0;
        if (bitmaps.size() == 1) {
            mergeHeight = mViewHeight;
        } else {
            // With scrollNum 3, four screens means the page end was reached, so the height is the
            // whole content below mTopY (3500) and the last screen is cut to lastHeight (500).
            // Otherwise the height is the distance scrolled plus one screen, so scrollY 2000 gives
            // 3000.
            if (bitmaps.size() == scrollNum + 1) {
                mergeHeight = mContentHeight - mTopY;
            } else {
                mergeHeight = mWebView.getScrollY() - mTopY + mViewHeight;
            }

            // 是最后一屏截图需要且只需要在列表中传入最后一屏的需要展示的最小size。
            if (bitmaps.size() >= scrollNum + 1) {
                mergeLastHeight = lastHeight;
            }
        }

        final int finalMergeLastHeight = mergeLastHeight;
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                String bitmap = BitmapUtil.mergeBitmap(bitmaps, mViewWidth, mergeHeight, finalMergeLastHeight, mDocTitle, mDocUrl);
                listener.mergeFinish(bitmap);
                // Clears the counters after the listener gets the result.
                reset();
            }
        });
    }

    @Override
    public void reset() {
        super.reset();
        mContentHeight = scrollNum = lastHeight =  0;
    }
}
