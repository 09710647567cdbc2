/*
 * Turns horizontal swipes and quick double taps over a ViewSwitcher into showNextItem and
 * showPreviousItem calls on an OnSwipingListener. onInterceptTouchEvent records the down point and
 * time, feeds a VelocityTracker and claims the gesture once horizontal travel beats vertical by
 * more than the touch slop. onTouchEvent then passes the up or cancel event to handleActionUp,
 * which releases the tracker and decides by fling speed first and by distance and duration second.
 * Swiping works only after setSwipeEnabled(true) on a clickable, enabled view. As a night-mode
 * view it reapplies its XML background on theme change unless that attribute is marked stable.
 */
package com.wellatro.news.ui.content;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ViewSwitcher;

import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.nightmode.util.ViewAttributeUtil;

public class SwipableViewSwitcher extends ViewSwitcher implements INightMode {
    private static final String TAG = SwipableViewSwitcher.class.getSimpleName();
    protected static final int INVALID_POINTER = -1;
    // Touch states
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;

    // Fling gesture
    int mSnapThreshold = SNAP_VELOCITY;
    protected static final int SNAP_VELOCITY = 1000;
    private OnSwipingListener mSwipingListener;
    /**
     * Horizontal velocity of the last released gesture, or 0 when no tracker was active.
     */
    protected int mLastVelocityX;
    protected VelocityTracker mVelocityTracker;
    protected int mActivePointerId = INVALID_POINTER;

    protected float mInitMotionX;
    /**
     * Set only on ACTION_DOWN, so every offset below is measured from the down point rather than
     * from the previous move.
     */
    protected float mLastMotionX;
    protected float mLastMotionY;
    float currentX;
    float currentY;

    long currentTime;
    long mLastTouchTime;

    protected int mTouchState = TOUCH_STATE_REST;
    static final int XOFFSET_THRESHOLD = 80;
    /**
     * Distance a slow drag must cover; init scales it by the scaled density, e.g. 80 × 2.0 = 160
     * px, while in edit mode it stays 80.
     */
    int mXoffsetThreshold = XOFFSET_THRESHOLD;
    /**
     * Replaced by the system touch slop in both constructors.
     */
    protected int mTouchSlop = 20;

    /**
     * True when this down came within 500 ms of the previous one.
     */
    boolean mbDoubleClickEdge;

    float mScale = 2.0f;
    //滑动松手时，手指移动距离小于这个数值，为松手冲撞的偶然原因，此时处理闪惯会犯错误,将其放行到手指释放此程上
    int mSnapOffsetThreshold = 50;
    /**
     * Off by default; onInterceptTouchEvent ignores every event until setSwipeEnabled(true).
     */
    boolean mbEnableSwipe;
    //是否允许双击
    boolean mbEnableDoubleClick;
    public interface OnSwipingListener {
        void showNextItem();
        void showPreviousItem();
    }
    
    public SwipableViewSwitcher(Context context) {
        super(context);
        
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init();
    }

    public SwipableViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
                
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        
        attr_background = ViewAttributeUtil.getBackgroundAttibute(getContext(), attrs);
        
        init();
    }

    public void setSwipeEnabled(boolean b) {
        mbEnableSwipe = b;
    }

    public void setOnSwipingListener(OnSwipingListener listener){
        mSwipingListener = listener;
        // init runs again here, recomputing the density-based threshold.
        init();
    }
    
    private void init() {
        if (!isInEditMode()) {
            mScale = DensityUtil.getScaledDensity();
            mXoffsetThreshold = (int)(mScale*XOFFSET_THRESHOLD);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true whenever the view is clickable keeps the rest of the gesture coming here
        // after the down event; a non-clickable view just reports what the parent class consumed.
        boolean consumed = super.onTouchEvent(event);
        if (!isClickable()) {
            return consumed || isClickable();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                consumed = handleActionUp(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    consumed = true;
                }
                break;
        }

        return consumed || isClickable();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean consumed = super.onInterceptTouchEvent(ev);
        // A disabled, non-clickable or swipe-disabled view never intercepts, so its children get
        // every event.
        if (!isEnabled() || !isClickable() || !mbEnableSwipe) {
            return false;
        }

        final int action = ev.getAction();
        // One tracker spans a gesture; handleActionUp recycles it and sets it to null, and the
        // next intercepted event obtains a new one.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        // Once scrolling, every further event is claimed for onTouchEvent.
        if (mTouchState == TOUCH_STATE_SCROLLING) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = ev.getPointerId(0);
                final float x = ev.getX();
                final float y = ev.getY();
                mLastMotionX = x;
                mLastMotionY = y;

                long touchTime = System.currentTimeMillis();
                // Example: downs at 1000 ms and 1300 ms make the second a double-tap candidate; a
                // down 600 ms after the last one would not be.
                if (Math.abs(touchTime - mLastTouchTime) < 500) {
                    mbDoubleClickEdge = true;
                } else {
                    mbDoubleClickEdge = false;
                }
                mLastTouchTime = touchTime;
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mbDoubleClickEdge && mbEnableDoubleClick) {
                    mbDoubleClickEdge = false;
                    // This local is the time since this down, not the field of the same name.
                    long currentTime = System.currentTimeMillis() - mLastTouchTime;
                    float xOffset = Math.abs(ev.getX() - mLastMotionX);
                    float yOffset = Math.abs(ev.getY() - mLastMotionY);
                    //一次双击事件的限制，1、双击落点不超过80像素，2、用户触摸时间小于100毫秒
                    if((currentTime < 100) && (xOffset + yOffset < 80)) {
                        mSwipingListener.showPreviousItem();
                        return true;
                    }
                }
            {
                // Every up or cancel that is not taken as a double tap ends here and resets the
                // touch state.
                mTouchState = TOUCH_STATE_REST;
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                    // The pointer from ACTION_DOWN may have lifted; a missing index skips the
                    // move.
                    final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (activePointerIndex < 0) {
                        break;
                    }
    
                    final float x = ev.getX(activePointerIndex);
                    final float y = ev.getY(activePointerIndex);

                    int xDiff = (int) Math.abs(mLastMotionX - x);
                    int yDiff = (int) Math.abs(mLastMotionY - y);
                    // Example: with a slop of 16, moving 40 px across and 10 px down gives 30 >
                    // 16, so the swipe is claimed.
                    if(xDiff - yDiff > mTouchSlop ) {
                        mTouchState = TOUCH_STATE_SCROLLING;
                    }
            }
            break;
        }

        // True while scrolling or when the parent class intercepted.
        return (mTouchState != TOUCH_STATE_REST || consumed);
    }

    /**
     *  松手时候处理闪惯事件
     * @param event
     */
    private boolean handleActionUp(MotionEvent event)
    {
        // Checks the fling rules before the slow-drag rules; returns true when a swipe matched,
        // calling the listener only if one is set.
        currentX = event.getX();
        currentY = event.getY();
        currentTime = event.getEventTime();

        mTouchState = TOUCH_STATE_REST;
        int xVelocity = 0;
        int yVelocity = 0;
        if (mVelocityTracker != null) {
            // Velocities come out in pixels per second.
            mVelocityTracker.computeCurrentVelocity(1000);
            xVelocity = (int)mVelocityTracker.getXVelocity();
            yVelocity = (int)mVelocityTracker.getYVelocity();
            mLastVelocityX = xVelocity;
        } else {
            mLastVelocityX = 0;
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }

        float xOffset = Math.abs(currentX - mLastMotionX);
        float yOffset = Math.abs(currentY - mLastMotionY);

        // Fling example: released at x=300 after a down at x=100 with 20 px vertical drift at 1500
        // px/s gives 1500 > 1000, 300 > 150, 200 > 30 and 200 > 80, so the previous item is shown.
        if(Math.abs(xVelocity) > Math.abs(yVelocity))
        {
            //往右滑定处理
            if (mLastVelocityX > mSnapThreshold && currentX > (mLastMotionX + mSnapOffsetThreshold)
                                                && xOffset > yOffset*1.5 && xOffset > 80) {
                if (mSwipingListener != null)
                    mSwipingListener.showPreviousItem();
                return true;
            }
            //往左滑动处理
            if (mLastVelocityX < -mSnapThreshold && (currentX + mSnapOffsetThreshold) < mLastMotionX
                                                 && xOffset > 1.5*yOffset && xOffset > 80) {
                if (mSwipingListener != null)
                    mSwipingListener.showNextItem();
                return true;
            }
        }

        float differenceX = Math.abs(mLastMotionX - currentX);
        float differenceY = Math.abs(mLastMotionY - currentY);

        // A mostly vertical release is left alone.
        if(differenceY > 1.2 * differenceX) {
            return false;
        }

        // Slow-drag rule: within 500 ms of the down, travel must exceed the scaled threshold and
        // 1.2 times the vertical travel. With a 160 px threshold, 200 px right in 300 ms shows the
        // previous item; a leftward or zero move shows the next.
        long timeDifference = currentTime - event.getDownTime();
        if (mLastMotionX < currentX) {
            if (timeDifference < 500 && (differenceX > mXoffsetThreshold * 1) && differenceX > 1.2*differenceY) {
                if (mSwipingListener != null)
                    mSwipingListener.showPreviousItem();
                return true;
            }
        } else {
            if (timeDifference < 500 && (differenceX > mXoffsetThreshold * 1) && differenceX > 1.2*differenceY) {
                if (mSwipingListener != null)
                    mSwipingListener.showNextItem();
                return true;
            }
        }

        return false;
    }

    /**
     * Bit mask of attributes that theme changes must leave alone.
     */
    private long mNightAttrMask;
    /**
     * Read only by the constructor that takes attributes, so a view built from code keeps -1 and
     * setTheme does nothing.
     */
    private int attr_background = -1;
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme te) {
        // Bit 1 in the mask marks the background as stable.
        if(attr_background != -1 && !isAttrStable(1L)) {
            ViewAttributeUtil.applyBackgroundDrawable(this, te, attr_background);
        }
    }


    @Override
    public void addStableAttrs(long... attrs) {
        // Sets the bits from NightModeUtil.formAttrs; clearStableAttrs clears them and
        // isAttrStable tests for any overlap.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        long mask = ~NightModeUtil.formAttrs(attrs);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        return (mNightAttrMask & attr) != 0;
    }

    /**
     * Double taps are reported only when this is on and swiping is enabled, since
     * onInterceptTouchEvent checks both.
     */
    public void enableDoubleClick(boolean enable) {
        mbEnableDoubleClick = enable;
    }

}
