/*
 * A frame layout that hosts the bookshelf grid beneath a pull-down head. onInterceptTouchEvent
 * claims a mostly vertical downward drag while the grid is at its top. onTouchEvent then moves
 * this view's own scroll between 0 (head hidden) and -headHeight (fully open) through handleDrag.
 * On release the head either locks open or animates back to 0 via ScrollRunnable, which reposts
 * itself on the handler until it lands. Each of these moves ends in the clamped scrollTo override,
 * which feeds pull progress to the head layout and an optional listener. setHeadLayout,
 * setShelfView and init must run before touches arrive, because these paths dereference headLayout
 * and shelfView and divide by headHeight.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;

public class ViewShelfHeadParent extends FrameLayout
{
    /**
     * stateDragging shares the value 1 with STATE_SHOWN, and stateHidden shares 4 with
     * stateLocked. A head locked open therefore also passes every headState == stateHidden test in
     * the touch handlers.
     */
    private static final int stateDragging = 1;
    public static final int STATE_SHOWN = 1;
    private static final int stateHidden = 4;
    private static final int stateLocked = 4;
    /** The list is idle. */
    private static final int stateIdle = 0;
    /** Height of the pull head */
    public static int headHeight;

    private ActivityBase activity;
    /**
     * True once this view has claimed the current drag. It is cleared on a new down (unless
     * headState is 4), on up or cancel, and when a move goes upward with scrollY at or above 0.
     */
    private boolean intercepting = false;
    private int headState = ViewShelfHeadParent.stateIdle;
    private final Handler handler = new Handler();
    /**
     * downY is the y of the down event and lastY is the y of the previous handled event. downX is
     * rewritten to the latest x on each move, while initialX keeps the down x.
     */
    private float downY, lastY;
    private float downX;
    private float initialX;

    private ViewHeadLayout headLayout;
    private ViewGridBookShelf shelfView;
    /**
     * Direction of the latest move measured from downY; on release it decides between closing and
     * locking.
     */
    boolean movingDown = true ;
    private VelocityTracker velocityTracker;
    /**
     * Downward release velocity in px/s above which the head locks open; init sets it from 600 dp.
     */
    private int flingDistance;
    private float yVelocity = 0;
    /** spring coeff -- inverse of how much you have to drag to scroll*/
    private static final float dragFactor = 1.6f;
    /**
     * Selects the handleDrag formula; with stateHidden (value 4, also the locked value) offsets
     * are measured from the fully open position.
     */
    private int dragState;
    private int touchSlop;
    /**
     * Lets the very first scrollTo call run its progress updates even when y already equals the
     * current scroll.
     */
    private boolean skipNextScroll = true;
    /** Runnable animating the scroll */
    private ScrollRunnable scroller;
    /**
     * Scroll y cached at the start of each touch event; smoothScrollTo animates from this value,
     * not from a fresh getScrollY().
     */
    private int currentScrollY;
    private float scrollProgress = 0.0f;

    public ViewShelfHeadParent(Context context) {
        super(context);
    }

    public ViewShelfHeadParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setShelfView(ViewGridBookShelf ab) {
        shelfView = ab;
    }

    /** The shelf may scroll while a book is dragged only with the head closed. */
    public boolean canScroll() {
        return getScrollY() == 0;
    }

    /**
     * Lets the user drag the head open, and on release either locks it open or scrolls it back.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A down that starts on a screen edge is refused, so the rest of that gesture is not
        // delivered to this handler.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }

        // Created lazily because resetDrag recycles and nulls the tracker after each finished
        // scroll.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        if (null != velocityTracker) {
            velocityTracker.addMovement(event);
        }

        currentScrollY = getScrollY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down only at the top makes the following move events arrive
                // here.
                if (isAtTop()) {
                    downY = event.getY();
                    downX = event.getX();
                    lastY = downY;
                    initialX = downX;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (velocityTracker != null) {
                    velocityTracker
                            .computeCurrentVelocity(1000 /* px/s */);
                    // A positive y velocity means a downward fling.
                    yVelocity = (int) velocityTracker.getYVelocity();
                }
                // Close when released moving up with under 80% of the head revealed (see
                // isInPullRange), or when the head layout is still in its default status.
                if ((!movingDown && intercepting && isScrolledOff() && isInPullRange())
                        || (headLayout.getStatus() == ViewHeadLayout.Status.STATUS_DEFAULT)) {
                    movingDown = false;
                    smoothScrollTo(0);// smoothScrollTo will call resetDrag
                    return true;
                } else {
                    // Lock open on a downward fling faster than flingDistance, or a downward drag
                    // past the 60% mark (scrollProgress >= 1); both require actionEnabled.
                    if ((yVelocity > flingDistance || (movingDown && intercepting
                            && isScrolledOff() && isFullyScrolled()))
                            && actionEnabled) {
                        movingDown = false;
                        headState = stateLocked;
                        dragState = stateLocked;
                        smoothScrollTo(-headHeight);
                        return true;
                    } else if (intercepting || isScrolledOff()) {
                        intercepting = false;
                        movingDown = false;
                        // smoothScrollTo will call resetDrag
                        if (headState != stateLocked) {
                            smoothScrollTo(0);// complete the hide animation
                        }
                        return true;
                    }
                }
                movingDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float y = event.getY();
                final float x = event.getX();
                
                // delta is measured from downY, not from the previous event, so movingDown
                // reflects the whole gesture so far.
                int delta =  (int) (y - downY);
                movingDown = delta > 0;
               
                // An upward gesture with the head closed releases the claim and leaves the gesture
                // to the grid.
                if (currentScrollY >= 0 && !movingDown) {
                    intercepting = false;
                }
                // lastY is updated only after handleDrag, so handleDrag sees the step from the
                // previous event.
                if ((intercepting || isScrolledOff()) && isInDragRange()) {
                    handleDrag(event);
                    lastY = y;
                    downX = x;
                    return true;
                } else {
                    if ((intercepting || isScrolledOff()) && !isInDragRange()) {
                        // Outside the drag range the head layout only shows full pull progress and
                        // the scroll stays put.
                        headLayout.setPullProgress(1);
                    }
                    lastY = y;
                    downX = x;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Takes over the touch stream when the user pulls down while the shelf is at its top.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // With the dispatch switch off, the head never intercepts and FrameLayout's default
        // behavior applies.
        if (!PluginRely.getActionDispatchSwitch()) return super.onInterceptTouchEvent(event);

        currentScrollY = getScrollY();

        // A book being dragged, or pulling being disabled, leaves every event to the grid.
        if ((shelfView.getDragHelper() != null && shelfView.getDragHelper().isDragging()) || shelfView.pullDisabled) {
            return false;
        } else {
            boolean handle = false;
            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN && headState != stateHidden) {
                intercepting = false;
            }

            if ((action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) && headState != stateHidden) {
                intercepting = false;
                return false;
            } else if (action == MotionEvent.ACTION_UP && headState == stateHidden) {
                return false;
            }

            if (action != MotionEvent.ACTION_DOWN && intercepting && headState != stateHidden) {
                handle = true;
                return handle;
            }

            // A down while the head sits between 0 and -headHeight, such as during a
            // ScrollRunnable animation, is claimed at once so the finger can catch the moving
            // head.
            if (action == MotionEvent.ACTION_DOWN && currentScrollY != -headHeight && currentScrollY != 0) {
                handle = true;
                intercepting = true;
                return handle;
            }

            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    final float y = event.getY();
                    final float x = event.getX();
                    float yDiff = Math.abs(y - downY);
                    float xDiff = Math.abs(x - initialX);
                    float dY = y - lastY;
                    float dX = x - downX;
                    float absDy = Math.abs(dY);
                    float absDx = Math.abs(dX);

                    // With headState 4, a vertical travel of at least 60% of the touch slop is
                    // claimed. dragState is set so that handleDrag measures from the open
                    // position.
                    if (headState == stateHidden) {
                        if (yDiff >= touchSlop * 0.6f) {// 增加些滑动区域
                            handle = true;
                            lastY = y;
                            downX = x;
                            dragState = stateHidden;
                            return handle;
                        } else {
                            return handle;
                        }
                    }

                    // A pull starts on a downward step after more than the slop of total travel,
                    // with a mostly vertical step (|dy| > 0.8*|dx|) and the grid at its top.
                    // Example with slop 24: 30 px of total travel and a step of dy 6, dx 5
                    // qualifies, since 6 > 4.
                    if (dY >= 0.0001f && (yDiff > touchSlop)
                            && (absDy > (absDx * 0.8)) && (headState != stateHidden) && isAtTop()) {
                        handle = true;
                        lastY = y;
                        downX = x;
                        intercepting = true;
                        headLayout.onPullStart();
                        return handle;
                    } else {
                        lastY = y;
                        downX = x;
                        return handle;
                    }
                case MotionEvent.ACTION_DOWN:
                    // The down and initial positions are recorded even in state 4, so the later
                    // slop checks have a baseline.
                    lastY = downY = event.getY();
                    downX = initialX = event.getX();
                    if (headState == stateHidden) {
                        return false;
                    }

                    if (isAtTop()) {
                        // At the top, leftovers of a previous gesture are cleared before the new
                        // one starts.
                        resetDrag(false);
                        lastY = downY = event.getY();
                        downX = initialX = event.getX();
                        intercepting = false;
                    }
                    break;
            }

            // For a down that reaches here this is false, so the grid still receives the down
            // event.
            return intercepting;
        }
    }

    public final int getHeadHeight() {
        return headHeight;
    }

    /**
     * For a GridView, the top means item 0 is visible and its first child sits exactly at the top
     * padding; with no child laid out it counts as not at top.
     */
    protected boolean isAtTop() {
        if (shelfView == null) {
            return currentScrollY == 0;
        } else if (shelfView instanceof GridView) {
            int firstVisiblePosition = shelfView.getFirstVisiblePosition();
            if (firstVisiblePosition != 0) return false;

            View firstVisiableChild = ((GridView) shelfView).getChildAt(firstVisiblePosition);

            if (firstVisiableChild != null) {
                return (firstVisiableChild.getTop() - shelfView.getPaddingTop()) == 0;
            }
            return false;
        } else {
            return shelfView.getScrollY() == 0;
        }
    }

    /**
     * A negative scroll means the head is partly or fully revealed; this reads the value cached by
     * the last touch event.
     */
    protected boolean isScrolledOff() {
        return currentScrollY < 0;
    }

    protected boolean isAtTopEdge() {
        return getScrollY() == 0;
    }

    /**
     * Any running animation is cancelled first, so only one ScrollRunnable drives the scroll. When
     * the cached scroll already equals y nothing is posted, so the end-of-animation reset does not
     * run.
     */
    public final void smoothScrollTo(int y) {
        if (null != scroller) {
            scroller.cancel();
        }
        if(ViewShelfHeadParent.this.currentScrollY!=y){

            scroller = new ScrollRunnable(handler, ViewShelfHeadParent.this.currentScrollY, y);
            handler.post(scroller);
        }
    }

    public void init(Context context)
    {
        // 600 dp in pixels, compared against the release velocity in onTouchEvent.
        flingDistance = Util.dipToPixel2(context, 600);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // stateDragging is not stateHidden, so handleDrag starts in the damped branch.
        dragState = stateDragging;

        // headHeight is static and shared by every instance. The negative top margin hides the
        // head and the default top padding above the view, so scrolling to -headHeight reveals the
        // head. getLayoutParams() must already be FrameLayout.LayoutParams here.
        ViewShelfHeadParent.headHeight = BookSHUtil.getHeadHeight();
        ((FrameLayout.LayoutParams) getLayoutParams()).topMargin = -headHeight
                - getResources().getDimensionPixelOffset(R.dimen.bookshelf_default_top_padding);
    }

    private boolean handleDrag(MotionEvent event) {
        int currY = currentScrollY;
        int yOffset;
        // yOffset is the total drag since down, damped by dragFactor; in the stateHidden case it
        // is offset from the fully open position. Example: downY 100, lastY 260 gives (100 - 260)
        // / 1.6 = -100.
        if (dragState != stateHidden) {//dragState==stateLocked 松开后粘住状态
            yOffset = Math.round((downY - lastY) / dragFactor);
        } else {
            yOffset = Math.round(-ViewShelfHeadParent.headHeight + (downY - lastY));
        }
        
        // nYOffset is this event's step. Example with headHeight 200, currY -50 and a 16 px step
        // down: smothOffset = -50 - 10 = -60, which is in range, so scrollBy moves the head to
        // -60.
        int nYOffset = (int) (event.getY() - lastY);
        int smothOffset = (int) (currY - (nYOffset / dragFactor));

        // Past fully open the head is pinned at -headHeight. Past closed it snaps to 0, clears the
        // drag state and takes head focus from the shelf.
        if (smothOffset < -ViewShelfHeadParent.headHeight) {
            scrollTo(0, -ViewShelfHeadParent.headHeight);
        } else if (smothOffset > 0) {
            scrollTo(0, 0);
            resetDrag(true);
            notifyShelf(false);
            return false;
        } else {
            scrollBy(0, (int) (-nYOffset / dragFactor));
        }
    
        // headState follows the scroll read before this step: exactly open locks it when actions
        // are enabled, and anything less than fully open makes it idle.
        if(currY == -ViewShelfHeadParent.headHeight&& actionEnabled){
            headState = stateLocked;

        }else if (currY > -ViewShelfHeadParent.headHeight) {
            headState = stateIdle;
        }

        // A total drag beyond headHeight flips idle to STATE_SHOWN, and a drag back within it
        // flips it to idle; each flip returns true.
        if (yOffset != 0) {
            if (headState == ViewShelfHeadParent.stateIdle && ViewShelfHeadParent.headHeight < Math.abs(yOffset)) {
                headState = ViewShelfHeadParent.STATE_SHOWN;
                return true;
            } else if (headState == ViewShelfHeadParent.STATE_SHOWN && ViewShelfHeadParent.headHeight >= Math.abs(yOffset)) {
                headState = ViewShelfHeadParent.stateIdle;
                return true;
            }
        }
        return currY != yOffset;
    }
    
    boolean actionEnabled = true;
    public void setActionEnabled(boolean value){
        actionEnabled = value;
    }

    /**
     * scrollTo clamps at -headHeight, so this range reaches further than the head itself can
     * scroll.
     */
    private boolean isInDragRange() {
        return currentScrollY >= -1.5f * headHeight
                && currentScrollY <= 0;
    }

    /**
     * Revealed less than 80%: with headHeight 200 this is -160 < y < 0.
     */
    private boolean isInPullRange() {
        return currentScrollY > (-4 * headHeight / 5) && currentScrollY < 0;
    }

    private boolean isFullyScrolled() {
        return scrollProgress >= 1f;
    }

    public void notifyShelf(boolean isFocus) {
        shelfView.setHeadFocus(isFocus);
    }

    public void updateDispatchSwitch() {
        PluginRely.getActionDispatchSwitch();
    }

    /**
     * Clears the pull visuals and headState and drops the velocity tracker, which onTouchEvent
     * obtains again on the next event; dragState is left as it was.
     */
    private void resetDrag(boolean b) {
        headLayout.setPullProgress(0);
        headLayout.resetState();
        headState = ViewShelfHeadParent.stateIdle;
        if (null != velocityTracker) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
    }

    public void setHeadLayout(ViewHeadLayout headLayout) {
        this.headLayout = headLayout;
    }

    public ViewHeadLayout getHeadLayout() {
        return headLayout;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamping here keeps scrollBy in handleDrag and ScrollRunnable frames within
        // [-headHeight, 0].
        if (y > 0) {
            y = 0;
        } else if (y < -ViewShelfHeadParent.headHeight) {
            y = -ViewShelfHeadParent.headHeight;
        }
        if (y != getScrollY() || skipNextScroll) {
            skipNextScroll = false;
            super.scrollTo(x, y);
            headLayout.setScrollRatio(Math.abs(y * 1.0f / ViewShelfHeadParent.headHeight));
            float absY = Math.abs(getScrollY());
            // 前20%的高度不计入进度，避免轻微抖动即生效
            int percentHeigth = ViewShelfHeadParent.headHeight * 4 / 20;
            if (absY > percentHeigth) {
                // The remaining 80% span is halved, so progress reaches 1 at 60% of the head and 2
                // when fully open. Example with headHeight 200: percentHeigth 40, sliderHeight 80,
                // and scrollY -120 gives (120 - 40) / 80 = 1.0.
                int sliderHeight = (ViewShelfHeadParent.headHeight - percentHeigth) / 2;
                scrollProgress = (absY - percentHeigth) / sliderHeight;
            } else {
                scrollProgress = 0f;
            }

            // The head layout and the listener get the linear ratio from 0 to 1, not
            // scrollProgress.
            headLayout.setPullProgress(Math.abs(y * 1.0f / ViewShelfHeadParent.headHeight));
            
            if (scrollListener != null) {
                scrollListener.onScrollProgress(Math.abs(y * 1.0f / ViewShelfHeadParent.headHeight));
            }
        }
    }
    
    private ScrollProgressListener scrollListener;
    
    public void setScrollListener(ScrollProgressListener l) {
        this.scrollListener = l;
    }
    
    public interface ScrollProgressListener {
        public void onScrollProgress(float progress);
    }

    public void onReset() {
    }

    /**
     * edit true shows the head at full opacity and undimmed; false dims it to 0.45 alpha.
     */
    public void applyEditAlpha(boolean edit) {
        if (headLayout != null) {
            if (edit) {
                headLayout.setAlpha(1);
                headLayout.setDimmed(false);
            } else {
                headLayout.setAlpha(0.45f);
                headLayout.setDimmed(true);
            }
        }
    }
    
    
    /**
     * Animates the scroll from startY to targetY over 190 ms with the decelerate interpolator,
     * reposting itself on the handler until it lands or is cancelled.
     */
    final class ScrollRunnable implements Runnable {
        static final int DURATION_MS = 190;
        private final Handler handler;
        private final int startY;
        private final int targetY;
        private final Interpolator interpolator;
        private boolean running = true;
        /**
         * A startTime of -1 marks the first run, which only records the clock and moves nothing.
         */
        private long startTime = -1;
        private int currentY = -1;

        public ScrollRunnable(Handler handler, int scrollHeight, int targetY) {
            this.handler = handler;
            this.startY = scrollHeight;
            this.targetY = targetY;
            this.interpolator =
                    AnimationUtils.loadInterpolator(getContext(), R.anim.interpolator_decelerate);
        }

        @Override
        public void run() {
            /**
             * Only set startTime if this is the first time we're starting, else
             * actually calculate the Y delta
             */
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {

                /**
                 * We do do all calculations in long to reduce software float
                 * calculations. We use 1000 as it gives us good accuracy and
                 * small rounding errors
                 */
                long normalizedTime =
                        (1000 * (System.currentTimeMillis() - startTime)) / DURATION_MS;
                // Clamped to 0..1000, so a late frame cannot overshoot; for example, 95 ms elapsed
                // gives 500, which is interpolated at 0.5.
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                // deltaY is the share of the distance covered so far. The loop ends only when
                // currentY equals targetY, which needs the interpolator to reach 1 at the end.
                final int deltaY = Math.round((startY - targetY)
                        * interpolator.getInterpolation(normalizedTime / 1000f));
                this.currentY = startY - deltaY;
                ViewShelfHeadParent.this.scrollTo(0, currentY);
            }
            // If we're not at the target Y, keep going...
            if (running && targetY != currentY) {
                handler.post(this);
            } else {
                // On landing at 0 the shelf loses head focus, and an actual scroll of 0 also
                // resets the drag state.
                if (targetY == 0) {
                    ViewShelfHeadParent.this.notifyShelf(false);
                }
                if(ViewShelfHeadParent.this.getScrollY() == 0){
                    ViewShelfHeadParent.this.resetDrag(true);
                }
            }
        }

        /**
         * Removing the pending post stops further frames, so a cancelled scroll skips the landing
         * steps.
         */
        public void cancel() {
            this.running = false;
            handler.removeCallbacks(this);
        }
    }
}
