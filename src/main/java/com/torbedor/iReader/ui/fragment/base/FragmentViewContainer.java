/*
 * Stacks fragment views over the activity's content view, which is the bottom child, and lets the
 * user drag the top child to the right to dismiss it. Touches pass through dispatchTouchEvent,
 * which asks onInterceptTouchEvent whether a drag has begun; once one has, onTouchEvent moves the
 * top child, and on release settleAfterRelease and animateTo pick a target and start the
 * ContainerScroller. The top child is moved either with setX or, on pre-5.0 devices whose top
 * fragment holds a WebView, with scrollTo, so every offset read first checks
 * useTranslationAnimation. dispatchDraw and drawChild clip lower children to the strip the top
 * child has uncovered and paint a fading shadow there. An OnCoverFragmentSateChange listener, set
 * through setCoverListener, supplies the fragment stack and must be set before more than one child
 * is drawn.
 */
package com.torbedor.iReader.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import anim.ValueAnimation;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.lang.reflect.Field;

public class FragmentViewContainer extends FragmentContainer {
    /**
     * Peak shadow strength on a scale where 1000 is fully opaque; drawShadow converts it into an
     * ARGB alpha, so 400 gives at most 102 out of 255.
     */
    public static int shadowMaxAlpha = 400;

    /**
     * API level required before drawShadow paints anything.
     */
    private static final int MIN_SDK_FOR_CLIP = 14;
    private Field reflectField;
    public static final int SNAP_DURATION = 400;
    public static final int MAX_DURATION = 400;
    /**
     * Duration in milliseconds of the last run started by animateTo, reported through
     * getScrollDuration.
     */
    private int scrollDuration;

    OnCoverFragmentSateChange coverListener;
    /**
     * Holds STATE_IDLE, STATE_DRAGGING or STATE_SETTLING; onInterceptTouchEvent sets dragging when
     * a drag starts or a touch lands during a running animation, and release or resetTouchState
     * returns it to idle.
     */
    protected int touchState;
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_DRAGGING = 1;
    protected static final int STATE_SETTLING = 4;

    private View coverView;
    private int pendingOffsetX;
    private int pendingOffsetY;
    protected float lastTouchX;
    /**
     * Width stored by onMeasure; it is the farthest a drag may push the top child and the position
     * a dismiss animates to.
     */
    private int containerWidth;
    private int touchSlop;
    private float maxFlingVelocity;
    private float minFlingVelocity;
    /**
     * Point where the current gesture went down; distance and gradient checks measure from here to
     * movePoint.
     */
    private Point downPoint;
    private Point movePoint;

    /**
     * Optional view that dispatchDraw keeps aligned with the top child's horizontal offset.
     */
    private View placeholderView;
    private VelocityTracker velocityTracker;
    /**
     * Set once a gesture looks vertical, after which interception stays off until the next
     * ACTION_DOWN.
     */
    private boolean isVerticalScroll = false;
    /**
     * Becomes true once onTouchEvent starts forwarding moves to a newly placed top child, so later
     * moves skip the gradient check.
     */
    private boolean wasDragged = false;
    private boolean pendingReset = false;
    protected ContainerScroller scroller;
    /**
     * Start and end of the scroller run, in the unit the scroller writes: the x position in
     * translation mode, the scrollX value in scroll mode.
     */
    private int scrollStartX = 0;
    int scrollEndX = 0;
    /**
     * Recomputed in dispatchDraw; when false, drawChild may skip the children hidden beneath a
     * full-screen top fragment.
     */
    private boolean needsClipping = true;
    private boolean canScroll = true;
    private boolean canScrollRight = true;
    private boolean scrollEnabled = true;
    boolean canIntercept = true;

    boolean shadowEnabled = true;
    /**
     * Hash code of the top child when the drag began; onTouchEvent compares it with the current
     * top child to notice that the stack changed mid-gesture.
     */
    private int touchedChildHash = -1;
    /**
     * Set when such a drag begins; cleared after a synthetic ACTION_DOWN reaches a new top child,
     * or when the top child turns out unchanged.
     */
    private boolean pendingDownEvent = false;
    private boolean isAnimating = false;
    private boolean touchDisabled = false;

    /**
     * Left margin of the decor view's first child, refreshed on each layout and added to the
     * placeholder's position.
     */
    private int windowLeftMargin = 0;

    public FragmentViewContainer(Context context) {
        super(context);
        init(context);
    }

    public FragmentViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FragmentViewContainer(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public int getScrollDuration() {
        return scrollDuration;
    }

    @Override
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }


    public void setDrawBackground(boolean drawBackground) {
    }

    /**
     * 控制是否响应滑动。
     */
    @Override
    public void setCanScrollRight(boolean canScrollRight) {
        this.canScrollRight = canScrollRight;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * Moves the activity's content view into this container as its bottom child and puts the
     * container where that view was, filling its parent; delegate activities are left as they are.
     */
    public void attachToActivity(Activity activity) {
        if (activity instanceof ActivityBase && ((ActivityBase) activity).isDelegateActivity()) {
            return;
        }
        ViewGroup decorChild = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup parent = (ViewGroup) decorChild.getParent();

        if (parent != null) {
            parent.removeView(decorChild);
            addView(decorChild);
        }
        parent.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured again only when the container size changed or the child has a
        // layout request pending; the addView overrides call forceLayout so new views pass this
        // check.
        boolean isResized = widthSize != getWidth() || heightSize != getHeight();

        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            // The bottom child is measured with margins against the container's own specs, and
            // each upper child is forced to exactly the bottom child's measured size, so all
            // layers line up.
            if (i == 0) {
                if (isResized || child.isLayoutRequested()) {
                    if (child.getVisibility() != View.GONE) {
                        measureChildWithMargins(child, widthMeasureSpec, 0,
                                heightMeasureSpec, 0);
                    }
                }
            } else {
                if (isResized || child.isLayoutRequested()) {
                    if (child.getVisibility() != View.GONE) {
                        child.measure(
                                MeasureSpec.makeMeasureSpec(
                                        this.getChildAt(0).getMeasuredWidth(),
                                        MeasureSpec.EXACTLY
                                ),
                                MeasureSpec.makeMeasureSpec(
                                        this.getChildAt(0).getMeasuredHeight(),
                                        MeasureSpec.EXACTLY
                                )
                        );
                    }
                }
            }

        }
        setMeasuredDimension(widthSize, heightSize);
        // Later reads of containerWidth use this value as the drag limit and the dismiss target.
        containerWidth = getMeasuredWidth();
    }


    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // With no children the placeholder collapses to an empty rectangle.
        if (getChildCount() <= 0) {
            if (placeholderView != null) {
                placeholderView.layout(0, 0, 0, 0);
            }
            super.dispatchDraw(canvas);
            return;
        }
        // In translation mode the scroller is stepped before reading the top child's x, so the
        // offsets below reflect this frame; in scroll mode it is stepped after the children draw.
        if (useTranslationAnimation()) {
            scroller.update(this);
        }
        float translate_x = 0;
        float translate_y = 0;
        // Offset of the top child: its x in translation mode, or its negated scrollX in scroll
        // mode; both are positive when it has been dragged right.
        View tempView = getChildAt(getChildCount() - 1);
        if (useTranslationAnimation()) {
            translate_x = tempView.getX();
            translate_y = tempView.getTop();
        } else {
            translate_x = -tempView.getScrollX();
            translate_y = -tempView.getScrollY();
        }
        // With a single child the clipping flag keeps its previous value.
        if (getChildCount() > 1) {
            needsClipping = (translate_x == 0 && translate_y == 0 && canAnimateCover) ? false : true;
        }
        super.dispatchDraw(canvas);
        if (!useTranslationAnimation()) {
            scroller.update(this);
        }

        drawShadow(canvas);
        // With one child the placeholder follows the top child's offset plus windowLeftMargin,
        // keeping its width and bottom; margin 0, offset 120 and width 50 place it at 120 to 170.
        if (getChildCount() == 1 && placeholderView != null) {
            placeholderView.layout(Math.round(windowLeftMargin + translate_x), 0, Math.round(windowLeftMargin + translate_x + placeholderView.getWidth()), placeholderView.getBottom());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean isTopView = indexOfChild(child) == getChildCount() - 1;
        int save = -1;
        // Only lower children are affected. Under a full-screen top fragment at rest, with no
        // unfinished animation, they are skipped and true is returned without drawing; otherwise
        // they are clipped to the strip left of the top child, so with the top child at x 300 they
        // show only between 0 and 300.
        if (!isTopView) {
            if (!needsClipping && coverListener.isContainTopFragment() && coverListener.getTopFragment() != null
                    && coverListener.getTopFragment().isFullScreen()
                    && (coverListener.getTopFragment().getView().getAnimation() == null || coverListener.getTopFragment()
                    .getView().getAnimation().hasEnded())) {
                return true;
            } else if (coverListener.isContainTopFragment()) {
                float translate_x = 0;
                if (useTranslationAnimation()) {
                    translate_x = this.getChildAt(getChildCount() - 1).getX();
                } else {
                    translate_x = -getChildAt(getChildCount() - 1).getScrollX();
                }
                if (translate_x != 0) {
                    save = canvas.save();
                    canvas.clipRect(0, 0, translate_x, getHeight());
                }
            }
        }
        boolean more = super.drawChild(canvas, child, drawingTime);
        // The canvas is restored only when it was saved above.
        if (save != -1) {
            canvas.restoreToCount(save);
        }
        return more;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Failures here, such as a context that is not an Activity or params that are not
        // FrameLayout params, are swallowed and the previous margin is kept.
        try {
            windowLeftMargin = ((FrameLayout.LayoutParams) ((ViewGroup) ((Activity) getContext())
                    .getWindow().getDecorView()).getChildAt(0).getLayoutParams()).leftMargin;
        } catch (Throwable e) {
        }
        super.onLayout(changed, l, t, r, b);
    }

    private void drawShadow(Canvas canvas) {
        int floatLayer = getChildCount() - 1;
        View middleView = getChildAt(floatLayer);
        if (null == middleView) return;
        int value = 0;
        if (useTranslationAnimation()) {
            value = Math.round(middleView.getX());
        } else {
            value = -middleView.getScrollX();
        }
        // The shadow fades as the top child moves away: with width 1000 and offset 500 the offset
        // term is 200 and the alpha is (400 - 200) * 255 / 1000 = 51, shifted into the alpha byte
        // to give a translucent black; at the full width the alpha reaches 0.
        if (shadowEnabled && value != 0 && Build.VERSION.SDK_INT >= MIN_SDK_FOR_CLIP) {
            int maxAlpha = shadowMaxAlpha;
            int offset = maxAlpha * value / getWidth();
            int alpha = (maxAlpha - offset) * 255 / 1000 << 24;
            // The clip keeps the colour inside the strip between the left edge and the top child.
            canvas.clipRect(0, 0, value, getHeight());
            canvas.drawColor(alpha);
        }
    }

    protected void init(Context context) {
        this.scroller = new ContainerScroller();
        this.scroller.setInterpolator(AnimationUtils.loadInterpolator(context, R.anim.interpolator_decelerate));
        this.scroller.setListener(new ScrollStateListener(this));
        this.touchState = STATE_IDLE;

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Drag slop is one and a half times the platform's scaled touch slop, so 16 becomes 24.
        this.touchSlop = configuration.getScaledTouchSlop() * 3 / 2;
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.downPoint = new Point();
        this.movePoint = new Point();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchDisabled) {
            return true;
        }

        int num = getChildCount();
        int action = event.getAction();
        // childTouchConsumed is true while the container, not the top child, owns the gesture;
        // each ACTION_DOWN clears it.
        if (action == MotionEvent.ACTION_DOWN) {
            childTouchConsumed = false;
        }
        // Only DOWN and MOVE are offered to onInterceptTouchEvent. When it claims a MOVE, the top
        // child first gets an ACTION_CANCEL copy shifted into its own coordinates so it drops the
        // gesture, and this event and later ones go to onTouchEvent.
        if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_MOVE) {
            if (onInterceptTouchEvent(event)) {
                if (childTouchConsumed == false && num != 0 && action == MotionEvent.ACTION_MOVE) {
                    MotionEvent mEvent = MotionEvent.obtain(event);
                    mEvent.setAction(MotionEvent.ACTION_CANCEL);
                    mEvent.offsetLocation(-getChildAt(num - 1).getLeft(), -getChildAt(num - 1).getTop());
                    getChildAt(num - 1).dispatchTouchEvent(mEvent);
                    mEvent.recycle();
                }
                childTouchConsumed = true;
                return onTouchEvent(event);
            } else {
                childTouchConsumed = false;
            }
        } else if (childTouchConsumed) {
            // 如果childTouchConsumed，交给container来进行处理
            return onTouchEvent(event);
        }

        // Otherwise the event is shifted into the top child's coordinates and handed to it;
        // exceptions from the child are ignored, and if it does not handle the event the container
        // takes the rest of the gesture. With any child present the result is true.
        if (num == 0) {
            return false;
        }
        boolean handled = false;

        try {
            event.offsetLocation(-getChildAt(num - 1).getLeft(), -getChildAt(num - 1).getTop());
            handled = getChildAt(num - 1).dispatchTouchEvent(event);
        } catch (Exception e) {
        }

        if (!handled) {
            childTouchConsumed = true;
        }
        return true;
    }

    boolean childTouchConsumed = false;

    /**
     * Cleared by handleBack while a top fragment's exit animation plays; while false it keeps
     * needsClipping true and blocks another back animation.
     */
    boolean canAnimateCover = true;

    /**
     * 滚动隐藏Fragment时，如果系统低于5.0且Fragment中包含WebView，不使用属性动画，改用scroll
     */
    private boolean useTranslationAnimation() {
        // Translation mode applies on API 21 and above, with no listener or top fragment, or when
        // the top fragment has no WebView; only a pre-5.0 top fragment holding a WebView is moved
        // by scrolling.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ||
                coverListener == null || coverListener.getTopFragment() == null || !coverListener.getTopFragment().hasWebView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A top fragment that turns off right scrolling gets the default interception.
        if (null != coverListener && null != coverListener.getTopFragment() && !coverListener.getTopFragment().enableScrollRight()) {
            return super.onInterceptTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isVerticalScroll = false;
            wasDragged = false;
        }

        float touchX = ev.getX();
        float touchY = ev.getY();

        // The down point is recorded; if an animation is still running the gesture counts as a
        // drag at once, and the top child is remembered so a change of stack can be detected.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = touchX;
            downPoint.x = (int) touchX;
            downPoint.y = (int) touchY;

            if (scroller.isFinished()) {
                touchState = STATE_IDLE;
            } else {
                touchedChildHash = getChildAt(getChildCount() - 1).hashCode();
                pendingDownEvent = true;
                touchState = STATE_DRAGGING;
            }
        }

        // On these fallback paths APP's global scroll-right flag is set back to true for every
        // event except a move.
        if (!canIntercept || coverListener == null || getChildCount() == 0) {
            if (ev.getAction() != MotionEvent.ACTION_MOVE) APP.setEnableScrollToRight(true);
            return super.onInterceptTouchEvent(ev);
        } else if (APP.getEnableScrollToRigh() && canScroll && canScrollRight) {

            final int action = ev.getAction();
            float dx = touchX - lastTouchX;

            final View child = getChildAt(getChildCount() - 1);

            if (child == null) return true;

            float currentFltX = 0;
            if (useTranslationAnimation()) {
                currentFltX = child.getX();
            } else {
                currentFltX = -child.getScrollX();
            }

            // An active drag keeps being intercepted while the move would leave the top child at
            // or right of its origin.
            if (action == MotionEvent.ACTION_MOVE
                    && touchState != STATE_IDLE && (currentFltX + dx) >= 0) {

                return true;

            } else {

                switch (action) {
                    case MotionEvent.ACTION_MOVE: {
                        movePoint.x = (int) touchX;
                        movePoint.y = (int) touchY;
                        int distance = Util.calculateA2B(downPoint,
                                movePoint);
                        float grad = Util.calculateGradient(downPoint,
                                movePoint);

                        // After the finger travels touchSlop from the down point, a gradient
                        // magnitude above 4.0 starts a drag, staying idle if the move would push
                        // the top child left of its origin; below 2.0, when no drag is active, the
                        // gesture is marked vertical. Values between 2.0 and 4.0 decide nothing
                        // and are checked again on the next move.
                        if (isVerticalScroll == false
                                && distance >= touchSlop) {
                            if (Math.abs(grad) > 4.0) {
                                lastTouchX = touchX;
                                if (getChildAt(getChildCount() - 1) != null) {
                                    touchedChildHash = getChildAt(
                                            getChildCount() - 1).hashCode();
                                }
                                pendingDownEvent = true;
                                if ((currentFltX + dx) <= 0f) {
                                    touchState = STATE_IDLE;
                                } else {
                                    touchState = STATE_DRAGGING;
                                }
                            } else if (touchState != STATE_DRAGGING
                                    && Math.abs(grad) < 2.0f) {
                                isVerticalScroll = true;
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        touchState = STATE_IDLE;
                        break;
                    }
                    default:
                        break;
                }
                // Intercepts only when a drag is active and the gesture is not marked vertical.
                return (touchState == STATE_IDLE || isVerticalScroll == true) ? false
                        : true;
            }
        } else {
            if (ev.getAction() != MotionEvent.ACTION_MOVE)
                APP.setEnableScrollToRight(true);
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // A touch on the top child, right of its current offset, stops a running animation; a
            // touch in the uncovered strip lets it finish.
            if (null != scroller && !scroller.isFinished() && isTouchOnTopFragmentEdge(touchX, touchY)) {
                stopScrolling();
            }

            lastTouchX = touchX;

            // The tracker is created, and fed the DOWN, only when none exists; resetTouchState
            // recycles it after each release.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
            }
        }

        if (!canIntercept || coverListener == null
                || getChildCount() == 0) {
            if (event.getAction() != MotionEvent.ACTION_MOVE)
                APP.setEnableScrollToRight(true);
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isVerticalScroll = false;
            wasDragged = false;
        }
        if (APP.getEnableScrollToRigh() && canScroll && canScrollRight) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (!scroller.isFinished() && isTouchOnTopFragmentEdge(touchX, touchY)) {
                        stopScrolling();
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    movePoint.x = (int) event.getX();
                    movePoint.y = (int) event.getY();
                    final View child = getChildAt(getChildCount() - 1);

                    // While an animation runs, moves in the uncovered strip are consumed and have
                    // no effect.
                    if (scroller.isFinished() == false
                            && !isTouchOnTopFragmentEdge(touchX, touchY)) {
                        return true;
                    }

                    // If the top child changed since the drag began, moves within touchSlop are
                    // swallowed. Beyond it, once the new top child sits at its origin and the
                    // motion is flat (gradient below 2.0) or forwarding already began, the gesture
                    // goes to that child, preceded once by a synthetic ACTION_DOWN shifted right
                    // by twice touchSlop.
                    if (touchState != STATE_IDLE) {
                        if (child.hashCode() != touchedChildHash) {
                            int distance = Util.calculateA2B(downPoint,
                                    movePoint);
                            float grad = Util.calculateGradient(downPoint,
                                    movePoint);
                            if (distance < touchSlop) {
                                return true;
                            } else if ((wasDragged || Math.abs(grad) < 2.0f)
                                    && (useTranslationAnimation() && child.getX() == 0
                                    || !useTranslationAnimation() && child
                                    .getScrollX() == 0)) {
                                wasDragged = true;
                                lastTouchX = touchX;
                                if (pendingDownEvent) {
                                    pendingDownEvent = false;
                                    MotionEvent sEvent = MotionEvent
                                            .obtain(event);
                                    sEvent.setLocation(sEvent.getX()
                                            + touchSlop * 2, sEvent.getY());
                                    sEvent.setAction(MotionEvent.ACTION_DOWN);
                                    child.dispatchTouchEvent(sEvent);
                                    sEvent.recycle();
                                }
                                return child.dispatchTouchEvent(event);
                            }
                        } else {
                            pendingDownEvent = false;
                        }
                    }

                    // lastTouchX is updated on every move, so each step moves the child only by
                    // the distance since the previous event.
                    final float deltaX = touchX - lastTouchX;
                    lastTouchX = touchX;

                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(event);
                    float currentFltX = 0;
                    float currentLayerFltX = 0;
                    if (useTranslationAnimation()) {
                        currentFltX = child.getX();
                        currentLayerFltX = currentFltX + deltaX;
                    } else {
                        currentFltX = -child.getScrollX();
                        currentLayerFltX = currentFltX + deltaX;
                    }
                    // A move is applied only when the child starts at or right of its origin and
                    // would end between 0 and containerWidth; it is not clamped, so at x 10 a
                    // delta of -20 is dropped and the child stays at 10, while at x 100 a delta of
                    // 30 moves it to 130.
                    if (currentFltX >= 0 && currentLayerFltX <= containerWidth
                            && currentLayerFltX >= 0) {
                        if (deltaX != 0) {
                            if (coverListener != null) {
                                coverListener.setAnimating(true);
                            }
                            if (useTranslationAnimation()) {
                                child.setX(child.getX() + deltaX);
                            } else {
                                // In scroll mode the content is scrolled by the negated delta,
                                // which shows as a shift to the right by deltaX.
                                child.scrollBy((int) -deltaX, 0);
                            }
                            invalidate();
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE: {
                    final View child = getChildAt(getChildCount() - 1);
                    int initialVelocityX = 0;
                    int initialVelocityY = 0;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                        // Velocities are computed in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);
                        initialVelocityX = (int) velocityTracker.getXVelocity();
                        initialVelocityY = (int) velocityTracker.getYVelocity();

                    }
                    // Forwarding is decided before settleAfterRelease, which resets touchState to
                    // idle.
                    boolean forwardToChild = touchState != STATE_IDLE
                            && child.hashCode() != touchedChildHash;
                    settleAfterRelease(initialVelocityX, initialVelocityY);
                    touchState = STATE_IDLE;
                    if (forwardToChild) {
                        return child.dispatchTouchEvent(event);
                    }
                    break;
                }

                default:
                    break;
            }
            return true;
        } else {
            if (event.getAction() != MotionEvent.ACTION_MOVE)
                APP.setEnableScrollToRight(true);
            return super.onTouchEvent(event);
        }
    }


    /**
     * Without a listener the view is just removed. With one, a view that is not a child only
     * causes a redraw; otherwise the listener hears of it before removal, and removal errors are
     * logged.
     */
    @Override
    public void removeViewInLayout(final View view) {
        if (coverListener == null) {
            super.removeViewInLayout(view);
            invalidate();
            return;
        }
        if (indexOfChild(view) < 0) {
            invalidate();
            return;
        }
        coverListener.onDestroy(view);
        try {
            super.removeViewInLayout(view);
        } catch (Throwable e) {
            LOG.e(e);
        }
        if (getChildCount() > 0) {
            needsClipping = true;
        }

        // After removal, drag interception and the shadow are turned back on, earlier fragment
        // views are reinserted under the new top, and the new top gets focus if nothing inside it
        // has any.
        canIntercept = true;
        shadowEnabled = true;

        //将之前滑落的view加回来
        restoreFragmentViews();

        if (getChildCount() > 0) {
            View topView = getChildAt(getChildCount() - 1);

            if (!topView.hasFocus() && null == topView.findFocus()) {
                topView.requestFocus();
            }
        }
    }

    /**
     * 重新显示出之前用来制作动画的图层。
     */
    public void restoreFragmentViews() {
        //将之前滑落的view加回来
        int size = coverListener.getFragmentCount();
        // Starts at the current top index, never below 1, so the bottom child keeps its place, and
        // walks the listener's fragment indices up to its count.
        int fromIndex = Math.max(getChildCount() - 1, 1);

        for (int i = fromIndex; i < size; i++) {
            final View view = coverListener.getFragmentView(i);
            boolean isLastItem = i == size - 1;
            // The last index is skipped when the listener reports that its container is not null.
            if (isLastItem) {
                if (!coverListener.isContainerNull()) {
                    break;
                }
            }

            BaseFragment fragment = coverListener.getFragmentByLastIndex(i);

            needsClipping = true;
            // A null view ends the whole restore, skipping the invalidate below.
            if (view == null) {
                return;
            }

            // Detached views are inserted at index 1, right above the bottom child, so each one
            // added later lies beneath those added before; views awaiting layout go through
            // addView, which requests a pass, and the rest are added without one.
            if (view.getParent() == null) {
                if (view.isLayoutRequested()) {
                    addView(view, 1);
                } else {
                    addViewInLayout(view, 1, view.getLayoutParams(), true);
                }
            }

            // The walk stops once a full-screen fragment's view has been handled.
            if (null != fragment && fragment.isFullScreen()) {
                break;
            }
        }

        invalidate();
    }

    /**
     * Each addView override marks the new view with forceLayout so onMeasure, which skips children
     * with no pending request, measures it.
     */
    @Override
    public void addView(View view) {
        super.addView(view);
        view.forceLayout();
    }

    @Override
    public void addView(View view, int index) {
        super.addView(view, index);
        view.forceLayout();
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams params) {
        super.addView(view, index, params);
        view.forceLayout();
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        super.addView(view, params);
        view.forceLayout();
    }


    @Override
    public void addView(View view, int width, int height) {
        super.addView(view, width, height);
        view.forceLayout();
    }


    /**
     * The same marking is skipped when the caller asks not to request layout, as
     * restoreFragmentViews and popOtherFragments do for views already laid out.
     */
    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        if (!preventRequestLayout) {
            child.forceLayout();
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    protected void resetTouchState() {
        touchState = STATE_IDLE;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
    }

    /**
     * Returns true when x lies right of the magnitude of the top child's offset, that is on the
     * top child and not the strip it uncovered; with the top child at 300, a touch at 500 gives
     * true and one at 200 gives false.
     */
    private boolean isTouchOnTopFragmentEdge(float x, float y) {
        int count = getChildCount();
        if (useTranslationAnimation() ? x > Math.abs(getChildAt(count - 1).getX()) : x > Math.abs(getChildAt(count - 1).getScrollX())) {
            return true;
        }
        return false;
    }

    private void settleAfterRelease(int velocityX, int velocityY) {
        resetTouchState();
        if (getChildCount() <= 0) {
            return;
        }
        // The offset is read in the scroller's units: x in translation mode, scrollX in scroll
        // mode, where it is negative after a drag to the right.
        int offset = 0;
        if (useTranslationAnimation()) {
            offset = Math.round(getChildAt(getChildCount() - 1).getX());
        } else {
            offset = getChildAt(getChildCount() - 1).getScrollX();
        }
        final int minVelocity = ViewConfiguration.get(getContext())
                .getScaledMinimumFlingVelocity() << 1;
        // A fling faster than twice the scaled minimum fling velocity decides the outcome: to the
        // right it animates to the dismiss position, +containerWidth or -containerWidth, and logs
        // a visitPage event; to the left it animates back to 0.
        if (Math.abs(velocityX) > minVelocity) {
            if (velocityX > 0) {
                animateTo(offset, (useTranslationAnimation() ? containerWidth : -containerWidth) - offset, velocityX, velocityY);
                BEvent.event("visitPage");
                return;
            } else if (velocityX < 0) {
                animateTo(offset, -offset, velocityX, velocityY);
                return;
            }
        }
        // A slower release dismisses only when more than half the measured width is uncovered:
        // with width 1000, x 600 moves 400 to 1000, while x 300 moves -300 back to 0.
        animateTo(offset, Math.abs(offset) > getMeasuredWidth() * 0.5 ? (useTranslationAnimation() ? containerWidth : -containerWidth) - offset : -offset, velocityX, velocityY);
    }

    protected void stopScrolling() {
        if (scroller != null) {
            if (!scroller.isFinished()) {
                scroller.stop();
            }
        }
    }

    private void animateTo(int offset, int distancyToRight, int xVelocity,
                           int yVelocity) {
        // Velocities below the minimum fling speed become 0, which selects the distance-based
        // duration below.
        xVelocity = clampVelocity(xVelocity, (int) minFlingVelocity,
                (int) maxFlingVelocity);
        if (distancyToRight != 0) {
            if (coverListener != null) {
                coverListener.setAnimating(true);
            }
            scrollStartX = offset;
            scrollEndX = offset + distancyToRight;
            int width = getMeasuredWidth();
            // Before the first measure a fixed SNAP_DURATION is used.
            if (width == 0) {
                scroller.setDuration(SNAP_DURATION);
                scroller.start();
                scrollDuration = SNAP_DURATION;
                invalidate();
                return;
            }
            int maxDuration = offset <= 0 && (scrollEndX == getWidth() || scrollEndX == 0)
                    ? MAX_DURATION * width / width : MAX_DURATION;
            // The distance as a fraction of width, capped at 1, is shaped by
            // Util.distanceInfluenceForSnapDuration into an effective distance from half the width
            // upward. With a velocity the duration is 3 * round(1000 * effective distance /
            // velocity); without one it is 3 ms per pixel. The result is capped at maxDuration, so
            // 100 px with no velocity gives 300 ms and 400 px gives 1200, capped to 400.
            final int halfWidth = width / 2;
            final float distanceRatio = Math.min(1.0f, 1.0f * Math
                    .abs(distancyToRight) / width);
            final float distance = halfWidth + halfWidth
                    * Util.distanceInfluenceForSnapDuration(distanceRatio);

            int duration = 0;
            if (xVelocity != 0) {
                duration = 3 * Math.round(1000 * Math
                        .abs(distance / xVelocity));
            } else {
                duration = Math.abs(distancyToRight) * 3;
            }

            duration = Math.min(duration, maxDuration);

            scroller.setDuration((long) duration);
            scroller.start();
            scrollDuration = duration;
            invalidate();
        } else {
            if (coverListener != null) {
                coverListener.setAnimating(false);
            }
            canIntercept = true;
            shadowEnabled = true;
            if (offset != 0 && getChildCount() != 0) {
                IreaderApplication.getInstance().getHandler().postAtFrontOfQueue(new PostLayoutRunnable(this));
            }
        }
    }

    @Override
    public void popOtherFragments() {
        // Runs only while no animation is running, with a listener and at least two fragments.
        if (null == this.scroller || !this.scroller.isFinished() || coverListener == null) {
            return;
        }
        int count = coverListener.getFragmentCount();
        if (count < 2) {
            return;
        }
        // Drag interception stays off until removeViewInLayout or a zero-distance animateTo turns
        // it back on.
        canIntercept = false;

        try {
            // Removes the child views between the bottom and the top; with five children, indices
            // 1 to 3 go, leaving the bottom child and the former top.
            if (getChildCount() > 1) {
                removeViewsInLayout(1, getChildCount() - 2);
            }
            // Fragments at index 1 are destroyed until the count drops to 2 on the bookshelf
            // activity or 1 elsewhere; the loop relies on each onDestroy(1) lowering that count.
            int end = (APP.getCurrActivity() instanceof ActivityBookShelf) ? 2 : 1;
            while (end < coverListener.getFragmentCount()) {
                coverListener.onDestroy(1);
            }
        } catch (Throwable e) {
            LOG.e(e);
        }

        // The remaining last fragment's view is reattached at index 1 if it has no parent, then
        // settleTopFragment slides the top child out.
        View lastView = coverListener.getFragmentView(coverListener.getFragmentCount() - 1);
        needsClipping = true;
        invalidate();
        if (lastView.getParent() == null) {
            if (lastView.isLayoutRequested()) {
                addView(lastView, 1);
            } else {
                addViewInLayout(lastView, 1, lastView.getLayoutParams(), true);
            }
        }
        settleTopFragment();
    }

    protected void settleTopFragment() {
        if (!isScrollerFinished()){
            return;
        }
        if (getChildCount() <= 0) {
            return;
        }
        int offset = 0;
        if (useTranslationAnimation()) {
            offset = Math.round(getChildAt(getChildCount() - 1).getX());
        } else {
            offset = -getChildAt(getChildCount() - 1).getScrollX();
        }
        // Animates only from a non-negative offset, toward the dismiss position at the container's
        // width.
        if (offset >= 0) {
            animateTo(offset, (useTranslationAnimation() ? containerWidth : -containerWidth) - offset, 0, 0);
        }
        // Afterwards the shadow stays enabled only on API 19 and above.
        shadowEnabled = Build.VERSION.SDK_INT >= 19 ? true : false;
    }

    /**
     * Magnitudes below the minimum become 0, and those above the maximum are capped with their
     * sign kept: with limits 50 and 8000, 30 gives 0, -9000 gives -8000 and 3000 is unchanged.
     */
    private static int clampVelocity(int requestedVelocity, int minVelocity,
                                     int maxVelocity) {
        int absVelocity = Math.abs(requestedVelocity);
        if (absVelocity < minVelocity) {
            return 0;
        }
        if (absVelocity > maxVelocity) {
            if (requestedVelocity > 0) {
                return maxVelocity;
            }
            return -maxVelocity;
        }
        return requestedVelocity;
    }

    public boolean isScrollerFinished() {
        return scroller.isFinished();
    }


    /**
     * For each fraction f the top child is placed at start + f * (end - start) through setX or
     * scrollTo, then redrawn; start 600, end 1000 and f 0.5 give 800.
     */
    class ContainerScroller extends ValueAnimation {

        @Override
        protected void onInterpolate(float f) {
            int count = getChildCount();
            if (count != 0) {
                View child = getChildAt(count - 1);
                if (useTranslationAnimation()) {
                    child.setX(scrollStartX
                            + f * (scrollEndX - scrollStartX));
                } else {
                    child.scrollTo((int) (scrollStartX + f
                            * (scrollEndX - scrollStartX)), 0);
                }
            }
            invalidate();
        }
    }


    /**
     * With more than one child, back is consumed even when no animation starts; with one or none
     * it returns false. When idle, cover animations are allowed and scrolling is on, the top
     * fragment's exit animation from onCreateAnimation(false) plays with fill-after and
     * canAnimateCover is cleared; with no animation resource the top child slides out through
     * settleTopFragment.
     */
    @Override
    public boolean handleBack() {
        if (getChildCount() > 1) {
            if (isScrollerFinished() && canAnimateCover) {
                if (canScroll) {
                    int animation = coverListener
                            .getTopFragment().onCreateAnimation(false);
                    if (animation != 0) {
                        canAnimateCover = false;
                        final View child = getChildAt(getChildCount() - 1);
                        Animation anim = AnimationUtils.loadAnimation(
                                getContext(), animation);
                        anim.setFillAfter(true);
                        anim.setAnimationListener(new CoverAnimationListener(this, child));
                        child.startAnimation(anim);
                    } else {
                        settleTopFragment();
                    }
                }
            }
            return true;
        }
        return false;
    }


    public void setPlaceholderView(View view) {
        placeholderView = view;
    }

    public void setCoverListener(OnCoverFragmentSateChange coverListener) {
        this.coverListener = coverListener;
    }
}
