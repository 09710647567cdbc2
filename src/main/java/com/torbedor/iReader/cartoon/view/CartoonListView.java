/*
 * Shows adapter-supplied pages as one vertical strip that can be scrolled, flung and zoomed. Each
 * page is as wide as the view times scaleFactor, and its height keeps the width-to-height ratio of
 * its LayoutParams. Touch events pass through TapZoneDetector and then a touchMode state machine:
 * single press, drag past touch slop, or two-finger pinch. Drag steps, fling frames and offset
 * animations all end in dragBy. dragBy shifts the children, recycles those far off screen through
 * recycleOffscreen and adds new ones with fillDown and fillUp. The inner FlingScroller holds a
 * timed scale animation, a timed offset animation and a friction-decayed velocity fling, and
 * dispatchDraw advances them on every frame. These parts share offsetY, removedTopHeight, offsetX,
 * firstPosition and lastPosition, which together keep the first child's top equal to offsetY plus
 * removedTopHeight.
 */
package com.torbedor.iReader.cartoon.view;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.ui.TapZoneDetector;
import com.torbedor.iReader.tools.DeviceFlags;

import java.util.ArrayList;

/**
 * 漫画列表显示视图类：包含添加页面视图、回收与移除页面视图、滑动手势和缩放手势处理、双击处理等
 */
public class CartoonListView extends AdapterView<Adapter> implements CartoonTapListener {

    /**
     * Y coordinate of the zoom focal point, set by beginZoom (midpoint of the two fingers) or
     * onDoubleTap. applyZoom scales offsetY about this point.
     */
    private int pivotY;

    /**
     * Passed to computeCurrentVelocity, so velocities are in pixels per second.
     * FlingScroller.integrate multiplies them by a step in milliseconds and divides by 1000.
     */
    private static final int VELOCITY_UNITS = 1000;

    /**
     * Returned by findChildIndexAt when no child's hit rectangle contains the point.
     */
    private static final int INVALID_INDEX = -1;

    /**
     * touchMode holds both the TOUCH_* and the STATE_* values. TOUCH_NONE and STATE_IDLE share 0,
     * and TOUCH_SINGLE and STATE_SETTLING share 1, so code testing one name also matches the
     * other.
     */
    private static final int TOUCH_NONE = 0;

    private static final int TOUCH_SINGLE = 1;

    private static final int STATE_IDLE = 0;

    private static final int STATE_SETTLING = 1;

    private static final int STATE_DRAGGING = 2;

    private static final int STATE_ZOOMING = 3;

    /**
     * Distance between the two fingers when the pinch started. It is the divisor in updateZoom.
     */
    private float initialSpan;

    /**
     * scaleFactor at the moment the pinch started. Each pinch step is computed against this value,
     * not against the previous step.
     */
    private float initialScale;

    /**
     * Registered on the current adapter and unregistered from it when setAdapter replaces the
     * adapter.
     */
    private CartoonListView.AdapterDataObserver dataObserver;

    private int touchSlop;

    /**
     * Device display height. Children are kept attached and added down to one extra display height
     * below the view's bottom, so pages are built before they scroll into view.
     */
    private int displayHeight;

    /**
     * Scroll position of the content: the first attached child's top always equals offsetY plus
     * removedTopHeight. It is clamped to flinger.minY and flinger.maxY while dragging.
     */
    private int offsetY;

    /**
     * Total height of the pages that lie between the content origin and the first attached child.
     * recycleOffscreen adds a page's height when it drops that page from the top, fillUp subtracts
     * it when it adds one, and applyZoom scales the total by the zoom ratio.
     */
    private int removedTopHeight;

    /**
     * Left edge shared by all children. It lies in [width*(1-scale), 0] when zoomed in, and is a
     * positive centring margin when the scale is below 1.
     */
    private int offsetX;

    /**
     * Width multiplier for every child; setAdapter resets it to 1.0. It may drop to 0.8 during a
     * pinch or rise above 3.0, and snapScaleToBounds animates it back into [1, 3] on release.
     */
    private float scaleFactor;

    private TapZoneDetector gestureDetector;

    private CartoonListView.FlingScroller flinger;

    private CartoonListView.ScrollListener scrollListener;

    /**
     * Cached adapter count, refreshed by setAdapter and by both observer callbacks.
     */
    private int itemCount;

    /**
     * Set by the observer to make the next onLayout discard all children and rebuild them.
     * onLayout clears it at the end.
     */
    private boolean dataChanged;

    private Adapter adapter;

    /**
     * downX and downY anchor the current gesture. They are reset to the point where the touch slop
     * was exceeded, so dragging starts from there.
     */
    private int downX;

    private int downY;

    /**
     * First child's top minus removedTopHeight, captured when a gesture or fling starts. dragBy
     * adds its dy to this baseline.
     */
    private int startTopOffset;

    private int startOffsetX;

    /**
     * Adapter position of child 0.
     */
    private int firstPosition;

    /**
     * Adapter position of the last attached child. The value firstPosition - 1 means no child is
     * attached, so fillDown starts adding at firstPosition.
     */
    private int lastPosition;

    private int touchMode = TOUCH_NONE;

    /**
     * Obtained on every ACTION_DOWN and recycled in releaseFling.
     */
    private VelocityTracker velocityTracker;

    /**
     * Detached children waiting to be passed to the adapter as convertView. getRecycledView takes
     * them from the front.
     */
    private final ArrayList<View> recycledViews = new ArrayList<>();

    /**
     * Starts at -1, a value no scroll state uses, so the first state reported is always delivered.
     */
    private int lastScrollState = -1;

    /**
     * Lets the first layoutChildren call apply the DeviceFlags top offset once. It is cleared on
     * that call either way.
     */
    private boolean initialScrollPending = true;

    private BoundaryListener boundaryListener;

    /**
     * Allocated lazily and reused by findChildIndexAt, so no Rect is created on each tap.
     */
    private Rect hitRect;

    private int pivotX;

    /**
     * Matches the 0.8F floor applied to the pinch scale in updateZoom.
     */
    private static final float SCALE_CLAMP_MIN = 0.8F;

    /**
     * MIN_SCALE and MAX_SCALE match the 1.0F and 3.0F limits that snapScaleToBounds animates back
     * to.
     */
    private static final float MIN_SCALE = 1.0F;

    private static final float MAX_SCALE = 3.0F;

    /**
     * Matches resetZoom's step: at scale 1.0 a double tap animates by +0.5, reaching 1.5.
     */
    private static final float ZOOM_STEP = 1.5F;

    public CartoonListView(Context context) {
        super(context);
        this.init(context);
    }

    public CartoonListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context);
    }

    /**
     * 初始化：触屏滑动、双击等
     * @param context 上下文
     */
    private void init(Context context) {
        this.displayHeight = DeviceInfor.DisplayHeight();//设备高度
        this.flinger = new CartoonListView.FlingScroller();//惯性滑动
        ViewConfiguration config = ViewConfiguration.get(context);
        this.touchSlop = config.getScaledTouchSlop();
        // The detector is given the touch slop, the double-tap timeout and the scaled double-tap
        // slop. setTapListener(this) sends its double taps back to onDoubleTap.
        this.gestureDetector = new TapZoneDetector(this.touchSlop, ViewConfiguration.getDoubleTapTimeout(), ViewConfiguration.get(this.getContext()).getScaledDoubleTapSlop());
        this.gestureDetector.setTapListener(this);
    }

    /**
     * 设置视图边界监听器
     * @param boundaryListener 视图边界监听器
     */
    public void setBoundaryListener(BoundaryListener boundaryListener) {
        this.boundaryListener = boundaryListener;
    }

    private int itemPadding;

    /**
     * Half of this padding goes on the top and half on the bottom of each child, applied in
     * attachViewMeasured. It only affects children attached after the call.
     */
    public void setItemPadding(int padding) {
        this.itemPadding = padding;
    }

    /**
     * 测量，并按测量后的宽高更新手势检测区域
     * @param widthMeasureSpec 视图宽度
     * @param heightMeasureSpec 视图高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The detector's zones are resized to the measured size on every measure pass.
        this.gestureDetector.updateZones(this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    /**
     * Moves every child into the recycle pool and puts firstPosition back at the top of the view.
     * firstPosition is clamped into [0, itemCount-1], so 12 with 10 items becomes 9. lastPosition
     * is set one below it, so the next onLayout fills down from firstPosition at offsetY 0.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        this.offsetY = 0;
        this.removedTopHeight = 0;
        if (this.itemCount <= 0) {
            this.firstPosition = 0;
            this.lastPosition = -1;
        } else {
            this.firstPosition = Math.min(this.itemCount - 1, Math.max(this.firstPosition, 0));
            this.lastPosition = this.firstPosition - 1;
        }

        // Bounds are made unbounded so the rebuild cannot be clamped by edges computed for the old
        // layout. clampScrollBounds sets them again on the next drag.
        this.flinger.setMaxY(3.4028235E38F);
        this.flinger.setMinY(-3.4028235E38F);
        int childCount = this.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; ++i) {
                View child = this.getChildAt(i);
                this.recycledViews.add(child);
            }
        }

        this.removeAllViewsInLayout();
        this.requestLayout();
        this.notifyScrollListener();
    }

    /**
     * Unregisters the observer from the old adapter and empties the recycle pool, whose views came
     * from the old adapter. Resets offsets and scale to 1.0, and replaces the FlingScroller, which
     * drops any running animation and stored bounds.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null && this.dataObserver != null) {
            this.adapter.unregisterDataSetObserver(this.dataObserver);
        }

        this.adapter = adapter;
        this.recycledViews.clear();
        if (this.adapter != null) {
            this.dataObserver = new CartoonListView.AdapterDataObserver();
            this.adapter.registerDataSetObserver(this.dataObserver);
            this.itemCount = this.adapter.getCount();
        }

        this.offsetX = 0;
        this.offsetY = 0;
        this.removedTopHeight = 0;
        this.scaleFactor = 1.0F;
        this.startTopOffset = 0;
        this.flinger = new CartoonListView.FlingScroller();
        this.removeAllViewsInLayout();
        this.requestLayout();
    }

    /**
     * Positions outside [0, count-1] are ignored, as is any position when there is no adapter. For
     * example, position 5 sets firstPosition to 5 and lastPosition to 4 with offsetY 0, so
     * onLayout's fillDown places item 5 at y=0. The scale is kept.
     */
    @Override
    public void setSelection(int position) {
        int totallItem = this.adapter == null ? 0 : this.adapter.getCount();
        if (position >= 0 && position < totallItem) {
            this.offsetY = 0;
            this.removedTopHeight = 0;
            this.firstPosition = position;
            this.lastPosition = position - 1;
            this.startTopOffset = 0;
            this.flinger.setMaxY(3.4028235E38F);
            this.flinger.setMinY(-3.4028235E38F);
            this.removeAllViewsInLayout();
            this.requestLayout();
            this.notifyScrollListener();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 子View数量为0，返回false
        if (this.getChildCount() == 0) {
            // Without children there is nothing to drag, and returning false leaves the whole
            // gesture to other handlers.
            return false;
        }

        // 先交给手势检测器处理
        boolean isSingleTouch = this.gestureDetector.onTouchEvent(event);
        // Masking with ACTION_MASK strips the pointer index bits, so secondary-pointer events map
        // to ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.handleTouchDown(event, isSingleTouch);
                break;
            case MotionEvent.ACTION_UP: {
                float xVelocity = 0.0F;
                float yVelocity = 0.0F;
                // A velocity is measured only when the gesture was a drag. A tap or the end of a
                // pinch passes zero, so releaseFling only snaps the scale.
                if (this.touchMode == STATE_DRAGGING) {
                    // 拖拽状态下，计算当前x，y方向的滑动速度
                    this.velocityTracker.addMovement(event);
                    this.velocityTracker.computeCurrentVelocity(VELOCITY_UNITS);
                    xVelocity = this.velocityTracker.getXVelocity();
                    yVelocity = this.velocityTracker.getYVelocity();
                }

                // 抬起点与按下点间距大于50，则判断是否位于边界
                if (Math.abs((int)event.getY() - this.downY) > 50) {
                    // Edge callbacks fire only after more than 50 px of vertical travel. targetTop
                    // is the content top the finger asked for, and it is compared with the fling
                    // bounds. For example, startTopOffset 0, downY 100 and up at 300 give 200, and
                    // when maxY is 0 that reports onReachTop.
                    int movedTop = (int)event.getY() + this.startTopOffset;
                    float targetTop = (float)movedTop - (float)this.downY;
                    if (targetTop >= this.flinger.maxY) {
                        if (this.boundaryListener != null) {
                            this.boundaryListener.onReachTop();
                        }
                    } else if (targetTop <= this.flinger.minY && this.boundaryListener != null) {
                        this.boundaryListener.onReachBottom();
                    }
                }

                // 释放滑动状态，并开始惯性滚动
                this.releaseFling(xVelocity, yVelocity);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 单点按下后移动，判断是否进入拖拽
                if (this.touchMode == TOUCH_SINGLE) {
                    // Before the slop is crossed, moves only test whether dragging should start.
                    // No content moves.
                    this.startDragIfMoved(event);
                    break;
                }
                // 拖拽中，则记录滑动方向和速率，拖拽view
                if (this.touchMode == STATE_DRAGGING) {
                    this.velocityTracker.addMovement(event);
                    // The move is measured from the anchor, not from the previous event, and
                    // dragBy adds it to startTopOffset and startOffsetX. This keeps rounding from
                    // building up across events.
                    this.dragBy((int)event.getX() - this.downX, (int)event.getY() - this.downY);
                    break;
                }
                // 如果是双点触控放大或缩小，则更新缩放view
                if (this.touchMode == STATE_ZOOMING) {
                    this.updateZoom(event);
                    break;
                }
                // Moves with no active mode, such as after endTouch, are consumed without work.
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to pinch mode, whatever the current mode was.
                this.beginZoom(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger ends the pinch with no fling. Later moves are ignored until
                // the next ACTION_DOWN.
                this.endTouch(event);
                break;
            default:
                // Other actions, such as ACTION_CANCEL, are handled as a release with zero
                // velocity.
                this.releaseFling(0.0F, 0.0F);
        }

        return true;
    }

    private void handleTouchDown(MotionEvent event, boolean isSingleTouch) {
        // Every new press starts in TOUCH_SINGLE, which onTouchEvent turns into dragging once the
        // finger passes the slop.
        this.touchMode = TOUCH_SINGLE;

        // When any animation is still running, the detector's pressed state is reset.
        if (!this.flinger.isIdle()) {
            this.gestureDetector.resetPressed();
        }

        // Animations stop only when the detector returned false for this down event. Otherwise
        // they keep running.
        if (!isSingleTouch) {
            this.flinger.stopAll();
        }

        this.downX = (int)event.getX();
        this.downY = (int)event.getY();
        // Safe because onTouchEvent returns early when there are no children. This captures the
        // baseline that dragBy adds the finger travel to.
        this.startTopOffset = this.getChildAt(0).getTop() - this.removedTopHeight;
        this.startOffsetX = this.offsetX;
        this.velocityTracker = VelocityTracker.obtain();
        this.velocityTracker.addMovement(event);
    }

    /**
     * 触点移动超过touchSlop时进入拖拽状态
     * @param event 当前移动事件
     * @return true：进入拖拽	false：仍在touchSlop范围内
     */
    private boolean startDragIfMoved(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        // The slop zone is a square of ±touchSlop around the anchor. With slop 16 and a press at
        // (100,200), a move to (110,215) stays a press, while (100,217) starts a drag.
        if(x >= this.downX - this.touchSlop && x <= this.downX + this.touchSlop && y >= this.downY - this.touchSlop && y <= this.downY + this.touchSlop) {
            return false;
        } else {
            // The anchor moves to the point where the slop was crossed, so the first drag delta is
            // zero and the content does not jump by the slop distance.
            this.downX = (int)event.getX();
            this.downY = (int)event.getY();
            this.touchMode = STATE_DRAGGING;
            return true;
        }
    }

    /**
     * Moves the content so that offsetX and offsetY become the start baselines plus dx and dy,
     * clamped to the scroll range. Finger drags, fling frames, offset animations and the one-time
     * top offset all use it. It does nothing in pinch mode or while a scale animation runs.
     */
    final void dragBy(int dx, int dy) {
        // Bounds are recomputed from the children attached now, before the new offset is clamped
        // against them.
        this.clampScrollBounds();
        // 非缩放模式
        if(this.touchMode != STATE_ZOOMING) {
            if(!this.flinger.isScrollFinished()) {
                return;
            }
            // 调整x
            int newOffsetX = dx + this.startOffsetX;
            // Horizontal range is [width - width*scale, 0]: with width 1000 and scale 2 that is
            // [-1000, 0]. Below scale 1 the lower limit is above 0, so the result is 0.
            float imageWidht = (float)this.getWidth() * this.scaleFactor;
            newOffsetX = Math.min((int)Math.max(newOffsetX, CartoonListView.this.getWidth() - imageWidht), 0);
            // 调整y
            int newOffsetY = dy + this.startTopOffset;
            // Vertical clamp to [minY, maxY]. These bounds are unbounded until the first or last
            // item is attached.
            newOffsetY = (int) Math.min(this.flinger.maxY, Math.max(newOffsetY, this.flinger.minY));
            int deltaY = newOffsetY - this.offsetY;// 变化的y
            int deltaX = newOffsetX - this.offsetX;// 变化的x
            this.offsetY += deltaY;
            this.offsetX += deltaX;
            int childBottom = this.offsetY + this.removedTopHeight;
            // 移动view
            int childCount = this.getChildCount();
            // Children are shifted by the change in offset instead of being laid out again, which
            // keeps a drag frame cheap.
            for(int i = 0; i < childCount; ++i) {
                View child = this.getChildAt(i);
                if(deltaX != 0) {
                    child.offsetLeftAndRight(deltaX);
                }
                if(deltaY != 0) {
                    child.offsetTopAndBottom(deltaY);
                }
                childBottom += child.getHeight();
            }

            // 回收、添加view
            if(this.getChildCount() == 0) {
                // With no children left, the strip is rebuilt downward from offsetY.
                this.fillDown(this.offsetY, 0);
            } else {
                // delta is how far offsetY differs from the children's actual position. After the
                // shift above it is normally 0, so recycling and filling work on the child
                // coordinates as they stand.
                int firstTop = this.getChildAt(0).getTop() - this.removedTopHeight;
                int delta = this.offsetY - firstTop;
                this.recycleOffscreen(delta);
                this.fillAroundOffset(delta);
            }
            // 回调
            this.notifyScrollListener();
            // 滚动回调状态：空闲、点击、fling
            switch(this.touchMode) {
                // No finger down means the move came from an animation and is reported as fling.
                // Any touch mode is reported as touch. notifyScrollState drops repeats.
                case TOUCH_NONE:
                    this.notifyScrollState(ScrollListener.SCROLL_FLING);
                    break;
                case TOUCH_SINGLE:
                case STATE_DRAGGING:
                case STATE_ZOOMING:
                    this.notifyScrollState(ScrollListener.SCROLL_TOUCH);
                    break;
                default:
                    break;
            }
            // Besides redrawing, this brings another dispatchDraw, which is what advances a
            // running fling to its next frame.
            this.invalidate();// 刷新
        }
    }

    /**
     * Ignored with no children, and ignored while an offset animation is running. Velocities are
     * zeroed first, so isSlowEnough holds and dispatchDraw's velocity branch stays off.
     */
    public void startFling(int velocityX, int velocityY) {
        if (this.getChildCount() < 1) {
            return;
        }
        this.flinger.resetVelocity();

        if (this.flinger.isFlingFinished()) {
            // Baselines for the offset animation, whose cumulative deltaOffset dispatchDraw passes
            // to dragBy.
            this.startTopOffset = this.getChildAt(0).getTop() - this.removedTopHeight;
            this.startOffsetX = this.offsetX;
            this.flingOrNotifyEdge(velocityX, velocityY);
        }
    }

    /**
     * 释放滑动状态，并开始惯性滚动
     * @param xVelocity x方向滑动速率
     * @param yVelocity y方向滑动速率
     */
    private void releaseFling(float xVelocity, float yVelocity) {
        // The tracker is recycled and set to null, so the next ACTION_DOWN obtains a new one.
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }

        this.touchMode = TOUCH_NONE;// 设置非滑动状态
        this.snapScaleToBounds();// 处理缩放
        // Scale snapping takes priority: a fling starts only if no scale animation began and some
        // velocity was measured.
        if (this.flinger.isScrollFinished() && (xVelocity != 0.0F || yVelocity != 0.0F)) {// 缩放动画结束且有滑动速度，则开始惯性滚动
            // 添加滑动状态数据样本
            this.flinger.setSample(this.offsetX, xVelocity, this.offsetY, yVelocity, SystemClock.uptimeMillis());
            // setSample seeds the fling's scrollX and scrollY with the current offsets. The
            // baselines are taken from the same state, so the first dragBy moves only by what the
            // integration adds.
            this.startTopOffset = this.getChildAt(0).getTop() - this.removedTopHeight;
            // lastUpdateTime was just stamped by setSample, so the elapsed time here is about 0.
            // This step mostly applies friction, and dispatchDraw carries out the later steps.
            this.flinger.advance(SystemClock.uptimeMillis());
            // 滚动视图，处理回收、添加view
            this.dragBy((int)(this.flinger.getScrollX() - (float)this.startOffsetX), (int)this.flinger.getScrollY() - this.startTopOffset);
        }
    }

    /**
     * 根据首尾子View的位置，重新标定纵向滚动边界
     */
    private void clampScrollBounds() {
        if (this.adapter == null) {
            this.flinger.setMaxY(3.4028235E38F);
            this.flinger.setMinY(-3.4028235E38F);
        } else {
            // 计算顶部边界
            if (this.firstPosition == 0 && this.getChildCount() > 0) {
                // The top bound is set only while item 0 is attached. firstTop cancels out, so
                // maxY equals -removedTopHeight, which is exactly the offsetY that puts item 0's
                // top at y=0.
                int firstTop = this.getChildAt(0).getTop();
                int maxY = firstTop - this.removedTopHeight - firstTop;
                if (DeviceFlags.hasTopOffset) {
                    // On devices flagged with a top offset, item 0 may sit lower by that many
                    // pixels.
                    maxY += DeviceFlags.getTopOffset();
                }
                this.flinger.setMaxY(maxY);
            }
            // 计算底部边界
            if (this.firstPosition + this.getChildCount() == this.adapter.getCount()) {
                // The bottom bound is set only while the last item is attached. If neither edge is
                // attached, the previous bounds are kept.
                int childCount = this.getChildCount();
                if (childCount > 0) {
                    --childCount;
                    int lastBottom = this.getChildAt(childCount).getBottom();
                    int firstTop = this.getChildAt(0).getTop() - this.removedTopHeight;
                    // When offsetY reaches minY, the last child's bottom meets the view's bottom.
                    // For example, firstTop -500, lastBottom 2400 and height 1920 give -980, which
                    // is a further 480 px up.
                    int minY = firstTop + this.getHeight() - lastBottom;
                    this.flinger.setMinY(minY);
                }
            }
        }
    }

    /**
     * 处理缩放
     */
    private void snapScaleToBounds() {
        // 如果当前缩放大小小于最小范围
        if (this.scaleFactor < 1.0F) {
            // 记录当前缩放大小
            this.flinger.currentPosition = this.scaleFactor;
            // 根据缩放大小与最小范围大小差值，startScroll
            float distance = 1.0F - this.scaleFactor ;
            // currentPosition was seeded with scaleFactor, so the animation runs from the present
            // scale. For example, 0.8 with distance 0.2 ends at 1.0 after 400 ms, and dispatchDraw
            // passes each step to applyZoom.
            this.flinger.startScroll(distance, 400);
            this.invalidate();
        } else {
            // 如果当前缩放大小大于最大范围
            if (this.scaleFactor > 3.0F) {
                // Scales above 3.0 animate back down to exactly 3.0 in the same way.
                this.flinger.currentPosition = this.scaleFactor;
                float distance = 3.0F - this.scaleFactor;
                this.flinger.startScroll(distance, 400);
                this.invalidate();
            }
        }
    }

    /**
     * Double-tap zoom uses the tap point as pivot. Any scale other than 1 animates back to 1 over
     * 400 ms, and scale 1 animates by +0.5 to 1.5.
     */
    private void resetZoom() {
        if(this.scaleFactor != 1.0F) {
            this.flinger.currentPosition = this.scaleFactor;
            float distance = 1.0F - this.scaleFactor;
            this.flinger.startScroll(distance, 400);
            this.invalidate();
        } else if(this.scaleFactor == 1.0F) {
            this.flinger.currentPosition = this.scaleFactor;
            this.flinger.startScroll(0.5F, 400);
            this.invalidate();
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // All three FlingScroller animations advance here, one frame per draw pass.
        if (this.getChildCount() > 0) {
            // 记录当前缩放大小，重新layout和draw children
            if (this.flinger.computeScrollOffset()) {
                // applyZoom receives both the previous and current values, because it rescales
                // existing positions by their ratio.
                this.applyZoom(this.flinger.previousPosition, this.flinger.currentPosition);
            }

            // An offset animation runs only once the scale animation has finished. deltaOffset is
            // cumulative from its start, matching dragBy's fixed startTopOffset baseline.
            if (this.flinger.isScrollFinished() && this.flinger.computeFlingOffset()) {
                this.dragBy(0, this.flinger.deltaOffset);
            }
            // 惯性滚动未停止时，推进滚动位置并调用dragBy回收、添加view
            if (this.flinger.isScrollFinished() && this.flinger.isFlingFinished() && !this.flinger.isSlowEnough()) {
                // Velocity fling: each frame re-reads the baseline from the first child,
                // integrates a step of up to 20 ms, and moves by the scroll position minus that
                // baseline.
                this.startTopOffset = this.getChildAt(0).getTop() - this.removedTopHeight;
                this.flinger.advance(SystemClock.uptimeMillis());
                this.dragBy((int)(this.flinger.getScrollX() - (float)this.startOffsetX), (int)this.flinger.getScrollY() - this.startTopOffset);
            }
            // 如果状态是空闲、点击时
            if ((this.touchMode == TOUCH_NONE || this.touchMode == TOUCH_SINGLE) && this.flinger.isScrollFinished() && this.flinger.isSlowEnough() && this.flinger.isFlingFinished()) {
                // Idle is reported only when no finger is dragging or pinching and all three
                // animations have settled.
                this.notifyScrollState(ScrollListener.SCROLL_IDLE);
            }
        }

        super.dispatchDraw(canvas);
    }

    /**
     * Ends pinch mode when one pointer lifts and snaps the scale into [1, 3].
     */
    private void endTouch(MotionEvent event) {
        this.touchMode = TOUCH_NONE;
        this.snapScaleToBounds();
    }

    /**
     * Stops all animations and records the pinch start. For example, fingers at (100,100) and
     * (400,500) give pivot (250,300) and initialSpan 500.
     */
    private void beginZoom(MotionEvent event) {
        this.flinger.stopAll();
        int x0 = (int)event.getX();
        int y0 = (int)event.getY();
        // Index 1 is the second pointer. Only the first two pointers are read.
        int x1 = (int)event.getX(1);
        int y1 = (int)event.getY(1);
        this.pivotX = (x0 + x1) / 2;
        this.pivotY = (y0 + y1) / 2;
        int spanX = x1 - x0;
        int spanY = y1 - y0;
        this.initialSpan = (float)Math.sqrt((double)(spanY * spanY + spanX * spanX));
        this.initialScale = this.scaleFactor;
        this.touchMode = STATE_ZOOMING;
    }

    /**
     * The new scale is the span ratio times the scale at pinch start. With initialSpan 500, scale
     * 1 and a current span of 750 it is 1.5. Only the 0.8 floor applies here; values above 3 are
     * pulled back after release.
     */
    private void updateZoom(MotionEvent event) {
        int x0 = (int)event.getX();
        int y0 = (int)event.getY();
        int x1 = (int)event.getX(1);
        int y1 = (int)event.getY(1);
        int spanX = x1 - x0;
        int spanY = y1 - y0;
        float span = (float)Math.sqrt((double)(spanY * spanY + spanX * spanX));
        float oldScale = this.scaleFactor;
        float startScale = this.initialScale;
        float newScale = span / this.initialSpan * startScale;
        if(newScale < 0.8F) {
            newScale = 0.8F;
        }

        this.applyZoom(oldScale, newScale);
    }

    /**
     * Rescales the strip about the pivot and lays every child out again at the new width. Bounds
     * are reset to unbounded first. It does nothing while a velocity fling is still fast.
     */
    private void applyZoom(float oldScale, float newScale) {
        this.flinger.setMaxY(3.4028235E38F);
        this.flinger.setMinY(-3.4028235E38F);
        int childCount = this.getChildCount();
        // 如果子View数量小于1，则返回
        if(childCount < 1) {
            return;
        }
        // 惯性滚动未停止，则返回
        if(!this.flinger.isSlowEnough()) {
            return;
        }
        // 缩放比例
        float ratio = newScale / oldScale;
        // Offsets scale about the pivot. With offsetY 0, pivotY 300 and ratio 1.5: (0-300)*1.5+300
        // = -150, so the point under the pivot stays put. removedTopHeight scales too, because
        // page heights grow with width.
        this.offsetY = (int)((float)(this.offsetY - this.pivotY) * ratio + (float)this.pivotY);
        this.offsetX = (int)((float)(this.offsetX - this.pivotX) * ratio + (float)this.pivotX);
        this.removedTopHeight = (int)(ratio * (float)this.removedTopHeight);
        this.scaleFactor = newScale;
        // 缩小时水平居中，放大时x限制在可滚动范围内
        this.offsetX = (int)(this.scaleFactor < 1.0F ? (1.0F - this.scaleFactor) * (float)this.getWidth() / 2.0F : Math.min(0.0F, Math.max((float)this.offsetX, (1.0F - this.scaleFactor) * (float)this.getWidth())));
        // The scaled offsetX is replaced: below scale 1 it becomes a centring margin, for example
        // (1-0.8)*1000/2 = 100. Otherwise it is clamped into [(1-scale)*width, 0].
        int edge;
        // y微调，确保第一个view的top不大于0，或最后一个view的bottom不小于视图高度
        if(this.firstPosition == 0) {
            // When item 0 is attached, its top is pulled up to 0 if the rescale pushed it below.
            // Otherwise, when the last item is attached and its bottom is above the view's bottom,
            // the strip is pushed down.
            edge = this.offsetY + this.removedTopHeight;
            if(edge > 0) {
                this.offsetY -= edge;
            }
        } else if(this.lastPosition == this.adapter.getCount() - 1) {
            edge = this.getChildAt(childCount - 1).getBottom();
            if(edge < this.getHeight()) {
                this.offsetY += this.getHeight() - edge;
            }
        }

        // Children are restacked top to bottom from the invariant top. Each height is
        // params.height*scaledWidth/params.width in integer arithmetic. For example, 800x1200 at
        // width 1080 gives 1620. LayoutParams must hold a nonzero pixel width.
        int top = this.offsetY + this.removedTopHeight;
        int scaledWidth = (int)((float)this.getWidth() * this.scaleFactor);

        for(int index = 0; index < childCount; ++index) {
            View child = this.getChildAt(index);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            int childHeight = params.height * scaledWidth / params.width;

            int childWidth = (int)((float)this.getWidth() * this.scaleFactor);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            // 重新调整layout
            int left = this.offsetX;
            int right = childWidth + this.offsetX;
            child.layout(left, top, right, top + childHeight);
            top += childHeight;
        }

        // 回收、添加view
        int firstTop = this.getChildAt(0).getTop() - this.removedTopHeight;
        // After the relayout, pages that fell far off screen are recycled and gaps are filled.
        this.recycleOffscreen(this.offsetY - firstTop);
        this.fillAroundOffset(this.offsetY - firstTop);
        this.invalidate();
    }

    /**
     * Starts a timed offset animation. velocityX is used as a vertical pixel distance and
     * velocityY is passed through as the duration. When the content already rests against the edge
     * it would move toward, the boundary listener is told instead.
     */
    private void flingOrNotifyEdge(int velocityX, int velocityY) {
        // 计算最后一个显示的view位置
        int first = this.firstPosition;
        // end is one past the last attached adapter position.
        int childCount = this.getChildCount();
        int end = first + childCount;
        int height = this.getHeight();
        // 有滚动距离、有数据、有子View，且未处于相应方向的边界时，开始滚动
        if(velocityX != 0 && this.itemCount != 0 && childCount != 0 && (first != 0 || this.getChildAt(0).getTop() != 0 || velocityX <= 0) && (end != this.itemCount || this.getChildAt(childCount - 1).getBottom() != height || velocityX >= 0)) {
            // 设置FlingScroller的currentOffset
            this.flinger.currentOffset = this.getChildAt(0).getTop() - this.removedTopHeight;
            // 向下滚动会越过第一张图顶部时，只滚动到顶部
            if(first == 0 && velocityX > 0 && this.getChildAt(0).getTop() + velocityX > 0) {
                // A move that would pull item 0 below y=0 is shortened to land exactly at 0. For
                // example, top -100 and distance 300 become 100.
                velocityX = -this.getChildAt(0).getTop();
            } else if(end == this.itemCount - 1 && velocityX < 0 && this.getChildAt(childCount - 1).getBottom() + velocityX > this.getHeight()) {
                // Matching bottom case: the distance is shortened so that the last child's bottom
                // meets the view height.
                velocityX = this.getHeight() - this.getChildAt(childCount - 1).getBottom();
            }
            // 调用FlingScroller开始滚动
            this.flinger.startFlingScroll(velocityX, velocityY);
            // 刷新滚动view
            this.invalidate();
        } else {
            // 已在顶部且继续向下滚动，则回调到达顶部
            if(first == 0 && this.getChildAt(0).getTop() == 0 && velocityX > 0) {
                // Reaching the top returns right after the callback. The bottom check below runs
                // only when the top case did not apply.
                if(this.boundaryListener != null) {
                    this.boundaryListener.onReachTop();
                    return;
                }
            } else if(end == this.itemCount && this.getChildAt(childCount - 1).getBottom() == height && velocityX < 0 && this.boundaryListener != null) {
                // 已在底部且继续向上滚动，则回调到达底部
                this.boundaryListener.onReachBottom();
            }
        }

    }

    /**
     * 按照新的缩放大小，重新layout子View，未铺满时延迟补充view
     */
    private void layoutChildren() {
        // Lays all children out again, stacked from offsetY+removedTopHeight at the current scale.
        // Heights come from the LayoutParams ratio, as in applyZoom.
        int childCount = this.getChildCount();
        // 如果子View数量小于1，则返回
        if(childCount < 1) {
            return;
        }
        // 遍历子View，按照新的缩放大小，重新layout
        int currentTop = this.offsetY + this.removedTopHeight;
        for(int i = 0; i < childCount; ++i) {
            View childAt = this.getChildAt(i);
            int currentWidth = (int)((float)this.getWidth() * this.scaleFactor);// 按照缩放大小调整当前宽度
            int currentHeight = childAt.getLayoutParams().height * currentWidth / childAt.getLayoutParams().width;// 按照宽高比与当前宽度调整当前高度

            int currentLeft = this.offsetX;
            childAt.measure(MeasureSpec.makeMeasureSpec(currentWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY));
            // 重新layout
            currentHeight += currentTop;
            currentWidth += currentLeft;
            childAt.layout(currentLeft, currentTop, currentWidth, currentHeight);
            currentTop = currentHeight;
        }

        // On the first layout with item 0 in front and a nonzero device top offset, the content is
        // dragged down by that offset once.
        if (DeviceFlags.hasTopOffset && this.initialScrollPending && getFirstVisiblePosition() == 0 && DeviceFlags.getTopOffset() != 0) {
            this.dragBy(0, DeviceFlags.getTopOffset());
            this.initialScrollPending = false;
        } else {
            this.initialScrollPending = false;
        }

        // If the stack ends above the view's bottom outside a pinch, a fill task carrying the gap
        // height is posted 100 ms later.
        if (touchMode != STATE_ZOOMING && currentTop < this.getHeight()) {
            int offsetTop = this.getHeight() - currentTop;
            postDelayed(new DelayedFillTask(this, offsetTop), 100L);
        }
    }

    /**
     * 从回收缓存recycledViews获取view
     * @return 回收的view，没有则为null
     */
    private View getRecycledView() {
        // Taken from the front of the pool. null makes the adapter build a new view.
        return this.recycledViews.size() != 0?this.recycledViews.remove(0):null;
    }

    /**
     * 按照滑动的y值，判断第一个或最后一个view底部或顶部是否超过display范围
     * 如果超过，则移除该view	移动firstPosition或lastPosition
     * @param delta 纵向偏移量
     */
    private void recycleOffscreen(int delta) {
        // At least one child always stays attached. Top pages are dropped once their bottom is
        // above y=0. Bottom pages are dropped once their top is below height+displayHeight: with
        // both at 1920, a page at top 4000 goes and one at 3000 stays.
        int childCount = this.getChildCount();
        // 子控件必须大于一
        if(childCount > 1) {
            // 获取第一个childView
            View childAt = this.getChildAt(0);
            // 如果第一个不为空，并且相对点off-screen
            while(childAt != null && childAt.getBottom() + delta < 0) {
                // 移除该childView，并移动第一位置
                this.removeViewInLayout(childAt);
                // firstPosition and removedTopHeight move together, so offsetY+removedTopHeight
                // now equals the new first child's top.
                --childCount;
                this.recycledViews.add(childAt);
                ++this.firstPosition;
                this.removedTopHeight += childAt.getMeasuredHeight();
                // 如果childCount减少之后仍然大于一，则继续检查第一个
                // 否则childAt赋值为空，结束循环
                if(childCount > 1) {
                    childAt = this.getChildAt(0);
                } else {
                    childAt = null;
                }
            }
        }
        // 类同上当childCount大于一
        if(childCount > 1) {
            View childAt = this.getChildAt(childCount - 1);
            // 如果当前childView不为空，并且相对点超过screen显示范围，则移除该childView
            while(childAt != null && childAt.getTop() + delta > this.getHeight() + this.displayHeight) {
                this.removeViewInLayout(childAt);
                --childCount;
                this.recycledViews.add(childAt);
                // Dropping from the bottom only moves lastPosition. removedTopHeight is
                // unaffected.
                --this.lastPosition;
                // 如果当前childCount仍然大于一，则继续检查最后一个，否则结束循环
                if(childCount > 1) {
                    childAt = this.getChildAt(childCount - 1);
                } else {
                    childAt = null;
                }
            }
        }

    }

    /**
     * 按照滑动的y值向下、向上补充view
     * @param delta 纵向偏移量
     */
    private void fillAroundOffset(int delta) {
        // Needs at least one attached child. Every caller checks this before calling.
        this.fillDown(this.getChildAt(this.getChildCount() - 1).getBottom(), delta);
        this.fillUp(this.getChildAt(0).getTop(), delta);
    }

    /**
     * 向下添加child view，直到超过视图高度加屏幕高度，或已添加到最后一项
     * @param startY start点y
     * @param adjustY offset点y
     */
    void fillDown(int startY, int adjustY) {
        // Adds pages below startY until the fill line reaches height+displayHeight or the
        // adapter's last item is attached.
        while(startY + adjustY < this.getHeight() + this.displayHeight) {
            // 已添加到最后一项则结束
            if(this.lastPosition >= this.adapter.getCount() - 1) {
                return;
            }
            // ++lastPosition，如果非合法position，则遍历continue
            ++this.lastPosition;
            // Positions below 0 are stepped over without adding a view.
            if(this.lastPosition < 0) {
                continue;
            }
            // lastPosition合法，从回收的views中获取futureView
            View futuerView = this.getRecycledView();
            // The recycled view's width is read before getView, which may rebind it. A view
            // already at the scaled width can skip measuring.
            boolean sameWidth = futuerView != null && futuerView.getWidth() == (int)((float)this.getWidth() * this.scaleFactor);
            View child = this.adapter.getView(this.lastPosition, futuerView, this);

            // 回收view宽度与当前缩放宽度一致，且不需要重新layout时，直接调整位置
            boolean needLayout = true;
            // A recycled view at the right width with no pending layout request is only moved. Any
            // other view is measured and laid out fresh.
            if(sameWidth && !child.isLayoutRequested()) {
                needLayout = false;
            }
            // 重新改变childView位置，或者重新layout
            this.attachViewMeasured(child, 0, needLayout);
            if(needLayout) {
                child.layout(this.offsetX, startY + adjustY, this.offsetX + child.getMeasuredWidth(), startY + adjustY + child.getMeasuredHeight());
            } else {
                child.offsetLeftAndRight(this.offsetX - child.getLeft());
                child.offsetTopAndBottom(startY + adjustY - child.getTop());
            }

            // The measured height is used even when measuring was skipped; it still holds the
            // earlier measurement at this width.
            startY += child.getMeasuredHeight();
        }

    }

    /**
     * 向上添加child view，直到顶部不大于0，或已添加到第一项
     * @param startY start点y
     * @param adjustY offset点y
     */
    private void fillUp(int startY, int adjustY) {
        // Mirror of fillDown: pages are added above startY until the fill line is at or above y=0,
        // or item 0 is attached. firstPosition drops before the fetch.
        while(startY + adjustY > 0) {
            // 已添加到第一项则结束
            if(this.firstPosition <= 0) {
                return;
            }
            // --firstPosition
            --this.firstPosition;
            // 从回收的views中获取futureView
            View futuerView = this.getRecycledView();
            boolean sameWidth = futuerView != null && futuerView.getWidth() == (int)((float)this.getWidth() * this.scaleFactor);
            View child = this.adapter.getView(this.firstPosition, futuerView, this);
            boolean needLayout = false;

            if(!sameWidth || child.isLayoutRequested()) {
                needLayout = true;
            }

            this.attachViewMeasured(child, 1, needLayout);
            if(needLayout) {
                child.layout(this.offsetX, startY + adjustY - child.getMeasuredHeight(), this.offsetX + child.getMeasuredWidth(), startY + adjustY);
            } else {
                child.offsetLeftAndRight(this.offsetX - child.getLeft());
                child.offsetTopAndBottom(startY + adjustY - child.getBottom());
            }

            startY -= child.getMeasuredHeight();
            // Lowering removedTopHeight by the added height keeps offsetY+removedTopHeight equal
            // to the new first child's top.
            this.removedTopHeight -= child.getMeasuredHeight();
        }

    }

    private void attachView(View view, int index) {
        this.attachViewMeasured(view, index, true);
    }

    /**
     * Index 1 maps to 0, inserting at the front for fillUp; any other value maps to -1, appending.
     * addViewInLayout avoids requesting a new layout. Padding is itemPadding>>1 per side, so 11
     * gives 5.
     */
    private void attachViewMeasured(View view, int index, boolean isAttach) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params == null) {
            throw new RuntimeException("child view mast have LayoutParams!!!");
        }
        index = index == 1?0:-1;
        int padding = this.itemPadding >> 1;
        view.setPadding(0, padding, 0, padding);
        this.addViewInLayout(view, index, params, true);
        if(isAttach) {
            int scaledWidth = (int)((float)this.getWidth() * this.scaleFactor);
            // Unlike applyZoom, the height is computed in float before truncation, so it may
            // differ by a pixel.
            int scaledHeight = (int)((float)this.getWidth() * this.scaleFactor * params.height / params.width);
            view.measure(MeasureSpec.makeMeasureSpec(scaledWidth, View.MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(scaledHeight, View.MeasureSpec.EXACTLY));
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Does nothing without an adapter. With data changes, all children are removed and the
        // strip is rebuilt from the old first child's top.
        if(this.adapter == null) {
            return;
        }
        // 数据变化时，移除所有views
        int startY = this.offsetY;
        if(this.dataChanged) {
            if(this.getChildCount() > 0) {
                startY = this.getChildAt(0).getTop();
            }

            this.removeAllViewsInLayout();
        }
        // 添加数据或回收添加数据
        if(this.getChildCount() == 0) {
            // An empty strip is filled downward from startY. Otherwise children are recycled and
            // filled around the invariant position.
            this.fillDown(startY, 0);
        } else {
            int firstTop = this.getChildAt(0).getTop() - this.removedTopHeight;
            this.recycleOffscreen(this.offsetY - firstTop);
            this.fillAroundOffset(this.offsetY - firstTop);
        }
        // 调整缩放layout所有的child view
        this.layoutChildren();
        // layoutChildren then restacks everything at the current scale.
        this.invalidate();
        this.dataChanged = false;
    }

    public void setScrollListener(CartoonListView.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        // The listener is told the current position right away.
        this.notifyScrollListener();
    }

    void notifyScrollListener() {
        if(this.scrollListener != null) {
            // visibleItemCount is the attached child count, which includes pages kept attached
            // below the view's bottom.
            this.scrollListener.onScrolled(this, this.firstPosition, this.getChildCount(), this.itemCount);
        }

    }

    void notifyScrollState(int scrollState) {
        // Repeated states are dropped. lastScrollState changes only while a listener is set, so
        // the first state after one is set is always delivered.
        if(scrollState != this.lastScrollState) {
            if(this.scrollListener != null) {
                this.lastScrollState = scrollState;
                this.scrollListener.onScrollStateChanged(this, scrollState);
            }

        }
    }

    @Override
    public Adapter getAdapter() {
        return this.adapter;
    }

    /**
     * This view tracks no selection, so there is never a selected view.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public int getFirstVisiblePosition() {
        return this.firstPosition;
    }

    /**
     * Maps the point to a child, adds firstPosition to get the adapter position, and fires the
     * item click with the adapter's id.
     */
    private void performTap(int x, int y) {
        int index = this.findChildIndexAt(x, y);
        if(index != INVALID_INDEX) {
            View child = this.getChildAt(index);
            int position = index + this.firstPosition;
            this.performItemClick(child, position, this.adapter.getItemId(position));
        }

    }

    /**
     * Hit rectangles are in this view's coordinates. The first child containing the point wins.
     */
    private int findChildIndexAt(int x, int y) {
        if(this.hitRect == null) {
            this.hitRect = new Rect();
        }

        for(int index = 0; index < this.getChildCount(); ++index) {
            View child = this.getChildAt(index);
            child.getHitRect(this.hitRect);
            if(this.hitRect.contains(x, y)) {
                return index;
            }
        }

        return INVALID_INDEX;
    }

    @Override
    public void onDoubleTap(int x, int y) {
        // 双击缩放
        if (CartoonHelper.isDoubleClickZoomable()) {
            // Zoom runs only when CartoonHelper allows double-tap zoom. The tap point becomes the
            // pivot for resetZoom.
            this.pivotX = x;
            this.pivotY = y;
            this.resetZoom();
        }
    }

    /**
     * Holds three animations. The scale tween runs over previous/currentPosition, the offset tween
     * over currentOffset/deltaOffset, and the velocity fling over scrollX/scrollY. The two tweens
     * share startTime, duration and inverseDuration, so starting one resets the clock for the
     * other.
     */
    public class FlingScroller {

        /**
         * Matches the 20 ms cap on the integration step in advance.
         */
        private static final int MAX_FRAME_MS = 20;

        protected float previousPosition;

        protected float currentPosition;

        protected float startPosition;

        protected float distance;

        protected float scrollX;

        protected float velocityX;

        protected float scrollY;

        protected float velocityY;

        private long startTime;

        private int duration;

        private float inverseDuration;

        private int startOffset;

        private int currentOffset;

        private float flingDistance;

        private int deltaOffset;

        private int stepSize;

        private boolean scrollFinished = true;

        private Interpolator interpolator = new DecelerateInterpolator();

        protected boolean flingFinished = true;

        /**
         * Bounds on scrollY, applied by integrate. onTouchEvent and dragBy read them for clamping
         * and edge checks.
         */
        protected float maxY = Float.MAX_VALUE;

        protected float minY = -Float.MAX_VALUE;

        protected long lastUpdateTime = 0L;

        /**
         * Velocity multiplier per integration step. advance replaces it before each step according
         * to the vertical speed.
         */
        private float friction = 0.975F;

        public FlingScroller() {
        }

        public boolean isScrollFinished() {
            return this.scrollFinished;
        }

        public void setScrollFinished() {
            this.scrollFinished = true;
        }

        /**
         * A zero duration jumps straight to the target. Otherwise the start is recorded, and
         * inverseDuration turns elapsed milliseconds into a 0-to-1 fraction.
         */
        public void startScroll(float distance, int duration) {
            if(duration == 0) {
                this.scrollFinished = true;
                this.previousPosition = this.currentPosition;
                this.currentPosition += distance;
            } else {
                this.scrollFinished = false;
                this.duration = duration;
                this.startTime = SystemClock.uptimeMillis();
                this.startPosition = this.currentPosition;
                this.distance = distance;
                this.inverseDuration = 1.0F / ((float)this.duration);
            }
        }

        /**
         * Progress is eased by the decelerate curve 1-(1-t)^2. At 200 of 400 ms, t is 0.5 and the
         * eased value 0.75, so 0.8 plus 0.75*0.2 gives 0.95. The last frame lands exactly on the
         * target and still returns true, so the caller applies it.
         */
        public boolean computeScrollOffset() {
            if(this.scrollFinished) {
                return false;
            } else {
                int elapsed = (int)(SystemClock.uptimeMillis() - this.startTime);
                if(elapsed < this.duration) {
                    float fraction = this.interpolator.getInterpolation(elapsed * this.inverseDuration);
                    this.previousPosition = this.currentPosition;
                    this.currentPosition = this.startPosition + fraction * this.distance;
                    return true;
                } else {
                    this.previousPosition = this.currentPosition;
                    this.currentPosition = this.startPosition + this.distance;
                    this.scrollFinished = true;
                    return true;
                }
            }
        }

        /**
         * Starts a timed offset animation from currentOffset. flingDistance is the total pixel
         * move and deltaOffset restarts at 0.
         */
        public void startFlingScroll(int deltaOffset, int duration) {
            this.flingFinished = false;
            this.duration = duration;
            this.startTime = SystemClock.uptimeMillis();
            this.startOffset = this.currentOffset;
            this.flingDistance = (float)deltaOffset;
            this.deltaOffset = 0;
            this.inverseDuration = 1.0F / ((float)this.duration);
            this.stepSize = Math.round(this.flingDistance / (float)(duration / 16));
        }

        public void setFlingFinished() {
            this.flingFinished = true;
        }

        public boolean isFlingFinished() {
            return this.flingFinished;
        }

        /**
         * deltaOffset is measured from the start of the animation, not from the previous frame.
         * For example, 300 px halfway through gives round(0.75*300) = 225.
         */
        public boolean computeFlingOffset() {
            if(this.flingFinished) {
                return false;
            } else {
                int elapsed = (int)(SystemClock.uptimeMillis() - this.startTime);
                if(elapsed < this.duration) {
                    float fraction = this.interpolator.getInterpolation(elapsed * this.inverseDuration);
                    this.currentOffset = this.startOffset + Math.round(fraction * this.flingDistance);
                    this.deltaOffset = this.currentOffset - this.startOffset;
                    return true;
                } else {
                    this.currentOffset = (int)((float)this.startOffset + this.flingDistance);
                    this.deltaOffset = this.currentOffset - this.startOffset;
                    this.flingFinished = true;
                    return true;
                }
            }
        }

        public void setSample(float scrollX, float velocityX, float scroollY, float velocityY, long updateTime) {
            this.scrollX = scrollX;
            this.velocityX = velocityX;
            this.velocityY = velocityY;
            this.scrollY = scroollY;
            this.lastUpdateTime = updateTime;
        }

        public float getScrollX() {
            return this.scrollX;
        }

        public float getVelocityX() {
            return this.velocityX;
        }

        public float getScrollY() {
            return this.scrollY;
        }

        public float getVelocityY() {
            return this.velocityY;
        }

        public void resetVelocity() {
            this.velocityY = 0.0F;
            this.velocityX = 0.0F;
        }

        /**
         * Both axes must be below 50 px/s for the fling to count as stopped.
         */
        public boolean isSlowEnough() {
            return Math.abs(this.velocityY) < 50.0F && Math.abs(this.velocityX) < 50.0F;
        }

        public void setMaxY(float maxY) {
            this.maxY = maxY;
        }

        public void setMinY(float minY) {
            this.minY = minY;
        }

        /**
         * The step is capped at 20 ms so a late frame cannot jump far. Faster flings lose less per
         * step: 20000 px/s keeps 0.98 of its speed, and 3000 px/s keeps only 0.94.
         */
        public void advance(long updateTime) {
            int elapsed = (int)(updateTime - this.lastUpdateTime);
            int step = elapsed > 20?20:elapsed;
            int speed = (int)Math.abs(this.velocityY);
            // 速度越快，摩擦衰减越小
            this.friction = speed >= 30000?0.985F:(speed >= 15000 && speed < 30000?0.98F:(speed >= 4000 && speed < 15000?0.975F:0.94F));
            this.integrate(step);
            this.lastUpdateTime = updateTime;
        }

        double decayRate = 0.0D;

        /**
         * Explicit Euler step: 5000 px/s over 16 ms adds 80 px, then friction scales the velocity.
         * Hitting a bound clamps the position and zeroes that axis's velocity. scrollX is held in
         * [width*(1-scale), 0].
         */
        protected void integrate(int step) {
            this.scrollY += this.velocityY * (float)step / 1000.0F;
            this.velocityY *= this.friction;
            this.scrollX += (float)step * this.velocityX / 1000.0F;
            this.velocityX *= this.friction;
            if(this.scrollY <= this.minY) {
                this.scrollY = this.minY;
                this.velocityY = 0.0F;
            }

            if(this.scrollY >= this.maxY) {
                this.scrollY = this.maxY;
                this.velocityY = 0.0F;
            }

            if(this.scrollX >= 0.0F) {
                this.scrollX = 0.0F;
                this.velocityX = 0.0F;
            }

            int minScrollX = (int)((float)CartoonListView.this.getWidth() * (1.0F - CartoonListView.this.scaleFactor));
            if(this.scrollX <= (float)minScrollX) {
                this.scrollX = (float)minScrollX;
                this.velocityX = 0.0F;
            }

        }

        /**
         * Ends both timed animations and zeroes the velocity. The positions stay where they are.
         */
        public void stopAll() {
            this.setScrollFinished();
            this.setFlingFinished();
            this.resetVelocity();
        }

        /**
         * True only when neither tween is running and the velocity is under the stop threshold.
         */
        public boolean isIdle() {
            return this.isScrollFinished() && this.isSlowEnough() && this.isFlingFinished();
        }
    }

    /**
     * SCROLL_TOUCH is reported while a finger drives the content and SCROLL_FLING while an
     * animation does. SCROLL_IDLE is sent from dispatchDraw once everything settles.
     */
    public interface ScrollListener {

        int SCROLL_IDLE = 0;

        int SCROLL_TOUCH = 1;

        int SCROLL_FLING = 2;

        void onScrollStateChanged(AdapterView adapterView, int scrollState);

        void onScrolled(AdapterView adapterView, int firstVisibleItem, int visibleItemCount, int totallItemCount);
    }

    class AdapterDataObserver extends DataSetObserver {

        AdapterDataObserver() {
        }

        /**
         * Rebuilds the strip only when it is empty, at the top, at the old end, or when items were
         * removed. For example, growing from 20 to 30 items while firstPosition is 5 and
         * lastPosition 8 keeps the children, and onLayout just fills around them.
         */
        @Override
        public void onChanged() {
            CartoonListView.this.flinger.setMaxY(Float.MAX_VALUE);
            CartoonListView.this.flinger.setMinY(-Float.MAX_VALUE);
            int oldCount = CartoonListView.this.itemCount;
            CartoonListView.this.itemCount = CartoonListView.this.adapter.getCount();
            if(CartoonListView.this.itemCount == 0) {
                CartoonListView.this.firstPosition = 0;
                CartoonListView.this.lastPosition = -1;
                CartoonListView.this.dataChanged = true;
            } else if(CartoonListView.this.firstPosition == 0 || CartoonListView.this.lastPosition == oldCount - 1 || CartoonListView.this.itemCount < oldCount) {
                CartoonListView.this.firstPosition = Math.min(CartoonListView.this.itemCount - 1, Math.max(CartoonListView.this.firstPosition, 0));
                CartoonListView.this.lastPosition = CartoonListView.this.firstPosition - 1;
                CartoonListView.this.dataChanged = true;
            }

            CartoonListView.this.requestLayout();
        }

        /**
         * Always clamps positions and rebuilds every child on the next layout.
         */
        @Override
        public void onInvalidated() {
            CartoonListView.this.flinger.setMaxY(Float.MAX_VALUE);
            CartoonListView.this.flinger.setMinY(-Float.MAX_VALUE);
            CartoonListView.this.itemCount = CartoonListView.this.adapter.getCount();
            if(CartoonListView.this.itemCount == 0) {
                CartoonListView.this.firstPosition = 0;
                CartoonListView.this.lastPosition = -1;
            } else {
                CartoonListView.this.firstPosition = Math.min(CartoonListView.this.itemCount - 1, Math.max(CartoonListView.this.firstPosition, 0));
                CartoonListView.this.lastPosition = CartoonListView.this.firstPosition - 1;
            }

            CartoonListView.this.dataChanged = true;
            CartoonListView.this.requestLayout();
        }
    }
}
