/*
 * Shows a bitmap that can be dragged, pinch-zoomed and double-tap zoomed, and paints a
 * DanmuOverlay callback's overlay above it. onTouchEvent and the tap listener turn gestures into
 * steps or animations on the private ZoomScroller, which holds an offset from the centered
 * position and a scale; computeScroll advances any running animation each frame. onDraw calls
 * updateRects to map that state to imageRect, draws the visible part of the bitmap, then
 * drawOverlay sizes, shows or hides the overlay and draws it. With zooming disabled, ImageView
 * draws the bitmap and only the overlay is added.
 */
package com.torbedor.iReader.cartoon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.ui.TapZoneDetector;
import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * 图片资源加载后展示在本View中，负责对图片施加手势操作效果，并且负责漫画弹幕覆盖层绘制
 */
public class ZoomImageView extends ImageView implements CartoonTapListener {
    /**
     * Multiplier on the fit-width scale, not an absolute scale: double tap zooms to 1.5 times fit
     * width.
     */
    private static final float DOUBLE_TAP_SCALE = 1.5f;
    private static final int MODE_NONE = 0;
    private static final int MODE_DOWN = 1;
    private static final int MODE_POINTER = 2;
    private static final int MODE_DRAG = 3;
    private static final int MODE_ZOOM = 4;

    /**
     * Also a multiplier on fit width: with view width 1080 and bitmap width 720, fit is 1.5 and
     * the fling clamp is 1.5 * 3.0 = 4.5.
     */
    private float maxScale = 3.0f;
    private int bitmapWidth;
    private int bitmapHeight;
    private Bitmap bitmap;
    private int touchSlop;
    private TapZoneDetector gestureDetector;
    private int touchState = MODE_NONE;
    private int focusX;
    private int focusY;
    /**
     * Overlay height used when this view is as wide as its grandparent: the top band plus six rows
     * of line height and spacing.
     */
    private int bottomSpace = DanmuConfig.Size.TOP_HEIGHT
                                            + (DanmuConfig.Size.LINE_HEIGHT + DanmuConfig.Size.LINE_SPACING) * 6;

    private VelocityTracker velocityTracker;
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    /**
     * Float twin of imageRect, built the same way in updateRects.
     */
    protected RectF displayRect = new RectF();
    /**
     * The bitmap's bounds at the current scale in view coordinates, centered and then moved by the
     * scroller offset; edge checks in touch, canPan and fling read it.
     */
    private Rect imageRect = new Rect();
    /**
     * Fling distance is velocity * 0.2 * 0.8 = 0.16 seconds of travel, e.g. 2000 px/s moves 320
     * px.
     */
    private float flingFactor = 0.2f;
    private float flingDamping = 0.8f;

    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator overshootInterpolator = new OvershootInterpolator();
    private ZoomScroller scroller = new ZoomScroller(decelerateInterpolator);
    private int lastX;
    private int lastY;
    private float startDistance;
    private float startScale;

    private int viewWidth;
    private int viewHeight;
    private boolean zoomEnabled = true;
    private int pageIndex = 0;

    private DanmuOverlay.DanmuOverlayCallback listener;
    private boolean touchLocked;
    private boolean snapEnabled = true;
    /**
     * Width of the grandparent view, read in onLayout; the overlay is laid out at this width.
     */
    private int parentWidth;
    /**
     * This view's height rescaled to parentWidth, e.g. parent 1080 and view 540x800 give 1080 *
     * 800 / 540 = 1600.
     */
    private int scaledHeight;
    private boolean skipCentering;        // 拖动时是否跳过图片规整
    private String imageSource;

    public ZoomImageView(Context context) {
        super(context);
        initGesture();
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGesture();
    }

    private void initGesture(){
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        gestureDetector = new TapZoneDetector(
                touchSlop,
                ViewConfiguration.getDoubleTapTimeout(),
                ViewConfiguration.get(getContext()).getScaledDoubleTapSlop());
        gestureDetector.setTapListener(this);
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        scroller.reset();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap keeps the old width and height; drawing and touch handling check bitmap
        // before using them.
        this.bitmap = bm;
        if (this.bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }

        // With zoom off the bitmap goes to ImageView; otherwise it is never passed to super and
        // onDraw draws it by hand.
        if (!zoomEnabled) {
            super.setImageBitmap(bm);
            return;
        }
        setBackgroundResource(R.color.cartoon_page_bg);
        // Reset sets the scale to 0, which makes the next onDraw pick fit-width scale for the new
        // bitmap.
        scroller.reset();
        invalidate();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void requestLayout() {

    }

    @Override
    protected void onLayout(boolean change, int left, int top, int right, int bottom) {
        super.onLayout(change, left, top, right, bottom);
        // Before the first real layout there is nothing to measure against, so the cached sizes
        // keep their previous values.
        if (getWidth() == 0) return;

        viewWidth = getWidth();;
        viewHeight = getHeight();

        if (getParent() != null && getParent().getParent() != null && viewWidth != 0) {
            parentWidth = ((View) getParent().getParent()).getWidth();
            scaledHeight = parentWidth * viewHeight / viewWidth;
        }

        // Inside a CartoonListView the overlay always spans the full parent width starting at the
        // top.
        if (getParent() != null && getParent().getParent() instanceof CartoonListView) {
            if (listener != null && (listener.getWidth() != parentWidth || listener.getTop() != 0)) {
                listener.setBounds(0, 0, parentWidth, scaledHeight);
            }

            layoutDirty = false;
        }
    }




    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Tap zones are kept in step with the view size.
        gestureDetector.updateZones(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled){
            return false;
        }

        // 手势操作检测
        boolean fling = gestureDetector.onTouchEvent(event);
        // The detector still sees events without a bitmap, and they are consumed so the parent
        // gets no click through this view.
        if (bitmap == null) return true;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchState = MODE_DOWN;
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                // A running animation is stopped on press unless the detector returned true for
                // this event.
                if (!fling) {
                    scroller.forceFinished();
                }

                // 触屏时才会创建遥感对象
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);

                // When the image overflows any view edge the parent is told not to intercept so
                // this view can pan; canPan may hand the gesture back later.
                if (imageRect.left < 0 || imageRect.right > getWidth()
                        || imageRect.top < 0 || imageRect.bottom > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = MODE_NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // Velocity in pixels per second; fling then either moves with momentum or
                    // snaps scale and edges back into range.
                    velocityTracker.computeCurrentVelocity(1000);
                    fling(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                    // The tracker is recycled and cleared here, and a new one is obtained on the
                    // next press.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                touchState = MODE_ZOOM;
                getParent().requestDisallowInterceptTouchEvent(true);
                // The pinch starts from pointers 0 and 1: focus is their midpoint and
                // startDistance with startScale form the baseline. E.g. (100,200) and (300,200)
                // give focus (200,200) and distance 200.
                lastX = (int) event.getX(0);
                lastY = (int) event.getY(0);
                int x = (int) event.getX(1);
                int y = (int) event.getY(1);
                focusX = (lastX + x) / 2;
                focusY = (lastY + y) / 2;

                startDistance = (float) Math.sqrt((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY));
                startScale = scroller.getCurrScale();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // When pointer 0 lifts, pointer 1 becomes the drag reference, so the next move
                // starts from the finger still down and the image doesn't jump.
                switch ((event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT) {
                    case 0:
                        lastX = (int) event.getX(1);
                        lastY = (int) event.getY(1);
                        break;
                    case 1:
                        lastX = (int) event.getX();
                        lastY = (int) event.getY();
                        break;
                }

                // Zero velocity means fling only corrects a scale outside the fit-to-max range or
                // a gap at an edge.
                fling(0, 0);
                touchState = MODE_DRAG;
                break;

            case MotionEvent.ACTION_MOVE: {
                int currX = (int) event.getX();
                int currY = (int) event.getY();
                switch (touchState) {
                    case MODE_DOWN:
                        // 移动超出阈值后才会进入拖动模式
                        if (currX < lastX - touchSlop || currX > lastX + touchSlop
                                || currY < lastY - touchSlop || currY > lastY + touchSlop) {
                            touchState = MODE_DRAG;
                        }
                        break;

                    case MODE_DRAG:{
                        int dx = currX - lastX;
                        int dy = currY - lastY;

                        // Drag steps are skipped while an animation runs.
                        if (scroller.isFinished()) {
                            // 边缘场景直接拒绝继续处理
                            if (!canPan(dx, dy)){
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return false;
                            }

                            // 处理图片规整
                            if (!skipCentering){
                                // Vertical correction: an image shorter than the view is centered,
                                // otherwise dy is clamped so no gap opens at the top or bottom.
                                // E.g. viewHeight 1000, top -50, dy 80: top + dy = 30 > 0, so dy
                                // becomes 50.
                                if (imageRect.height() < viewHeight) {
                                    dy = viewHeight / 2 - imageRect.centerY();
                                } else if (imageRect.top + dy > 0) {
                                    dy = -imageRect.top;
                                } else if (imageRect.bottom + dy < viewHeight) {
                                    dy = viewHeight - imageRect.bottom;
                                }

                                // Same rule horizontally: narrow images are centered, wide ones
                                // are kept touching both sides.
                                if (imageRect.width() < viewWidth) {
                                    dx = viewWidth / 2 - imageRect.centerX();
                                } else if (imageRect.left + dx > 0) {
                                    dx = -imageRect.left;
                                } else if (imageRect.right + dx < viewWidth) {
                                    dx = viewWidth - imageRect.right;
                                }
                            }

                            // Duration 0 applies the step at once; the scroller adds it to its
                            // offset.
                            scroller.startScroll(dx, dy, 0, 0);

                            // The reference point moves only when a step was applied, so skipped
                            // moves are not lost.
                            lastX = currX;
                            lastY = currY;
                            if (velocityTracker != null) {
                                velocityTracker.addMovement(event);
                            }
                            invalidate();
                        }
                        break;
                    }

                    case MODE_ZOOM: {
                        int pointCount = event.getPointerCount();
                        if (pointCount > 1) {
                            int x2 = (int) event.getX(1);
                            int y2 = (int) event.getY(1);
                            float currDistance = (float) Math.sqrt((x2 - currX) * (x2 - currX) + (y2 - currY) * (y2 - currY));
                            float currScale = scroller.getCurrScale();
                            // Scale follows the ratio of finger distances, e.g. startScale 1.5
                            // with distance going 200 to 300 gives 2.25. The image center is moved
                            // away from the focus by the relative change, so the content under the
                            // focus stays in place.
                            float targetScale = currDistance * startScale / startDistance;
                            float scaleFactor = targetScale / currScale - 1;
                            float dx = (imageRect.centerX() - focusX) * scaleFactor;
                            float dy = scaleFactor * (imageRect.centerY() - focusY);
                            scroller.startScroll((int) dx, (int) dy, targetScale - currScale, 0);
                            invalidate();
                        }
                        break;
                    }
                }
            }
        }

        return true;
    }

    private boolean layoutDirty;
    public void setTouchLocked(boolean lockPaging, boolean onTouch) {
        // Locked when either flag is set; only a change redraws the overlay band.
        if (touchLocked != (lockPaging || onTouch)) {
            touchLocked = (lockPaging || onTouch);
            invalidateImage();
        }
    }

    public void setPageIndex(int index) {
        // Needs a callback; the same index is a no-op.
        if (listener == null || pageIndex == index) return;
        listener.setPageIndex(pageIndex = index);
        invalidateImage();
    }

    public void setSnapEnabled(boolean enable) {
        if (snapEnabled != enable) {
            snapEnabled = enable;
        }

        if (!touchLocked) {
            invalidateImage();
        }
    }

    /**
     * @return 漫画原图资源
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    private void zoomTo(float scale) {
        // No new zoom starts while an animation runs.
        if (!scroller.isFinished()) return;
        if (bitmap == null) return;

        updateRects();
        scroller.setInterpolator(decelerateInterpolator);

        int dx = 0;
        int dy = 0;
        float dScale = 0;
        // Fit-width scale, e.g. view 1080 and bitmap 720 give 1.5, so the double-tap target is
        // 2.25.
        float minScale = (float) viewWidth / bitmapWidth;
        float doubleTapScale = minScale * DOUBLE_TAP_SCALE;
        float currScale = scroller.getCurrScale();
        // Exact float match. Callers pass either the fit scale or the double-tap scale, computed
        // as minScale * DOUBLE_TAP_SCALE, which means 1.5 times fit width.
        if (scale == minScale) {
            dScale = minScale - currScale;
            // Returning to fit also re-centers the image.
            dx = viewWidth / 2 - imageRect.centerX();
            dy = viewHeight / 2 - imageRect.centerY();
        } else if (scale == doubleTapScale) {
            dScale = doubleTapScale - currScale;
            // dx equals (center - focus) * (target / current - 1), which keeps the tapped point
            // fixed. E.g. current 1.5, target 2.25 gives factor -0.5; a center 100 px right of the
            // focus moves 50 px further right.
            float scaleFactor = 1 - doubleTapScale / currScale;
            dx = (int) (scaleFactor * (focusX - imageRect.centerX()));
            dy = (int) (scaleFactor * (focusY - imageRect.centerY()));
        }
        if (dx != 0 || dy != 0 || dScale != 0) {
            // Animated over 400 ms with the decelerating curve.
            scroller.startScroll(dx, dy, dScale, 400);
            invalidate();
        }
    }

    /**
     * Returns true when this view should keep the drag: the image must overflow the view and the
     * move must not push past an edge already reached. The move counts as horizontal when |dx| * 2
     * >= |dy|, e.g. dx 10 and dy 20.
     */
    private boolean canPan(int dx, int dy){
        // 使图片的宽高小于view的宽高时，就不会进入该逻辑。本处进入逻辑为长图
        if (imageRect.left < 0 || imageRect.right > getWidth()
                || imageRect.top < 0 || imageRect.bottom > getHeight()){
            // 认为用户的意图是滑动图片（x滑动的绝对值较大）
            if (Math.abs(dx) * 2 >= Math.abs(dy)) {
                // 右滑操作
                if ((dx > 0 && imageRect.left >= 0)
                        // 左滑操作
                        || (dx < 0 && imageRect.right <= viewWidth)) {
                    // 放弃手势，交还给父控件
                    return false;
                }
            } else if (dy > 0) {
                // 向下滑动时已经到达上边沿,并且向右或向左滑时已到达两侧
                if (imageRect.top >= 0 && ((dx > 0 && imageRect.left >= 0)
                        || (dx < 0 && imageRect.right <= viewWidth))) {
                    // 放弃手势，交还给父控件
                    return false;
                }
            } else {
                // 向上滑动时已经到达下边沿,并且向右或向左滑时已到达两侧
                if (imageRect.bottom <= getHeight() && ((dx > 0 && imageRect.left >= 0)
                        || (dx < 0 && imageRect.right <= viewWidth))) {
                    // 放弃手势，交还给父控件
                    return false;
                }
            }

            // Overflowing image and room left to move in the drag direction.
            return true;
        }

        // 图片未超出view时不处理拖动
        return false;
    }

    /**
     * Called on finger up and after a pinch. Three cases: below fit width it animates back to fit
     * and re-centers, above the max it shrinks to the max around the focus, and otherwise it
     * throws the image by velocity and pulls edges back into place.
     */
    private void fling(float velocityX, float velocityY) {
        if (!scroller.isFinished()) return;
        if (bitmap == null) return;

        updateRects();
        scroller.setInterpolator(decelerateInterpolator);

        int dx = 0;
        int dy = 0;
        float dScale = 0;
        int duration = 400;
        float minScale = (float) viewWidth / bitmapWidth;
        float maxScale = minScale * this.maxScale;
        float currScale = scroller.getCurrScale();
        if (currScale < minScale) {
            dScale = minScale - currScale;
            dx = viewWidth / 2 - imageRect.centerX();
            dy = viewHeight / 2 - imageRect.centerY();
        } else if (currScale > maxScale) {
            dScale = maxScale - currScale;
            float scaleFactor = 1 - maxScale / currScale;
            dx = (int) (scaleFactor * (focusX - imageRect.centerX()));
            dy = (int) (scaleFactor * (focusY - imageRect.centerY()));
        } else {
            // Velocity is truncated to int before the 0.16 factor.
            dx = (int) ((int) velocityX * flingFactor * flingDamping);
            dy = (int) ((int) velocityY * flingFactor * flingDamping);
            // Duration is atan(|dx| / 1000) * 1400 / pi ms, below 700 ms and raised to at least
            // 200; e.g. dx 320 gives about 138, raised to 200.
            int flingDuration = (int) ((float) Math.atan(Math.abs(dx * 0.001)) * 1400.0F / 3.1415925F);
            if (flingDuration < 200) {
                flingDuration = 200;
            }

            // Horizontal edges: an existing gap snaps back, and a throw that would cross an edge
            // stops exactly on it with an overshoot curve.
            if (imageRect.left > 0) {
                dx = -imageRect.left;
                flingDuration = 400;
            } else if (imageRect.left <= 0 && imageRect.left + dx > 0) {
                dx = -imageRect.left;
                scroller.setInterpolator(overshootInterpolator);
                flingDuration = 400;
            } else if (imageRect.right >= viewWidth && imageRect.right + dx < viewWidth) {
                dx = viewWidth - imageRect.right;
                scroller.setInterpolator(overshootInterpolator);
                flingDuration = 400;
            } else if (imageRect.right < viewWidth) {
                dx = viewWidth - imageRect.right;
                flingDuration = 400;
            }

            // Only the last vertical branch lets duration take flingDuration; every other vertical
            // case keeps 400 ms.
            if (imageRect.height() < viewHeight) {
                // An image shorter than the view is centered vertically.
                dy = viewHeight / 2 - imageRect.height() / 2 - imageRect.top;
            } else if (imageRect.top > 0) {
                dy = -imageRect.top;
            } else if (imageRect.top <= 0 && imageRect.top + dy > 0) {
                dy = -imageRect.top;
                scroller.setInterpolator(overshootInterpolator);
            } else if (imageRect.bottom >= viewHeight && imageRect.bottom + dy < viewHeight) {
                dy = viewHeight - imageRect.bottom;
                scroller.setInterpolator(overshootInterpolator);
            } else if (imageRect.bottom < viewHeight) {
                dy = viewHeight - imageRect.bottom;
            } else {
                duration = flingDuration;
            }
        }
        if (dx != 0 || dy != 0 || dScale != 0) {
            scroller.startScroll(dx, dy, dScale, duration);
            invalidate();
        }
    }

    private void updateRects() {
        // Bitmap bounds are scaled around the origin, centered in the view, then shifted by the
        // scroller offset, so a zero offset means centered. E.g. 720x2000 at 1.5 becomes 1080x3000
        // and in a 1080x1920 view its top lands at 960 - 1500 = -540.
        imageRect.set(0, 0, bitmapWidth, bitmapHeight);
        scaleRect(imageRect, scroller.getCurrScale());
        imageRect.offset(viewWidth / 2 - imageRect.centerX(), viewHeight / 2 - imageRect.centerY());
        imageRect.offset(scroller.getCurrX(), scroller.getCurrY());

        displayRect.set(0, 0, bitmapWidth, bitmapHeight);
        scaleRectF(displayRect, scroller.getCurrScale());
        displayRect.offset(viewWidth / 2 - displayRect.centerX(), viewHeight / 2 - displayRect.centerY());
        displayRect.offset(scroller.getCurrX(), scroller.getCurrY());
    }

    @Override
    public void computeScroll() {
        // Keeps requesting frames until the animation reports the final step.
        if (scroller.computeScrollOffset()) {
            invalidate();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Plain ImageView drawing is used with zoom off or no bitmap, but the overlay is still
        // added.
        if (!zoomEnabled || bitmap == null) {
            super.onDraw(canvas);
            drawOverlay(canvas);
            return;
        }

        if (bitmap != null) {
            // Nothing is drawn before layout has set the view size.
            if (viewWidth == 0 || viewHeight == 0) return;
            // Scale 0 (after construction or reset) is replaced by fit-width scale on first draw.
            if (scroller.getCurrScale() == 0) scroller.setCurrScale((float) viewWidth / bitmapWidth);
            updateRects();
            // Builds the two rectangles: dstRect holds the visible part in scaled-image
            // coordinates and is passed as the bitmap source, srcRect holds where it lands on
            // screen. E.g. imageRect left -200, right 1300, view 1080: dstRect 200..1280, srcRect
            // 0..1080.
            if (imageRect.left > 0) {
                dstRect.right = Math.min(viewWidth - imageRect.left, imageRect.width());
                dstRect.left = 0;
                srcRect.left = imageRect.left;
                srcRect.right = Math.min(viewWidth, imageRect.right);
            } else {
                dstRect.right = Math.min(viewWidth, imageRect.right) - imageRect.left;
                dstRect.left = -imageRect.left;
                srcRect.left = 0;
                srcRect.right = Math.min(viewWidth, imageRect.right);
            }
            // Same mapping vertically; an image starting below the top is drawn from its own first
            // row.
            if (imageRect.top > 0) {
                dstRect.top = 0;
                dstRect.bottom = Math.min(viewHeight - imageRect.top, imageRect.height());
                srcRect.top = imageRect.top;
                srcRect.bottom = Math.min(viewHeight, imageRect.bottom);
            } else {
                dstRect.top = -imageRect.top;
                dstRect.bottom = -imageRect.top + Math.min(viewHeight, imageRect.bottom);
                srcRect.top = 0;
                srcRect.bottom = Math.min(viewHeight, imageRect.bottom);
            }
            // Converts scaled-image coordinates to bitmap pixels, e.g. 200..1280 at scale 2
            // becomes 100..640.
            scaleRect(dstRect, 1 / scroller.getCurrScale());
            canvas.drawBitmap(bitmap, dstRect, srcRect, paint);
        }

        // 绘制弹幕浮层
        drawOverlay(canvas);
    }

    private void drawOverlay(Canvas canvas) {
        if (listener == null) return;
        if (bitmap == null) return;

        // The callback is re-attached on every draw, not only in setCallback.
        listener.attach(this);
        if (listener != null && parentWidth != 0 && scaledHeight != 0) {
            // 同一个view两处使用的布局策略不同需要分别处理
            if (getParent() != null && getParent().getParent() instanceof CartoonListView) {
                if (listener.getWidth() != parentWidth || listener.getTop() != 0) {
                    listener.setBounds(0, 0, parentWidth, scaledHeight);
                }
                layoutDirty = false;
            } else {
                // Standalone, the overlay follows the on-screen image rectangle; layoutDirty
                // blocks a fresh position on later top changes until it is cleared on attach,
                // detach, dismissOverlay or resetState.
                if (listener.getWidth() != parentWidth
                        || (listener.getTop() != srcRect.top && !layoutDirty)) {

                    if (srcRect.height() != 0) {
                        listener.setBounds(0, srcRect.top, parentWidth, srcRect.bottom);
                        layoutDirty = true;
                    } else {
                        // An empty on-screen rectangle falls back to the full view height.
                        listener.setBounds(0, 0, parentWidth, viewHeight);
                    }
                }
            }
        }

        // With the reading setting on, the overlay is shown only while unlocked and snap-enabled;
        // with it off the overlay is dismissed.
        if (ConfigMgr.getInstance().getReadConfig().isCartoonDanmuOpened()) {
            if (touchLocked || !snapEnabled){
                listener.hide();
            } else {
                listener.show();
            }

            canvas.save();
            // With zoom off the overlay, laid out at parentWidth by scaledHeight, is scaled down
            // to the view, e.g. view 540 wide in a 1080 parent gives 0.5.
            if (bitmapWidth > 0 && !zoomEnabled && parentWidth != 0 && scaledHeight !=0){
                float scale_x = viewWidth * 1.0f / parentWidth;
                float scale_y = viewHeight * 1.0f / scaledHeight;
                canvas.scale(scale_x, scale_y, 0, 0);
            }
            listener.draw(canvas);
            canvas.restore();
        } else {
            listener.dismiss();
        }
    }

    /** The image (url, and rows of it for a slice) the view is bound to show. */
    public void setImageSource(String source) {
        imageSource = source;
    }

    public void setImageInfo(String info) {
        // Same as setImageSource.
        setImageSource(info);
    }

    public void setCallback(DanmuOverlay.DanmuOverlayCallback newCb) {
        // Attach and redraw happen only when the callback actually changes.
        if (listener != newCb) {
            listener = newCb;
            if (listener != null) {
                listener.attach(this);
            }
            invalidate();
        }
    }

    /**
     * Each edge is rounded by adding 0.5 and truncating, e.g. 3 at scale 1.5 gives 4.5 + 0.5 = 5;
     * scale 1 leaves the rect as is.
     */
    public void scaleRect(Rect rect, float scaleFactor) {
        if (scaleFactor != 1) {
            rect.left = (int) (rect.left * scaleFactor + 0.5f);
            rect.top = (int) (rect.top * scaleFactor + 0.5f);
            rect.right = (int) (rect.right * scaleFactor + 0.5f);
            rect.bottom = (int) (rect.bottom * scaleFactor + 0.5f);
        }
    }

    /**
     * Float variant with no rounding.
     */
    public void scaleRectF(RectF rect, float scaleFactor) {
        if (scaleFactor != 1) {
            rect.left *= scaleFactor;
            rect.top *= scaleFactor;
            rect.right *= scaleFactor;
            rect.bottom *= scaleFactor;
        }
    }

    /**
     * 设置是否允许缩放
     */
    public void setZoomEnabled(boolean zoomEnabled){
        this.zoomEnabled = zoomEnabled;
    }

    public boolean isZoomEnabled(){
        return zoomEnabled;
    }

    @Override
    public void onDoubleTap(int x, int y) {
        // Needs zoom, a bitmap and the global double-tap setting.
        if (!zoomEnabled || bitmap == null) return;
        if (!CartoonHelper.isDoubleClickZoomable()) return;

        focusX = x;
        focusY = y;
        float minScale = (float) viewWidth / bitmapWidth;
        float currScale = scroller.getCurrScale();
        // Toggles: any scale other than exact fit width goes back to fit, and fit goes to 1.5
        // times fit around the tap point.
        if (currScale != minScale) {
            zoomTo(minScale);
        } else {
            zoomTo(minScale * DOUBLE_TAP_SCALE);
        }
    }

    /**
     * 设置图片缩放比例
     */
    public void setScale(float scale) {
        // Applied at once without animation; the offset is left as it was.
        scroller.setCurrScale(scale);
        invalidate();
    }

    /**
     * 不论滑动是否会越界都需要移动图片时使用，并且忽略规整
     */
    public void scrollImage(int dx, int dy){
        // Moves even past edges and without centering, as an immediate step.
        scroller.startScroll(dx, dy, 0, 0);
        invalidate();
    }

    /**
     * Holds the image offset from its centered position and its scale, and animates them:
     * startScroll either applies deltas at once or records a start point and deltas that
     * computeScrollOffset interpolates by elapsed time.
     */
    private class ZoomScroller {
        private int startX;
        private int startY;
        private float startScale;
        private int currX;
        private int currY;
        private float currScale;
        private float deltaX;
        private float deltaY;
        private float deltaScale;
        private long startTime;
        private int duration;
        private float durationReciprocal;
        private boolean finished = true;
        private Interpolator interpolator;

        public ZoomScroller(Interpolator interpolator) {
            this.interpolator = interpolator;
        }

        /**
         * The finished flag is left as is; scale 0 tells onDraw to recompute fit width.
         */
        public void reset() {
            currX = 0;
            currY = 0;
            currScale = 0;
        }

        public void startScroll(int dx, int dy, float deltaScale, int duration) {
            // Immediate steps add to the current values, so repeated drag moves accumulate.
            if (duration == 0) {
                finished = true;
                currX += dx;
                currY += dy;
                currScale += deltaScale;
            } else {
                finished = false;
                this.duration = duration;
                startTime = AnimationUtils.currentAnimationTimeMillis();
                startX = currX;
                startY = currY;
                startScale = currScale;
                deltaX = dx;
                deltaY = dy;
                this.deltaScale = deltaScale;
                durationReciprocal = 1.0f / this.duration;
            }
        }

        public boolean computeScrollOffset() {
            if (finished) {
                return false;
            }

            // Interpolator input is the elapsed fraction, e.g. 100 ms into 400 ms gives 0.25.
            int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
            if (timePassed < duration) {
                float sc = interpolator.getInterpolation(timePassed * durationReciprocal);
                currX = startX + Math.round(deltaX * sc);
                currY = startY + Math.round(deltaY * sc);
                currScale = startScale + sc * deltaScale;
                return true;
            } else {
                // The last frame lands exactly on the end values and still returns true, so one
                // more redraw shows them.
                currX = (int) (startX + deltaX);
                currY = (int) (startY + deltaY);
                currScale = startScale + deltaScale;
                finished = true;
                return true;
            }
        }

        public final boolean isFinished() {
            return finished;
        }

        /**
         * Stops where it is and keeps the current values, unlike finishNow which jumps to the end.
         */
        public final void forceFinished() {
            finished = true;
        }

        public void finishNow() {
            currX = (int) (startX + deltaX);
            currY = (int) (startY + deltaY);
            currScale = startScale + deltaScale;
            finished = true;
        }

        public void setCurrX(int currX) {
            this.currX = currX;
        }

        public void setCurrY(int currY) {
            this.currY = currY;
        }

        public void setCurrScale(float currScale) {
            this.currScale = currScale;
        }

        public int getCurrX() {
            return currX;
        }

        public int getCurrY() {
            return currY;
        }

        public float getCurrScale() {
            return currScale;
        }

        public void setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
        }

    }

    /**
     * Sets the multiplier on fit-width scale that fling clamps to.
     */
    public void setMaxScale(float scale){
        this.maxScale = scale;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        layoutDirty = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        layoutDirty = false;
    }

    public boolean isSnapEnabled() {
        return snapEnabled;
    }

    public int getOverlayHeight() {
        // bottomSpace when this view is exactly as wide as its grandparent, otherwise the measured
        // height.
        return getMeasuredWidth() == parentWidth ? bottomSpace : getMeasuredHeight();
    }

    /**
     * Redraws only the band of overlay height starting at the on-screen image top;
     * postInvalidateOnAnimation exists from API 16 on.
     */
    public void invalidateImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateOnAnimation(0, srcRect.top, getWidth(), srcRect.top + getOverlayHeight());
        } else {
            invalidate(0, srcRect.top, getWidth(), srcRect.top + getOverlayHeight());
        }
    }

    public void dismissOverlay() {
        if (listener != null) {
            listener.dismiss();
        }
        layoutDirty = false;
    }

    /**
     * Clears the touch lock and the overlay layout flag so the next draw can position the overlay
     * again.
     */
    public void resetState() {
        layoutDirty = false;
        touchLocked = false;
        requestLayout();
    }
}
