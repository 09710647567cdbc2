package com.wellatro.news.ui.content.video.vine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.wellatro.news.ui.content.video.vine.OnSwipeLeftListener;

/**
 * A strip over a full-screen video that tells a swipe to the left: a fling leftwards, wider than
 * high and longer than the touch slop.
 */
public class VineSwipeLeftDetectView extends View {
    private OnSwipeLeftListener mListener;
    private GestureDetector mDetector;

    public VineSwipeLeftDetectView(Context context) {
        super(context);
        init(context);
    }

    public VineSwipeLeftDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VineSwipeLeftDetectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (dx < -touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    if (mListener != null) {
                        mListener.onSwipe();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }
        });
    }

    public void setOnSwipeLeftListener(OnSwipeLeftListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
