/*
 * Slides a single child content view sideways in response to swipes and plays slide-in and
 * slide-out animations, drawing a shadow strip and a dimming shade to the right of the content.
 * onInterceptTouchEvent decides from swipe distance and slope whether to take the gesture.
 * onTouchEvent then drags the content with offsetLeftAndRight, and on release settleOnRelease
 * picks an end position and hands it to startScroll. startScroll runs the Scroller, and
 * dispatchDraw advances it each frame, closing the window without animation when a finished scroll
 * leaves the content away from left 0. onEnterAnimation only sets a flag, so the enter scroll
 * starts in the next onLayout, once child sizes are known.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

/**
 * 手势效果动画，主要是滑动方面的效果
 */
public abstract class AbsGestureWindow extends AbsWindow {
    //滚动动画的最长时间
    private static final int MAX_SCROLL_DURATION = 400;
    /**
     * Threshold on the absolute value from Util.calculateGradient: once a move passes touch slop
     * with a value above 2, onInterceptTouchEvent switches to scrolling.
     */
    protected static final int GRADIENT = 2;

    /**
     * Idle state, with no drag or scroll being tracked.
     */
    protected static final int TOUCH_STATE_REST = 0;

    //滚动中
    protected static final int TOUCH_STATE_SCROLLING = 1;

    //触屏幕的最小识别距离，移动超过该值才判定为滑动
    private int mTouchSlop;

    //触屏幕滑动过程中的状态
    protected int mTouchState;

    /**
     * X of the last handled event; onTouchEvent subtracts it from the current x to get each move's
     * drag offset, so it must be refreshed on every down and move.
     */
    protected float mLastMotionX;

    //定义用于控制ContentView滑动的类
    protected Scroller mScroller;

    //触屏幕save滑动开始的坐标
    private Point mDownPoint;
    //触屏幕save每次滑动的坐标
    private Point mMovePoint;

    /**
     * 用于计算抬起时的滑动速度
     */
    private VelocityTracker mVelocityTracker;

    //最小fling速度
    private int mMinFlingVelocity;

    //显示主界面
    private View mContentView;

    //绘制阴影
    private Drawable mShadowDrawable;

    /**
     * Paint for the dimming rectangle right of the content; dispatchDraw sets its alpha each
     * frame.
     */
    private Paint mShadePaint;

    /**
     * Alpha fraction reached only when the content's right edge is at its full width; dispatchDraw
     * scales it down as the content slides away.
     */
    private float mMaxShadeAlpha = 0.7f;

    /**
     * Shadow strip width, 5dp in pixels, also added to every slide-out distance so the shadow
     * leaves the screen together with the content.
     */
    private int mShadowWidth;

    /**
     * Set when, before scrolling began, a move past touch slop had a slope value below 0.8; it
     * stops interception for the rest of the gesture until the next ACTION_DOWN clears it.
     */
    private boolean mIgnoreMove = false;

    /**
     * When false, onInterceptTouchEvent defers to the superclass and onTouchEvent consumes every
     * event without moving the content.
     */
    private boolean mEnableScroll = true;

    private int mContentOffset = 0;

    //是否已开启硬件加速层
    private boolean mHardwareLayer = false;

    /**
     * Set by onEnterAnimation and consumed by the next onLayout, which starts the enter scroll
     * once widths are known.
     */
    private boolean mPendingEnterAnimation = false;

    /**
     * True when a down landed right of the content with no scroll running; a release then slides
     * the content out, unless a move past touch slop cleared the flag first.
     */
    private boolean mTouchOutside = false;


    public AbsGestureWindow(Context context) {
        super(context);
    }

    public AbsGestureWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsGestureWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public AbsGestureWindow(Context context, BookModel model) {
        super(context);
    }

    public void setEnableScroll(boolean enableScroll) {
        mEnableScroll = enableScroll;
    }

    /**
     * Runs each frame: it advances any running scroll before the children draw, then draws the
     * shadow and shade against the content's new right edge. Any exception is logged, and the rest
     * of that frame's drawing is skipped.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // computeScrollOffset returns true while a scroll runs, including the call on which it
            // finishes, so the finish handling below runs exactly once per scroll.
            if (mScroller.computeScrollOffset()) {
                /**
                 * 将ContentView移动到mScroller当前的横坐标
                 */
                mContentView.offsetLeftAndRight(mScroller.getCurrX() - mContentView.getLeft());
                // A scroll that ends away from left 0 means the content went off screen, so the
                // window is closed; a settle back to 0 keeps it open.
                if (mScroller.isFinished()) {
                    if (mHardwareLayer)
                        setHardwareLayerEnabled(false);
                    //mContentView.getLeft()为0说明已经在前台
                    if (mContentView.getLeft() != 0)
                        closeWithoutAnimation();
                }
                /**
                 * 请求下一帧重绘，继续执行offsetLeftAndRight动画
                 */
                ViewCompat.postInvalidateOnAnimation(this);
            }
            //子view进行移动或缩放
            super.dispatchDraw(canvas);
            //绘制阴影,紧接着ContentView之后
            mShadowDrawable.setBounds(mContentView.getRight(), 0, mContentView.getRight() + mShadowWidth, getMeasuredHeight());
            // Drawn after the children, so the shadow lies over whatever is right of the content.
            mShadowDrawable.draw(canvas);
            //绘制透明背景
            if (mContentView.getRight() < getMeasuredWidth() && mContentView.getRight() > 0) {
                // Shade alpha follows how much content is still visible; with content width 1000
                // and right edge 500, rate 0.5 gives alpha (int)(0.5 * 0.7 * 255) = 89.
                float rightRate = ((float) mContentView.getRight()) / mContentView.getMeasuredWidth();
                int alpha = (int) (rightRate * mMaxShadeAlpha * 0xFF);
                mShadePaint.setAlpha(alpha);
                canvas.drawRect(mContentView.getRight(), 0, getMeasuredWidth(),
                        getMeasuredHeight(), mShadePaint);
            }
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // One Scroller with a decelerating interpolator drives release settling as well as the
        // enter and close animations.
        mScroller = new Scroller(context, AnimationUtils.loadInterpolator(context, R.anim.interpolator_decelerate));
        //未触屏幕
        mTouchState = TOUCH_STATE_REST;

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Moves shorter than this from the down point never start a drag, in either touch handler.
        mTouchSlop = configuration.getScaledTouchSlop();

        mMinFlingVelocity = ViewConfiguration.get(getContext()).
                getScaledMinimumFlingVelocity();
        mDownPoint = new Point();
        mMovePoint = new Point();

        //阴影
        mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{
                0, 0x55333333});
        // Shadow fades across this width, from transparent at the content edge side to a
        // translucent dark grey.
        mShadowWidth = Util.dipToPixel(context, 5);
        mShadePaint = new Paint();
        mShadePaint.setColor(Color.BLACK);

        disableAnimation();
        // Registering any click listener makes the view clickable, which changes what the
        // inherited touch handling returns; the listener itself does nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    //根据滑动的角度大小确定是否拦截事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, interception is left entirely to the superclass.
        if (!mEnableScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        final float x = ev.getX();
        final float y = ev.getY();
        // The down point is the origin for the distance and slope tests on every later move of the
        // gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastMotionX = x;
            mDownPoint.x = (int) x;
            mDownPoint.y = (int) y;
            mIgnoreMove = false;
        }

        // While the APP flag is off, moves go to the superclass; any other action turns the flag
        // back on.
        if (!APP.getEnableScrollToLeft()) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                return super.onInterceptTouchEvent(ev);
            }
            APP.setEnableScrollToLeft(true);
        }

        final int action = ev.getAction();
        // Once scrolling, keep intercepting only while the finger is left of the content's right
        // edge, unless the superclass also wants the event.
        if (action == MotionEvent.ACTION_MOVE && mTouchState != TOUCH_STATE_REST) {
            //滑动中：触点在内容区内或父类要拦截时继续拦截
            return x < mContentView.getRight() || super.onInterceptTouchEvent(ev);
        }
        //计算scrolling滑动状态切换
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //动画结束时为静止状态，否则视为滑动中
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                mMovePoint.x = (int) x;
                mMovePoint.y = (int) ev.getY();
                // Distance from the down point is compared with touch slop, and the slope value
                // decides whether this swipe is taken.
                int a2b = Util.calculateA2B(mDownPoint, mMovePoint);
                float gradient = Util.calculateGradient(mDownPoint, mMovePoint);
                // Past slop, a slope above 2 starts scrolling; below 0.8 with no scroll yet
                // ignores the gesture; a value such as 1.5 changes nothing, so the next move is
                // tested again.
                if (!mIgnoreMove && a2b >= mTouchSlop) {
                    if (Math.abs(gradient) > GRADIENT) {
                        mLastMotionX = x;
                        mTouchState = TOUCH_STATE_SCROLLING;
                        mTouchOutside = false;
                    } else if (mTouchState != TOUCH_STATE_SCROLLING) {
                        if (Math.abs(gradient) < 0.8f) {
                            mIgnoreMove = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouchState = TOUCH_STATE_REST;
                break;
        }
        // Intercepts only while scrolling and the gesture has not been marked as ignored.
        return mTouchState != TOUCH_STATE_REST && !mIgnoreMove;
    }

    /**
     * Applies one layer type to every child and records it in mHardwareLayer, which the other
     * methods check so they toggle layers only when the state changes.
     */
    private void setHardwareLayerEnabled(boolean enable) {
        mHardwareLayer = enable;
        int layerType = enable ? ViewCompat.LAYER_TYPE_HARDWARE : ViewCompat.LAYER_TYPE_NONE;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ViewCompat.setLayerType(child, layerType, null);
        }
    }

    /**
     * Only child 0 is laid out; it keeps its current left so a drag or scroll offset survives a
     * relayout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mContentView = getChildAt(0);
        int l1 = mContentView.getLeft() + mContentOffset;
        int r1 = l1 + mContentView.getMeasuredWidth();
        mContentView.layout(l1, 0, r1, mContentView.getMeasuredHeight());
        //进场动画在布局完成后启动，此时已能取得childview的大小
        if (mPendingEnterAnimation) {
            int start = 0;
            int end = 0;
            // The second value is a distance for startScroll, not an end position; with width 1000
            // and shadow 15, left-in starts at -1015 and moves +1015, ending at 0.
            if (isAnimationLeftIn()) {
                start = -mContentView.getWidth() - mShadowWidth;
                end = mContentView.getWidth() + mShadowWidth;
            } else {
                start = mContentView.getWidth() + mShadowWidth;
                end = -(mContentView.getWidth() + mShadowWidth);
            }
            // Velocity 0 gives the full 400 ms duration.
            startScroll(start, end, 0);
            mPendingEnterAnimation = false;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every event without moving anything while scrolling is disabled.
        if (!mEnableScroll) {
            return true;
        }
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mIgnoreMove = false;
        }

        if (!APP.getEnableScrollToLeft()) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                return super.onTouchEvent(ev);
            }
            APP.setEnableScrollToLeft(true);
        }

        final float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down on the content during a running scroll stops it, so the finger catches
                // the content where it is.
                if (!mScroller.isFinished() && x < mContentView.getRight()) {
                    mTouchOutside = false;
                    //停止滚动动画
                    stopAnimation();
                }
                // Counts as an outside tap only when no scroll is running and the down is right of
                // the content.
                mTouchOutside = mScroller.isFinished() && x > mContentView.getRight();

                mLastMotionX = x;

                // A tracker is only obtained here when none exists; an existing one from an
                // earlier gesture is kept without adding this down.
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Offset since the previous event, not since the down, so each move shifts the
                // content by its own increment.
                float deltaX = x - mLastMotionX;
                mMovePoint.x = (int) x;
                mMovePoint.y = (int) ev.getY();
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                mVelocityTracker.addMovement(ev);

                float left = mContentView.getLeft();
                int slop = Util.calculateA2B(mDownPoint, mMovePoint);
                if (slop >= mTouchSlop) {
                    // The move is applied only if the new left stays within [-width, 0] for
                    // left-in or [0, width] otherwise, so the content cannot be dragged past its
                    // resting place.
                    if ((isAnimationLeftIn() && left + deltaX <= 0 && left + deltaX >= -mContentView.getWidth()) ||
                            (!isAnimationLeftIn() && left + deltaX >= 0 && left + deltaX <= mContentView.getWidth())) {
                        // The first qualifying move only turns on hardware layers without moving;
                        // later moves do the offset.
                        if (!mHardwareLayer) {
                            setHardwareLayerEnabled(true);
                        } else {
                            mContentView.offsetLeftAndRight((int) deltaX);
                            ViewCompat.postInvalidateOnAnimation(this);
                        }
                    }
                    mTouchOutside = false;
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // X velocity in pixels per second, left at 0 when no tracker exists.
                int v = 0;
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                    // 计算当前的移动速率，设置速率单位为（像素/秒）
                    mVelocityTracker.computeCurrentVelocity(1000);
                    //获得x方向的滑动速度
                    v = (int) mVelocityTracker.getXVelocity();
                }
                // An outside tap slides the content fully out, after which dispatchDraw closes the
                // window.
                if (mTouchOutside) {
                    mTouchOutside = false;
                    cleanState();
                    int start, end;
                    if (isAnimationLeftIn()) {
                        start = mContentView.getLeft();
                        end = -mContentView.getWidth() - mShadowWidth;
                    } else {
                        start = mContentView.getLeft();
                        end = mContentView.getWidth() + mShadowWidth;
                    }
                    // startScroll takes a distance, so the end position is converted by
                    // subtracting the current left.
                    startScroll(start, end - mContentView.getLeft(), 0);
                } else {
                    // Otherwise the release velocity and position decide between sliding out and
                    // returning to 0.
                    settleOnRelease(x, v);
                }
                break;
        }
        return true;
    }

    @Override
    public void onEnterAnimation() {
        mPendingEnterAnimation = true;
    }

    @Override
    public void onCloseAnimation() {
        // Before the first layout there is no content view, so a close request does nothing.
        if (mContentView == null)
            return;
        int start;
        int end;
        start = mContentView.getLeft();
        if (isAnimationLeftIn()) {
            end = -mContentView.getWidth() - mShadowWidth;
        } else {
            end = mContentView.getWidth() + mShadowWidth;
        }
        // Slides from the current left to fully off screen including the shadow; dispatchDraw then
        // closes the window.
        startScroll(start, end - start, 0);
    }

    /**
     * Resets the touch state and recycles the tracker; nulling it lets the next gesture obtain a
     * fresh one.
     */
    protected void cleanState() {
        mTouchState = TOUCH_STATE_REST;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        mVelocityTracker = null;
    }

    /**
     * Duration shrinks with release speed: velocity 0 keeps 400 ms, otherwise 4 * round(1000 *
     * distance / velocity) capped at 400; if distance came to 600 px at 8000 px/s, that gives 4 *
     * 75 = 300 ms.
     */
    public void startScroll(int currentLeft, int dX, int velocity) {
        // A zero distance starts no scroll, so dispatchDraw's finish path will not run and the
        // layers are switched off here instead.
        if (dX != 0) {
            if (!mHardwareLayer) {
                setHardwareLayerEnabled(true);
            }
            // 以半宽为基准，按滑动距离占宽度的比例算出动画距离，速度越快时间越短
            final int width = getMeasuredWidth();
            final int halfWidth = width / 2;
            // The ratio is capped at 1, so distances wider than the view count as one full width.
            final float distanceRatio = Math.min(1f, 1.0f * Math.abs(dX) / width);
            final float distance = halfWidth + halfWidth *
                    Util.distanceInfluenceForSnapDuration(distanceRatio);
            int duration = MAX_SCROLL_DURATION;
            if (velocity > 0) {
                duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
            }
            duration = Math.min(duration, MAX_SCROLL_DURATION);
            mScroller.startScroll(currentLeft, 0, dX, 0,
                    duration);
            //刷新展示动画，间接回到dispatchDraw()遍历，当computeScrollOffset返回false结束该动画
            ViewCompat.postInvalidateOnAnimation(this);

        } else {
            //关闭启动过的硬件加速
            if (mHardwareLayer) {
                setHardwareLayerEnabled(false);
            }
        }
    }

    /**
     * A fling faster than twice the minimum fling velocity decides the direction; a slower release
     * goes by position. With width 1000 in left-in mode, a slow release at left -600 is past
     * halfway and slides out, while one at -400 returns to 0.
     */
    private void settleOnRelease(float x, int v) {
        cleanState();
        int end = 0, start = 0;
        start = mContentView.getLeft();
        if (isAnimationLeftIn()) {
            // Fast leftward fling in left-in mode slides the content out to the left.
            if (v < -(mMinFlingVelocity << 1)) {
                end = -mContentView.getWidth() - mShadowWidth;
                startScroll(start, end - start, Math.abs(v));
            } else if (v > mMinFlingVelocity << 1) {
                //回到0的位置
                end = 0;
                startScroll(start, end - start, Math.abs(v));
            } else if (start < -mContentView.getMeasuredWidth() * 0.5) {
                end = -mContentView.getWidth() - mShadowWidth;
                startScroll(start, end - start, Math.abs(v));
            } else {
                end = 0;
                startScroll(start, end - start, Math.abs(v));
            }
        } else {
            // Mirrored rules for content that enters from the right: fast leftward returns to 0,
            // fast rightward or past halfway slides out.
            if (v < -(mMinFlingVelocity << 1)) {
                end = 0;
                startScroll(start, end - start, Math.abs(v));
            } else if (v > mMinFlingVelocity << 1) {
                end = mContentView.getWidth() + mShadowWidth;
                startScroll(start, end - start, Math.abs(v));
            } else if (start > mContentView.getMeasuredWidth() * 0.5) {
                end = mContentView.getWidth() + mShadowWidth;
                startScroll(start, end - start, Math.abs(v));
            } else {
                end = 0;
                startScroll(start, end - start, Math.abs(v));
            }
        }
    }

    /**
     * Default direction: content enters from the left and rests at 0, with hidden positions
     * negative; returning false mirrors every slide and drag bound.
     */
    protected boolean isAnimationLeftIn() {
        return true;
    }

    /**
     * abortAnimation marks the scroll finished, so dispatchDraw stops moving the content and it
     * stays where it was last drawn.
     */
    protected void stopAnimation() {
        if (mScroller != null && !mScroller.isFinished())
            mScroller.abortAnimation();
    }
}
