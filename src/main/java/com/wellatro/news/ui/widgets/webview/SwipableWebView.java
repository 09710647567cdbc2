/*
 * Turns quick horizontal flicks into previous and next callbacks, while every touch still goes
 * through the normal WebView handling first. The down event records the start position and time,
 * and move events set a latch once the finger has travelled far enough. The up event then sorts
 * the gesture by its distance, direction and duration. Tracking happens only while the view is
 * clickable.
 */
package com.wellatro.news.ui.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class SwipableWebView extends WebView {
    /**
     * Position and time of the latest up event, set only when that gesture had moved.
     */
    long currentTime;
    float currentX;
    float currentY;

    private long downTime;

    /**
     * Start point and time of the gesture; all three are set on the down event.
     */
    private float downXValue;

    private float downYValue;

    private boolean hasMoved;

    private float lastTouchX;
    private float lastTouchY;
    private final String TAG = SwipableWebView.class.getSimpleName();
    private OnSwipingListener mSwipingListener;

    public SwipableWebView(Context context) {
        super(context);
        init();
    }

    public SwipableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SwipableWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        init();
    }

    protected void init() {
    }

    public void setOnSwipingListener(OnSwipingListener listener) {
        mSwipingListener = listener;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The WebView always handles the event first, so scrolling and links keep working whether
        // or not a swipe is found.
        boolean consumed = super.onTouchEvent(motionEvent);
        if (isClickable())
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // hasMoved latches once the finger is more than 10 px from the
                    // down point on either axis. lastTouch is only set on down, so the distance is
                    // measured from there.
                    this.hasMoved = this.hasMoved || Math.abs(motionEvent.getX() - this.lastTouchX) > 10.0D
                            || Math.abs(motionEvent.getY() - this.lastTouchY) > 10.0D;
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap without movement returns false, reporting the up event as not consumed
                    // even on a clickable view.
                    if (!this.hasMoved)
                        return false;
                    this.hasMoved = false;
                    this.currentX = motionEvent.getX();
                    this.currentY = motionEvent.getY();
                    this.currentTime = motionEvent.getEventTime();
                    float differenceX = Math.abs(this.downXValue - this.currentX);
                    float differenceY = Math.abs(this.downYValue - this.currentY);
                    // Gestures that are more vertical than horizontal, or that drift more than 150
                    // px vertically, are left to the WebView as scrolls.
                    if (differenceY > differenceX || differenceY > 150.0F)
                        return false;
                    long duration = this.currentTime - this.downTime;
                    // A finger moving right means previous and moving left means next; either
                    // needs more than 100 px within 220 ms, or more than 300 px within 500 ms.
                    // Example: down at x=50 and up at x=200 after 180 ms, with 20 px of vertical
                    // drift, passes because 150 > 100 and 180 < 220, so showPreviousItem is
                    // called.
                    if (this.downXValue < this.currentX) {
                        if ((duration < 220L && differenceX > 100.0F) || (duration < 500L && differenceX > 300.0F)) {
                            if (mSwipingListener != null) {
                                mSwipingListener.showPreviousItem();
                            }
                            consumed = true;
                        }
                    } else if ((duration < 220L && differenceX > 100.0F) || (duration < 500L && differenceX > 300.0F)) {
                        if (mSwipingListener != null) {
                            mSwipingListener.showNextItem();
                        }
                        consumed = true;
                    }
                    break;
                // 0 is MotionEvent.ACTION_DOWN; it starts a new gesture and clears the move latch
                // left over from the last one.
                case 0:
                    this.downXValue = motionEvent.getX();
                    this.downYValue = motionEvent.getY();
                    this.lastTouchX = motionEvent.getX();
                    this.lastTouchY = motionEvent.getY();
                    this.downTime = motionEvent.getEventTime();
                    this.hasMoved = false;
                    break;
            }
        // A clickable view reports every event as handled, apart from the early false returns
        // above.
        return (consumed || isClickable());
    }


    /**
     * Receives the swipe results; with no listener set, swipes are still consumed but nothing
     * happens.
     */
    public interface OnSwipingListener {
        void showNextItem();

        void showPreviousItem();
    }

}
