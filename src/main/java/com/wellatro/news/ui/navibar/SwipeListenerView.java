/*
 * A RelativeLayout that watches vertical drags passing through to its children and reports them to
 * a listener as up or down scrolls. onInterceptTouchEvent records the Y of each down event and
 * compares each move against it. It then returns the parent's result, so watching never changes
 * which view gets the touch.
 */
package com.wellatro.news.ui.navibar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SwipeListenerView extends RelativeLayout {
    public static final String TAG = SwipeListenerView.class.getSimpleName();

    private float mDownY;

    /**
     * Threshold in pixels, compared against view-local Y values from getY.
     */
    private static final int mDistance = 20;

    private OnScrollListener mScrollListener;

    public SwipeListenerView(Context context) {
        super(context);
    }

    public SwipeListenerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeListenerView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwipeListenerView(Context context, AttributeSet attrs,
                             int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, so this layout itself never consumes a touch stream.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                // Example: down at 100 and a move at 125 give 25 > 20, so onScrollDown fires. It
                // fires again on every later move while the finger stays beyond 20 pixels.
                if (moveY - mDownY > mDistance) {
                    if (mScrollListener != null) {
                        mScrollListener.onScrollDown();
                    }
                } else if (mDownY - moveY > mDistance) {
                    if (mScrollListener != null) {
                        mScrollListener.onScrollUp();
                    }
                }
                break;
            default:
                break;
        }
        // Delegating keeps the default interception, so children still receive the events.
        return super.onInterceptTouchEvent(event);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScrollUp();
        void onScrollDown();
    }
}
