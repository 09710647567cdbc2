/*
 * A content WebView that stops its parent from taking over near-horizontal drags made in a band of
 * the screen. It remembers the touch-down point and decides on each move.
 */
package com.wellatro.news.ui.content.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;

public class QihuWebView extends YdContentWebView {
    private static final String TAG = QihuWebView.class.getSimpleName();
    private float downX;
    private float downY;

    public QihuWebView(Context context) {
        super(context);
    }

    public QihuWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public QihuWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float distanceY = downY - moveY;

                // Under 60 pixels of vertical travel, with down and current x both in the band,
                // the parent may not intercept. 60 or more gives interception back, and small
                // moves outside the band change nothing.
                if (Math.abs(distanceY) < 60) {
                    if (isInCenter(downX) && isInCenter(moveX)) {
                        LogUtils.i(TAG, "Swipe Disallow Intercept: true");
                        requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Every event still goes to the WebView's own handling.
        return super.onTouchEvent(ev);
    }

    private boolean isInCenter(float x) {
        // Strictly between one fifth and three fifths of screen width, e.g. 216 to 648 on a
        // 1080-pixel screen.
        return x > (DensityUtil.getScreenWidth() / 5) && x < (DensityUtil.getScreenWidth() * 3 / 5);
    }
}
