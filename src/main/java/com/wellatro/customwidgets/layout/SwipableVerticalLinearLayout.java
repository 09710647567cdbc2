/*
 * Linear layout that turns horizontal swipes into next or previous callbacks and double taps into
 * a double-click callback, when its gesture flag is set. Interception and touch events both go
 * through one GestureDetector. Its scroll callbacks add up finger travel in deltaX and deltaY and
 * flag horizontal movement once travel passes a shared threshold; returning that flag from
 * interception takes the gesture from child views. On ACTION_UP a copy of the event is queued on a
 * Handler, so handleActionUp runs after the detector has seen the up. It filters by ignore band
 * and direction, then divides travel by elapsed time to get a speed and picks next or previous.
 */
package com.wellatro.customwidgets.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.wellatro.customwidgets.R;
import com.wellatro.nightmode.widget.YdLinearLayout;

/**
 *
 * @Description Deprecated: do not use SwipableVerticalLinearLayout anymore
 *
 */
@Deprecated
public class SwipableVerticalLinearLayout extends YdLinearLayout implements GestureDetector.OnDoubleTapListener,
        GestureDetector.OnGestureListener {
    /**
     * Shared by all instances and only ever raised: init lifts it to touch slop times four when
     * that is larger, so slop 24 gives 96, while slop 8 gives 32 and leaves 70.
     */
    private static int X_MOVEMENT_THRESHOLD = 70;
    private static final int RATIO_HORIZONTAL_THRESHOLD = 4;  //水平方向滑动判定的倍数系数，值越大越难触发水平方向的滑动
    private static final int MSG_ACTION_UP = 0x01;

    public interface OnSwipingListener {
        public void onDoubleClicked();

        public void showNextItem();

        public void showPreviousItem();
    }

    private boolean enableGesture;
    private boolean isMovingHorizontal;
    private int deltaX;
    private int deltaY;
    private long downTime;
    private GestureDetector detector;
    private boolean useTopBottomBoundary;
    private int mIgnoreBottom;
    private int mIgnoreTop;
    /**
     * Minimum horizontal speed, in pixels per second, that handleActionUp reports as a swipe.
     */
    private final static int THRESHOLD_VELOCITY = 500;

    private OnSwipingListener listener;
    /**
     * Runs handleActionUp for queued up events on the looper of the thread that built the view,
     * then recycles the copy made in onTouchEvent.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_ACTION_UP) {
                final MotionEvent up = (MotionEvent) msg.obj;
                handleActionUp(up);
                up.recycle();
            }
            return false;
        }
    });

    public SwipableVerticalLinearLayout(final Context context) {
        super(context);
        init(context, null);
    }

    public SwipableVerticalLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SwipableVerticalLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs) {
        int tmpValue = ViewConfiguration.get(ctx).getScaledTouchSlop() * RATIO_HORIZONTAL_THRESHOLD;
        if (tmpValue > X_MOVEMENT_THRESHOLD) {
            X_MOVEMENT_THRESHOLD = tmpValue;
        }
        if (null != attrs) {
            getIgnoreSettings(ctx, attrs);
        }
        detector = new GestureDetector(ctx, this);
    }

    private void getIgnoreSettings(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wellatro_attr);
        mIgnoreTop = a.getDimensionPixelSize(R.styleable.wellatro_attr_ignoreTop, 0);
        // -17 marks an absent ignoreBottom attribute; only a supplied value turns on the
        // top/bottom band, otherwise the bottom resets to 0.
        mIgnoreBottom = a.getDimensionPixelSize(R.styleable.wellatro_attr_ignoreBottom, -17);
        if (mIgnoreBottom != -17) {
            useTopBottomBoundary = true;
        } else {
            mIgnoreBottom = 0;
            useTopBottomBoundary = false;
        }
        a.recycle();
    }

    public void setGestureEnabled(final boolean enable) {
    }

    /**
     * Values are compared with the up event's y in view pixels; a bottom of zero or less makes
     * handleActionUp drop every swipe.
     */
    public void setIgnoreArea(final int ignoreTop, final int ignoreBottom) {
        mIgnoreTop = ignoreTop;
        mIgnoreBottom = ignoreBottom;
        useTopBottomBoundary = true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        if (!enableGesture) { return super.onTouchEvent(e); }

        if (e.getAction() == MotionEvent.ACTION_UP) {
            // The event is copied because the system may reuse e after dispatch; the queued
            // message runs only after this call and the detector have finished.
            handler.sendMessage(handler.obtainMessage(MSG_ACTION_UP, MotionEvent.obtain(e)));
        }
        // 简易投票, 当dispatchTouchEvent没有消耗时, 会进入到这个方法, 因而返回consumed的返回值, 对后续的
        // 投票结果也可能会有影响
        final boolean consumed = detector.onTouchEvent(e);
        return consumed;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent e) {
        if (!enableGesture) { return super.onInterceptTouchEvent(e); }

        // 简易投票
        final boolean consumed = detector.onTouchEvent(e);
        return consumed;
    }

    private void handleActionUp(final MotionEvent e) {
        if (!enableGesture) { return; }

        // A swipe counts only if it ends inside [mIgnoreTop, mIgnoreBottom]; with top 50 and
        // bottom 400, an up at y=450 is ignored.
        if (useTopBottomBoundary
                && (mIgnoreBottom <= 0 || e.getY() > mIgnoreBottom || e.getY() < mIgnoreTop)) {
            return;
        }
        // up的时候也进行一次判定, 减少垂向滑动/斜向滑动造成的误判
        if ((Math.abs(deltaY) * 2 - Math.abs(deltaX) * 3) > 0) { return; }

        long upTime = System.currentTimeMillis();
        long deltaT = upTime - downTime;
        // Zero elapsed time would divide by zero; 30000 ms instead yields a tiny speed, e.g.
        // 120*1000/30000=4, so no swipe fires.
        if (deltaT == 0) {
            deltaT = 30000;
        }
        // deltaX is positive when the finger moved left, since the detector's distanceX is
        // previous minus current x; 120 px left in 200 ms gives 600, so showNextItem is called.
        int velocityX = (int) (deltaX * 1000 / deltaT);
        if (null != listener) {
            if (velocityX > THRESHOLD_VELOCITY) {
                listener.showNextItem();
            } else if (velocityX < -THRESHOLD_VELOCITY) {
                listener.showPreviousItem();
            }
        }
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e) {
        if (null != listener) {
            listener.onDoubleClicked();
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        // Resets travel, start time and the horizontal flag for each gesture, so handleActionUp
        // sees only this touch's movement and duration.
        downTime = System.currentTimeMillis();
        deltaX = 0;
        deltaY = 0;
        isMovingHorizontal = false;
        return false;
    }


    @Override
    public void onShowPress(final MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        // Sums the detector's per-step distances, truncating to int at each step.
        deltaX = (int) (deltaX + distanceX);
        deltaY = (int) (deltaY + distanceY);
        updateGestureState();
        // 水平滑动判定成功时, 禁止被上层切走(即不尝试消费dispatchTouchEvent)
        return isMovingHorizontal;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending up events so no listener callback fires after detach.
        handler.removeMessages(MSG_ACTION_UP);
    }

    private void updateGestureState() {

        final int absX = Math.abs(deltaX);
        // Only horizontal travel is checked; once set, the flag stays true until the next onDown.
        if (absX > X_MOVEMENT_THRESHOLD) {
            isMovingHorizontal = true;
        }
    }

    public void setOnSwipingListener(OnSwipingListener listener) {
        this.listener = listener;
    }
}
