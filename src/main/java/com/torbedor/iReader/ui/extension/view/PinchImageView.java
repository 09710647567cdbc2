/*
 * Shows one bitmap as a zoomable, pannable and rotatable picture over a darkening backdrop,
 * animating it from a given start position and scale into a centered fit and back out again.
 * onMeasure and onLayout feed the view size into setupCanvas, which computes the fit scale, the
 * center and the centered drawable bounds; onLayout then starts the show animation or jumps
 * straight to the start state. onTouchEvent turns drags, pinches and taps into changes of the
 * shared offsetX, offsetY, mScaleAdjust and rotation fields, and on release gives animFrom/animTo
 * targets to ImageViewInBookAnimation or OffSetAnimation, which interpolate those fields. onDraw
 * reads the same fields to paint the backdrop and the transformed drawable, and tells the listener
 * whether the image sits at fit scale.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;

import com.torbedor.iReader.View.box.NightShadowImageView;
import com.torbedor.iReader.tools.Util;

/**
 * The drawing state is offsetX/offsetY (where the image center is drawn), mScaleAdjust (its scale)
 * and rotation (degrees); touch handling, both animations, reset and dismiss all write these
 * fields, and onDraw reads them.
 */
public class PinchImageView extends NightShadowImageView {
    private boolean needAnimationOnShow = true;//是否在第一次初始化时需要动画显示，默认显示
    /**
     * Read only in onLayout: when false, the show animation still starts, but with whatever
     * duration setAnimationType last set, because resetDate does not touch the duration.
     */
    private boolean hasOpenAnim = true ; //第一次打开时是否需要动画
    int touchMode = MODE_IDLE; //0 idle, 1 drag, 2 vertical drag, 3 pinch
    ImageViewInBookAnimation bookAnimation = new ImageViewInBookAnimation();
    private BitmapDrawable drawable;
    private PaintFlagsDrawFilter drawFilter; //drawFilter只影响纵横向，直线和点，不影响斜线和圆
    private Paint paint;
    /**
     * Drawn into imageRect behind the backdrop rectangle in onDraw; null means no nine-patch is
     * drawn.
     */
    private NinePatch backgroundNinePatch;

    /**
     * Values of touchMode; every up, cancel or pointer-up handled by the switch in onTouchEvent
     * sets it back to MODE_IDLE.
     */
    private static final int MODE_IDLE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_VERTICAL_DRAG = 2;
    private static final int MODE_PINCH = 3;

    /**
     * Distinct bits, so getEdgeFlags and getMoveEdgeFlags can OR several sides into one int and
     * callers test each with a mask.
     */
    private static final int ALIGN_LEFT = 0x1;
    private static final int ALIGN_RIGHT = 0x2;
    private static final int ALIGN_TOP = 0x8;
    private static final int ALIGN_BOTTOM = 0x10;

    /**
     * Reused buffer filled by getLocationInWindow; index 0 is x and index 1 is y of the view in
     * window coordinates.
     */
    private int[] windowLocation = new int[2];
    /**
     * Last position used to compute move deltas; in vertical drag, and when the image fits
     * vertically, only one coordinate is updated so the other axis keeps its old reference.
     */
    private PointF lastTouchPoint = new PointF();
    /**
     * Where the finger went down; ACTION_MOVE measures the 10dp long-press cancel distance from
     * it.
     */
    private PointF downPoint = new PointF();
    /**
     * Finger positions from the previous pinch event; the rotation step is the angle between the
     * old and the new finger vectors, so these are refreshed after every pinch move.
     */
    private PointF pinchPoint1 = new PointF();
    private PointF pinchPoint2 = new PointF();
    /**
     * Finger distance when the second finger went down; pinch scale is current distance divided by
     * this, times baseScale.
     */
    private float pinchBaseDistance;
    /**
     * Set by any pan, vertical drag or pinch move and cleared on down; at ACTION_UP it separates a
     * tap from a drag, and showInCenterOnHandler returns it.
     */
    private boolean moved = false;

    /**
     * Scale captured when a pinch starts, so the pinch ratio multiplies the scale the image had at
     * that moment.
     */
    private float baseScale = 1.0f;
    /**
     * Start position of the image center: the origin of the show animation and the target of the
     * gone animation; setupCanvas also copies it into the offsets on first layout.
     */
    Float startX = 0f;
    Float startY = 0f;

    /**
     * Fit scale computed by setupCanvas; -1 means not yet computed. onTouchEvent compares against
     * it to tell zoomed-in, fit and shrunk states apart.
     */
    public float mStartingScale = -1f;

    /**
     * Shared endpoints read by both ImageViewInBookAnimation and OffSetAnimation; each
     * applyTransformation interpolates linearly between from and to.
     */
    float animFromX = 0;
    float animToX = 0;
    float animFromY = 0;
    float animToY = 0;
    float animFromScale = 0;
    float animToScale = 0;

    /**
     * 页面中心点X坐标
     */
    float centerX;
    /**
     * 页面中心点Y坐标
     */
    float centerY;
    /**
     * Degrees, applied after translating to the image center, so the image turns about its own
     * center.
     */
    private float rotation = 0;

    /**
     * Current scale applied in onDraw; compared with mStartingScale and initialScale throughout.
     */
    public float mScaleAdjust = 1;

    onImageViewStateChangeListener listener = null;

    /**
     * Cleared by an orientation change, setImageBitmap and onDetachedFromWindow so the next layout
     * recomputes scales, center and bounds.
     */
    private boolean layoutDone = false; // true if the bounds have been
    // initialized

    private int imageAlpha = 0xFF;
    /**
     * Applied to the drawable by initImage when non-null.
     */
    private ColorFilter colorFilter;
    private int viewHeight;
    private int viewWidth;
    /**
     * Starts at -1 so the first setupCanvas sees a change and recomputes.
     */
    private int orientation = -1;
    /**
     * Half sizes of the drawable, rounded; the drawable's bounds run from minus to plus these so
     * its center sits at the canvas origin.
     */
    private int halfImageWidth;
    private int halfImageHeight;

    /**
     * On pinch release, any scale above mStartingScale times this ratio animates back to that cap.
     */
    float maxZoomRatio = 4.0f;
    /**
     * Upper bound for the backdrop alpha in onDraw; lowered while dragging vertically and restored
     * to 0xFF by onLayout, reset and pinch start.
     */
    private int maxAlpha = 0xFF;
    /**
     * Rectangle the nine-patch is drawn into; its width divided by the image width gives
     * initialScale when needsInitialScale is set.
     */
    private Rect imageRect;

    /**
     * Obtained on each down and recycled in fling, so after one fling further fling calls in the
     * same gesture do nothing.
     */
    private VelocityTracker velocityTracker;
    /**
     * Full view rectangle, rebuilt in onSizeChanged from the measured size, filled with the
     * backdrop paint.
     */
    private Rect canvasRect;
    /**
     * In vertical drag, a move at or past this time is not applied and only opens a new 500 ms
     * window; moves inside the window are applied. The first such move after entering the mode is
     * skipped because this starts at 0.
     */
    private long ignoreTouchUntil;

    /**
     * 图片处于起始位置时的缩放值
     */
    float initialScale = 1;
    /**
     * 拖动时在各个方向上的缩放系数
     */
    private float panFactor = 0.5f;

    /**
     * Once the animated branch of onLayout sets this, later layouts return early from that branch;
     * it is cleared only in the non-animated branch.
     */
    private boolean animating = false;

    /**
     * True from ACTION_DOWN until the finger moves more than 10dp or any action other than move or
     * up arrives; an up that finds it true is handled as a tap.
     */
    boolean longPressPending = false;

    // 加载完成之后第一次ui-scale不一定等于mStasrtingScale
    boolean needsInitialScale = false;

    /**
     * Guards setupCanvas so startX/startY are copied into the offsets only on the first layout
     * that has a drawable.
     */
    private boolean startPositionApplied = false;
    boolean firstFix = true;
    /**
     * When true, setupCanvas computes fixScale from fixViewWidth/fixViewHeight and onLayout
     * applies it instead of initialScale, then clears this flag.
     */
    boolean fixing = false;
    private float fixScale = 1;
    int fixViewWidth = 0;
    int fixViewHeight = 0;

    /**
     * 惯性滑动时速度影响因子
     */
    private float flingFactor = 0.2f;
    /**
     * Multiplied with flingFactor: a 2000 px/s velocity becomes 2000 * 0.2 * 0.8 = 320 px of
     * travel.
     */
    private float flingDamping = 0.8f;
    /**
     * Decelerate is used for a free fling; overshoot replaces it when the fling would carry an
     * edge past the view border.
     */
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator overshootInterpolator = new OvershootInterpolator();

    /**
     * Taps counted by onTouchEvent; the second tap in the up handler resets it to 0.
     */
    int tapCount = 0;

    /**
     * 双击判定的延时
     */
    private long animDuration = 200;

    /**
     * Moves only offsetX/offsetY; scale and rotation stay as they are, and fling picks its
     * interpolator and duration before each start.
     */
    private OffSetAnimation offsetAnimation = new OffSetAnimation();

    /**
     * Posted animDuration after a tap while zoomed in, and posted at once, replacing the delayed
     * post, on the second such tap.
     */
    private Runnable doubleTapRunnable = new PinchImageZoomInRunnable(this);

    /**
     * Posted at once when a vertical drag ends, and animDuration after a single unmoved tap; a
     * second tap removes the delayed post.
     */
    private Runnable resetRunnable = new PinchImageZoomOutRunnable(this);

    /**
     * initView runs in both constructors so paint and drawFilter exist before the first onDraw.
     */
    public PinchImageView(Context context) {
        super(context);
        initView();
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Calls setupCanvas with the sizes stored by onMeasure, then either starts the show animation
     * (start position at initialScale to center at mStartingScale) or jumps straight to the start
     * state.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs setup on a bounds change or when layout state was invalidated; the sizes come from
        // onMeasure, not from the layout bounds.
        if (changed || !layoutDone) {
            setupCanvas(viewWidth, viewHeight, getResources().getConfiguration().orientation);
        }

        // Each layout restores full backdrop alpha, undoing a fade left by a vertical drag.
        maxAlpha = 0xFF;

        if (needAnimationOnShow) {
            if (animating) {
                return;
            }
            animating = true;
            bookAnimation.resetDate();

            animFromX = startX;
            animToX = centerX;
            animFromY = startY;
            animToY = centerY;
            animFromScale = initialScale;
            animToScale = mStartingScale;

            if(hasOpenAnim)
                bookAnimation.setAnimationType(ImageViewInBookAnimation.SHOW_TYPE);
            startAnimation(bookAnimation);
        } else {
            // Not animated: the image is placed at the start position, at initialScale or, after a
            // fix, at fixScale.
            if (!fixing) {
                offsetX = startX;
                offsetY = startY;
                mScaleAdjust = initialScale;
                baseScale = mScaleAdjust;
            } else {
                mScaleAdjust = fixScale;
                baseScale = mScaleAdjust;
            }
            fixing = false;
            rotation = 0;
            animating = false;
        }
        // When the two scales coincide, initialScale is lowered by 0.01 so they differ;
        // setInitalScale also sets mScaleAdjust and baseScale to that lowered value.
        if (initialScale == mStartingScale) {
            setInitalScale(initialScale - 0.01f);
        }
    }

    /**
     * Takes the spec sizes as they are, whatever the mode. With a WRAP_CONTENT height and a
     * drawable, height follows the image aspect ratio: an 800x600 image in a 1080 wide view gives
     * 600 / 800 * 1080 = 810.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (drawable != null && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = Math.round((float) getImageHeight() / (float) getImageWidth() * viewWidth);
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Recomputes only when a drawable exists and layoutDone is false; an orientation change clears
     * layoutDone so a rotated screen gets a new fit scale and center.
     */
    protected void setupCanvas(int viewWidth, int viewHeight, int orientation) {
        if (this.orientation != orientation) {
            layoutDone = false;
            this.orientation = orientation;
        }
        if (drawable != null && !layoutDone) {
            int drawableWidth = getImageWidth();
            int drawableHeight = getImageHeight();
            halfImageWidth = Math.round((float) drawableWidth / 2);
            halfImageHeight = Math.round((float) drawableHeight / 2);

            // Size available inside the padding; the fit scale and the center are based on it.
            int asw = viewWidth - (getPaddingLeft() + getPaddingRight());
            int ash = viewHeight - (getPaddingTop() + getPaddingBottom());

            // This already sets mStartingScale through computeStartingScale, so the next branch
            // runs only if that result is still zero or below.
            computeCropScale(drawableWidth, drawableHeight, asw, ash);

            if (mStartingScale <= 0) {
                computeStartingScale(drawableWidth, drawableHeight, asw, ash);
            }

            // Without the show animation the image starts at fit scale unless a fix is pending.
            if (!needAnimationOnShow) {
                if (!fixing) {
                    mScaleAdjust = mStartingScale;
                }
            }
            // initialScale becomes the scale at which the image matches imageRect's width: a 300
            // px wide rect and a 1200 px image give 0.25. imageRect must be set before this runs.
            if (needsInitialScale) {
                if (!fixing) {
                    mScaleAdjust = mStartingScale;
                }
                initialScale = (float) imageRect.width() / (float) drawableWidth;
                needsInitialScale = false;
            }

            // fixScale uses the same fit formula but with fixViewWidth/fixViewHeight instead of
            // the padded view size.
            if (fixing) {
                computeFixScale(drawableWidth, drawableHeight, fixViewWidth, fixViewHeight);
            }

            // Center of the padded area measured from 0, the target of the show and fix
            // animations.
            centerX = asw / 2.0f;
            centerY = ash / 2.0f;

            // startPositionApplied is set only in the Y branch, so both offsets are taken on the
            // same pass.
            if (startX != null && startPositionApplied == false) {
                offsetX = startX;
            }
            if (startY != null && startPositionApplied == false) {
                offsetY = startY;
                startPositionApplied = true;
            }

            // Bounds centered on the origin let onDraw translate to (offsetX, offsetY) and then
            // rotate and scale about the image center.
            drawable.setBounds(-halfImageWidth, -halfImageHeight, halfImageWidth, halfImageHeight);

            layoutDone = true;
        }
    }

    public class ImageViewInBookAnimation extends Animation {

        public static final long FIX_TYPE_DURATION_MILLIS = 300;

        /**
         * 翻页展示动画
         */
        public static final int SHOW_TYPE = 1;
        public static final long SHOW_TYPE_DURATION_MILLIS = 300;

        /**
         * 修复动画
         */
        public static final int FIX_TYPE = 2;

        /**
         * 翻页隐藏动画
         */
        public static final int GONE_TYPE = 3;
        public static final long GONE_TYPE_DURATION_MILLIS = 300;

        int animationType = SHOW_TYPE;
        private float startRotation = 0;
        private float endRotation = 0;

        /**
         * Whenever the framework initializes the animation, startRotation is replaced by the
         * current rotation and a new end listener is installed, replacing the previous one.
         */
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            setInterpolator(new LinearInterpolator());
            startRotation = rotation;
            setAnimationListener(new AnimationEndListener(this));
        }

        public void setStartRotation(float startRotation) {
            this.startRotation = startRotation;
        }

        public void setEndRotation(float endRotation) {
            this.endRotation = endRotation;
        }

        /**
         * All three types last 300 ms; an unknown type gets the show duration.
         */
        public void setAnimationType(int type) {
            this.animationType = type;
            switch (animationType) {
            case SHOW_TYPE:
                setDuration(SHOW_TYPE_DURATION_MILLIS);
                break;
            case GONE_TYPE:
                setDuration(GONE_TYPE_DURATION_MILLIS);
                break;
            case FIX_TYPE:
                setDuration(FIX_TYPE_DURATION_MILLIS);
                break;
            default:
                setDuration(SHOW_TYPE_DURATION_MILLIS);
            }
        }

        /**
         * 重置所有属性
         */
        public void resetDate() {
            // Duration and interpolator are left as they are; only setAnimationType changes the
            // duration.
            this.startRotation = 0;
            this.endRotation = 0;
            this.animationType = SHOW_TYPE;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear blend: from 100 to 540 at interpolatedTime 0.5 gives 320.
            offsetX = animFromX + (animToX - animFromX) * interpolatedTime;
            offsetY = animFromY + (animToY - animFromY) * interpolatedTime;

            mScaleAdjust = (animFromScale + (animToScale - animFromScale) * interpolatedTime);

            // Goes from startRotation at time 0 to endRotation at time 1: start 30 and end 0 give
            // 15 at half time. resetDate zeroes endRotation, so callers that don't set it turn the
            // image back upright.
            rotation = (startRotation - endRotation) * (1 - interpolatedTime) + endRotation;

            redraw();
        }

    }

    /**
     * 关闭
     */
    public void dismiss() {
        // Animates from the current state back to the start position at initialScale; the end
        // listener then calls onImageViewDismiss.
        bookAnimation.resetDate();
        bookAnimation.setAnimationType(ImageViewInBookAnimation.GONE_TYPE);

        animFromX = offsetX;
        animToX = startX;
        animFromY = offsetY;
        animToY = startY;
        animFromScale = mScaleAdjust;
        animToScale = initialScale;
        startAnimation(bookAnimation);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 设置 视图初始缩放尺寸
     */
    public void setInitalScale(float v) {
        // Also sets the current and base scale, so the image jumps to this scale on the next draw.
        this.initialScale = v;
        this.mScaleAdjust = initialScale;
        this.baseScale = mScaleAdjust;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    /**
     * Delegates to computeStartingScale, so it writes mStartingScale.
     */
    protected void computeCropScale(int drawableWidth, int drawableHeight, int canvasWidth, int canvasHeight) {
        computeStartingScale(drawableWidth, drawableHeight, canvasWidth, canvasHeight);
    }

    protected void computeStartingScale(int drawableWidth, int drawableHeight, int canvasWidth, int canvasHeight) {
        float scale;
        // Fit-inside scale, the smaller of the two ratios: a 2000x1000 image in a 1080x1920 area
        // gives min(1.92, 0.54) = 0.54.
        scale = Math.min((float) canvasHeight / (float) drawableHeight, (float) canvasWidth / (float) drawableWidth);
        mStartingScale = scale;
    }

    /**
     * Same fit-inside formula as computeStartingScale, but written to fixScale.
     */
    protected void computeFixScale(int drawableWidth, int drawableHeight, int canvasWidth, int canvasHeight) {
        float scale;
        scale = Math.min((float) canvasHeight / (float) drawableHeight, (float) canvasWidth / (float) drawableWidth);
        fixScale = scale;
    }

    public float getInitalScale() {
        return initialScale;
    }

    /**
     * Prefers the bitmap's pixel width, falls back to the drawable's intrinsic width when that is
     * zero or below, and returns 0 with no drawable.
     */
    public int getImageWidth() {
        int v = 0;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap b = drawable.getBitmap();
                if (b != null) {
                    v = b.getWidth();
                }
            }
            if (v <= 0) {
                v = drawable.getIntrinsicWidth();
            }
        }
        return v;
    }

    /**
     * Stored as well as applied so initImage can reapply it to a drawable set later.
     */
    @Override
    public void setAlpha(int alpha) {
        imageAlpha = alpha;
        if (drawable != null) {
            drawable.setAlpha(imageAlpha);
        }
    }

    /**
     * Applies alpha, bitmap filtering and the color filter to the current drawable; if layout
     * state is stale it requests a layout so onLayout reaches setupCanvas, then a redraw.
     */
    protected void initImage() {
        if (drawable != null) {
            drawable.setAlpha(imageAlpha);
            drawable.setFilterBitmap(true);
            if (colorFilter != null) {
                drawable.setColorFilter(colorFilter);
            }
        }

        if (!layoutDone) {
            requestLayout();
            redraw();
        }
    }

    /**
     * 设置图片原始位置像对于PintchImageView的 位置
     */
    public void setStartingPosition(float startingX, float startingY) {
        // Must be called before the first layout: setupCanvas copies these into the offsets once,
        // and the show and gone animations start from and end at them.
        startX = startingX;
        startY = startingY;
    }

    /**
     * 设置图片原始位置像对于PintchImageView的 位置
     */
    public void setImageViewRect(Rect rect) {
        // Also used to derive initialScale in setupCanvas when needsInitialScale is set, so it
        // must be set before that layout.
        imageRect = rect;
    }

    /**
     * A null bitmap clears the background so onDraw skips it.
     */
    public void setImageViewBgNinePath(Bitmap ninePatchBmp) {
        if (ninePatchBmp != null) {
            backgroundNinePatch = new NinePatch(ninePatchBmp, ninePatchBmp.getNinePatchChunk(), null);
        } else {
            backgroundNinePatch = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Forces setupCanvas to recompute on the next layout after reattaching.
        layoutDone = false;
        super.onDetachedFromWindow();
    }

    public void redraw() {
        // postInvalidate may be called from any thread; onDraw runs later on the UI thread.
        postInvalidate();
    }

    public boolean showInCenterOnHandler() {
        return moved;
    }

    /**
     * First tracks tap and long-press state, then runs the mode switch. Returns true except when a
     * horizontal edge bounce rewrites a move into an up and returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index, so pointer-down and pointer-up of any finger compare
        // equal to their constants.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        int mPointerCount = event.getPointerCount();

        if (action == MotionEvent.ACTION_DOWN) { // 当点击的时间超过500毫秒,则进入长按
            longPressPending = true;
            // A new reset runnable is posted on every down; this method does not remove it.
            postDelayed(new PinchImageResetRunnable(this),500);
        } else if (action == MotionEvent.ACTION_UP && longPressPending) {
            // An unmoved tap while zoomed past fit scale is counted; the second one runs
            // doubleTapRunnable at once. Returning here skips the switch, so touchMode stays as it
            // was and parent interception is not released for this up.
            longPressPending = false;
            if(mScaleAdjust > mStartingScale){
                tapCount++;
                postDelayed(doubleTapRunnable, animDuration);
                if (tapCount >=2) {
                    removeCallbacks(doubleTapRunnable);
                    post(doubleTapRunnable);
                }
                return true;
            }

        } else if (action == MotionEvent.ACTION_MOVE) {
            // 移动距离超过10dp则取消长按
             if(getPointDistance(downPoint, new PointF(
             event.getX(), event.getY())) > Util.dipToPixel(getContext(), 10)) {
             longPressPending = false;
             }
        } else {
            // Any other action, such as a pointer down, pointer up, cancel, or an up after the
            // pending state ended, ends the tap candidate.
            longPressPending = false;
        }


        switch (action) {
            case MotionEvent.ACTION_DOWN: // 当有一个点被按下
                // A tracker left from a gesture that never flung is recycled before a fresh one is
                // obtained.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                // 设置
                if (mScaleAdjust != mStartingScale) {
                    // When the image is not at fit scale the parent may not intercept, so the drag
                    // pans the image instead of scrolling the parent.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downPoint.set(event.getX(), event.getY());
                lastTouchPoint.set(event.getX(), event.getY());
                moved = false;
                // Every gesture starts as a drag; the first move decides between panning and
                // vertical drag.
                touchMode = MODE_DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 当屏幕上已经有一个点被按住，这时候再有点出现的时候，这时再按下一个点
                // With two fingers the parent may not intercept at all, whatever the scale.
                getParent().requestDisallowInterceptTouchEvent(true);
                pinchBaseDistance = getPinchDistance(event);

                pinchPoint1.set(event.getX(0), event.getY(0));
                pinchPoint2.set(event.getX(1), event.getY(1));

                baseScale = mScaleAdjust;

                // Fingers closer than 10 px do not start a pinch and the mode stays drag.
                // Otherwise the image center jumps to the midpoint of the fingers.
                if (pinchBaseDistance > 10) {
                    setMaxAlpha(0xFF);

                    touchMode = MODE_PINCH;

                    offsetX = (event.getX(0) + event.getX(1)) / 2;
                    offsetY = (event.getY(0) + event.getY(1)) / 2;

                    redraw();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG) {
                    // Panning only happens when zoomed in past fit scale.
                    if (getScale() > mStartingScale) {
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(event);
                        }
                        /**
                         * 标识被拖动
                         */
                        moved = true;

                        // A flag is set only for a side whose edge is already inside the view and
                        // which the finger is moving away from.
                        int edgeFlags = getMoveEdgeFlags(event);
                        // Local factor shadowing the field: 1.0 normally, the field's 0.5 once an
                        // edge is exposed in the drag direction.
                        float panFactor = 1.0f;

                        if ((edgeFlags & ALIGN_BOTTOM) == ALIGN_BOTTOM || (edgeFlags & ALIGN_TOP) == ALIGN_TOP) {
                            //edgeFlags为ALIGN_BOTTOM或者ALIGN_TOP
                            panFactor = this.panFactor;
                        }
                        
                        if ((edgeFlags & ALIGN_RIGHT) == ALIGN_RIGHT || (edgeFlags & ALIGN_LEFT) == ALIGN_LEFT) {
                            //edgeFlags为ALIGN_RIGHT或者ALIGN_LEFT
                            panFactor = this.panFactor;
                            // The move is rewritten into an up and fed back through onTouchEvent,
                            // so the release snap-back or fling runs at once; the caller's event
                            // object stays changed.
                            event.setAction(MotionEvent.ACTION_UP);
                            onTouchEvent(event);
                            return false;
                        }else if(getImageHeight() * mScaleAdjust > viewHeight - getPaddingBottom() - getPaddingTop()){
                            //图片高度大于可视区域高度
                            moveBy((event.getX() - lastTouchPoint.x) * panFactor, panFactor * (event.getY() - lastTouchPoint.y));
                            // The image is taller than the padded area, so both axes move, scaled
                            // by panFactor: a 40 px drag moves 20 px at the edge factor 0.5.
                            lastTouchPoint.set(event.getX(), event.getY());
                        }else{
                            // The image fits vertically, so only horizontal movement is applied
                            // and lastTouchPoint.y is kept.
                            moveBy((event.getX() - lastTouchPoint.x) * 1.0f, 0);
                            lastTouchPoint.set(event.getX(), lastTouchPoint.y);
                        }

                        redraw();
                    }
                    // 当没有处于缩放状态，向下拖动超过一定距离时，进入关闭状态
                    else if (getScale() == mStartingScale && Math.abs(event.getX() - lastTouchPoint.x) * 3 < Math.abs(event.getY() - lastTouchPoint.y)) {
                        // Reached only at exactly fit scale and when vertical movement exceeds
                        // three times horizontal, for example dx 5 and dy 20.
                        moved = true;
                        moveBy(0, event.getY() - lastTouchPoint.y);
                        lastTouchPoint.set(lastTouchPoint.x, event.getY());

                        // 拖动时改变视图背景透明度
                        float deltaY = (Math.abs(offsetY - centerY) * 3) / (float)viewHeight > 1 ? 1 :(Math.abs(offsetY - centerY) * 3) / (float)viewHeight;
                        // Fade ratio is min(1, 3 * |offsetY - centerY| / viewHeight): in an 1800
                        // px view a 300 px drag gives 0.5, so alpha 127; after a third of the
                        // height the backdrop is fully transparent.
                        if (deltaY >= 1) {
                            setMaxAlpha(0x00);
                        } else {
                            float f = 1 - deltaY;
                            setMaxAlpha((int)(255 * f));
                        }

                        // Later moves go straight to the vertical-drag branch without checking
                        // scale or direction again.
                        touchMode = MODE_VERTICAL_DRAG;
                        redraw();
                    }
                } else if (touchMode == MODE_VERTICAL_DRAG) {
                    // Alternates a skipped event with a 500 ms window of applied moves, as
                    // described at ignoreTouchUntil.
                    if (event.getEventTime() >= ignoreTouchUntil) {
                        ignoreTouchUntil = event.getEventTime() + 500;
                    } else {
                        moved = true;
                        moveBy(0, event.getY() - lastTouchPoint.y);
                        lastTouchPoint.set(lastTouchPoint.x, event.getY());

                        // 拖动时改变视图背景透明度
                        float deltaY = (Math.abs(offsetY - centerY) * 3) / (float)viewHeight > 1 ? 1 :(Math.abs(offsetY - centerY) * 3) / (float)viewHeight;
                        // Same fade ramp as when entering vertical drag.
                        if (deltaY >= 1) {
                            setMaxAlpha(0x00);
                        } else {
                            float f = 1 - deltaY;
                            setMaxAlpha((int)(255 * f));
                        }

                        redraw();
                    }
                } else if (touchMode == MODE_PINCH || mPointerCount == 2) { // 缩放状态,或者双指按下

                    // An earlier drag-mode test wins, so this branch runs for a pinch, or for two
                    // pointers while the mode is idle.
                    float newDist = getPinchDistance(event);

                    moved = true;

                    // No limit while pinching: a base distance of 200 px, a current distance of
                    // 300 px and baseScale 0.5 give 0.75. Limits apply on release.
                    mScaleAdjust = (newDist / pinchBaseDistance) * baseScale;

                    // Rotation is added only when neither the old nor the new finger pair is
                    // exactly horizontal; the step is the angle from the old to the new finger
                    // vector.
                    if (event.getY(0) - event.getY(1) != 0 && pinchPoint1.y - pinchPoint2.y != 0) {
                        double f = getDegrees(pinchPoint1.x, pinchPoint1.y, pinchPoint2.x, pinchPoint2.y, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                        rotationBy((float) f);
                    }
                    new PointF().set((pinchPoint1.x + pinchPoint2.x) / 2, (pinchPoint1.y + pinchPoint2.y) / 2);
                    PointF d3 = new PointF();
                    // The image center follows the current midpoint of the two fingers.
                    computeMidpoint(d3, event);

                    moveTo(d3.x, d3.y);

                    redraw();

                    // 记录特征点
                    pinchPoint1.set(event.getX(0), event.getY(0));
                    pinchPoint2.set(event.getX(1), event.getY(1));
                }
                break;
            // All ending actions, and any action with no case of its own, fall through to the
            // default block.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: // 最后一个点放开
            case MotionEvent.ACTION_POINTER_UP: // 屏幕上有多个点被按住,松开一个点,但是它还有点被按住

            default:
                // A single-pointer cancel flings with the tracked velocity.
                if (mPointerCount == 1 && action == MotionEvent.ACTION_CANCEL) {
                    // 执行自定义的fling
                    fling(event);
                }

                if (mPointerCount == 1 && action == MotionEvent.ACTION_UP) {
                    // Ending a vertical drag posts the reset at once, whatever the distance
                    // dragged.
                    if (touchMode == MODE_VERTICAL_DRAG) {
                        //拖动结束回退到中间位置
                        post(resetRunnable);
                    } else if (touchMode == MODE_DRAG && !moved) {
                        // 双击放大
                        postDelayed(resetRunnable, animDuration);
                        // A single tap waits animDuration for the reset; a second tap cancels it
                        // and animates to the center at twice fit scale, e.g. 0.54 to 1.08.
                        tapCount++;
                        if(tapCount >=2){
                            tapCount = 0;
                            removeCallbacks(resetRunnable);
                            bookAnimation.resetDate();
                            bookAnimation.setAnimationType(ImageViewInBookAnimation.FIX_TYPE);
                            animFromX = offsetX;
                            animToX = centerX;
                            animFromY = offsetY;
                            animToY = centerY;
                            animFromScale = mScaleAdjust;
                            animToScale = mStartingScale * 2;
                            startAnimation(bookAnimation);
                        }
                    } else if(touchMode == MODE_DRAG && moved) {
                        // 缩放状态下移动位置, 不然就背景色变化
                        int edgeFlags = getEdgeFlags();
                        // After panning, an edge flagged by getEdgeFlags is inside the padded
                        // view, and the gap to move it flush is computed per axis.
                        float currentWidth = getImageWidth() * mScaleAdjust;
                        float currentHeight = getImageHeight() * mScaleAdjust;

                        // Edges are measured against the view's window position, as getEdgeFlags
                        // does.
                        getLocationInWindow(windowLocation);

                        float offsetYTemp = 0;
                        float offsetXTemp = 0;

                        // Later checks overwrite earlier ones: top wins over bottom and right over
                        // left. Top example: image top at 150 and padded top at 100 give -50,
                        // moving the image up 50.
                        if ((edgeFlags & ALIGN_BOTTOM) == ALIGN_BOTTOM) {
                            offsetYTemp = windowLocation[1] + viewHeight - getPaddingBottom() - (offsetY + currentHeight / 2);
                        }
                        if ((edgeFlags & ALIGN_TOP) == ALIGN_TOP) {
                            offsetYTemp = windowLocation[1] + getPaddingTop() - (offsetY - currentHeight / 2);
                        }
                        if ((edgeFlags & ALIGN_LEFT) == ALIGN_LEFT) {
                            offsetXTemp = windowLocation[0] + getPaddingLeft() - (offsetX - currentWidth / 2);
                        }
                        if ((edgeFlags & ALIGN_RIGHT) == ALIGN_RIGHT) {
                            offsetXTemp = windowLocation[0] + viewWidth - getPaddingRight() - (offsetX + currentWidth / 2);
                        }
                        // An image no taller than the padded area gets no vertical correction.
                        if (currentHeight <= viewHeight - getPaddingTop() - getPaddingBottom()) {
                            offsetYTemp = 0;
                        }

                        // A gap snaps the image flush with a fix animation that keeps scale and
                        // rotation; with no gap the release flings instead.
                        if (offsetXTemp != 0 || offsetYTemp != 0){
                            bookAnimation.resetDate();
                            bookAnimation.setAnimationType(ImageViewInBookAnimation.FIX_TYPE);
                            bookAnimation.setStartRotation(rotation);
                            bookAnimation.setEndRotation(rotation);
                            animFromX = offsetX;
                            animToX = offsetX + offsetXTemp;
                            animFromY = offsetY;
                            animToY = offsetY + offsetYTemp;
                            animFromScale = mScaleAdjust;
                            animToScale = mScaleAdjust;
                            startAnimation(bookAnimation);
                        } else {
                            fling(event);
                        }

                    }
                }

                // The release ratio r = mScaleAdjust / mStartingScale picks the outcome: 0.7 to 1
                // snaps back to fit at the center, below 0.7 dismisses to the start position,
                // above 1 recenters. These animations do not set an end rotation, so the image
                // turns back upright.
                if (touchMode == MODE_PINCH) {
                    if ((mScaleAdjust / mStartingScale) >= 0.7f && (mScaleAdjust / mStartingScale) <= 1) {
                        bookAnimation.resetDate();
                        bookAnimation.setAnimationType(ImageViewInBookAnimation.FIX_TYPE);
                        bookAnimation.setStartRotation(rotation);
                        animFromX = offsetX;
                        animToX = centerX;
                        animFromY = offsetY;
                        animToY = centerY;
                        animFromScale = mScaleAdjust;
                        animToScale = this.mStartingScale;
                        startAnimation(bookAnimation);
                    } else if ((mScaleAdjust / mStartingScale) < 0.7) {
                        bookAnimation.resetDate();
                        bookAnimation.setAnimationType(ImageViewInBookAnimation.GONE_TYPE);
                        bookAnimation.setStartRotation(rotation);
                        animFromX = offsetX;
                        animToX = startX;
                        animFromY = offsetY;
                        animToY = startY;
                        animFromScale = mScaleAdjust;
                        animToScale = initialScale;
                        startAnimation(bookAnimation);
                    } else if ((mScaleAdjust / mStartingScale) > 1) {
                        bookAnimation.resetDate();
                        bookAnimation.setAnimationType(ImageViewInBookAnimation.FIX_TYPE);
                        bookAnimation.setStartRotation(rotation);
                        animFromX = offsetX;
                        animToX = centerX;
                        animFromY = offsetY;
                        animToY = centerY;
                        animFromScale = mScaleAdjust;
                        // Above maxZoomRatio the target is capped: r = 5 with fit 0.5 animates to
                        // 2.0; otherwise the scale is kept.
                        float zoom = (mScaleAdjust / mStartingScale) > maxZoomRatio ? mStartingScale*maxZoomRatio : mScaleAdjust;
                        animToScale = zoom;
                        startAnimation(bookAnimation);
                    }
                }

                // Only up, cancel and outside hand interception back to the parent; a pointer up
                // keeps it blocked.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                touchMode = MODE_IDLE;

                break;
        }

        return true;
    }

    /**
     * 自定义fling
     */
    private void fling(MotionEvent event) {
        // Does nothing without a tracker. Computes a travel distance from release velocity, then
        // overrides it per axis so the image ends flush with the view's borders, using view-local
        // 0 and getWidth/getHeight.
        if (velocityTracker != null) {
            float currentWidth = getImageWidth() * mScaleAdjust;
            float currentHeight = getImageHeight() * mScaleAdjust;
            velocityTracker.addMovement(event);
            // Velocity is in pixels per second.
            velocityTracker.computeCurrentVelocity(1000);
            offsetAnimation.setInterpolator(decelerateInterpolator);
            float vX = velocityTracker.getXVelocity();
            float vY = velocityTracker.getYVelocity();

            // Velocity is truncated to int first; each axis travels 0.16 times its velocity, so
            // 2000 px/s gives 320 px.
            int offsetXTemp = (int) ((int) vX * flingFactor * flingDamping);
            int offsetYTemp = (int) ((int) vY * flingFactor * flingDamping);
            // 动画时长计算系数
            int maxDuration = 1400;
            // 根据横向位移计算的动画时长
            int aimationDuration = (int) ((float) Math.atan(Math.abs(offsetXTemp * 0.001)) * maxDuration / 3.1415925f);
            // 限制产生的最小动画时长
            int minAimationDuration = 200;

            // Duration is atan(|dx| / 1000) * 1400 / pi, at least 200 ms and approaching 700: dx
            // 320 gives about 138 ms, raised to 200.
            if (aimationDuration < minAimationDuration){
                aimationDuration = minAimationDuration;
            }

            // The animation runs 400 ms unless the vertical axis needs no correction, in which
            // case the horizontal duration is used.
            int moveDuration = 400;
            int startBorderLeft = (int) (offsetX - currentWidth / 2);
            int startBorderRight = (int) (offsetX + currentWidth / 2);
            // Left edge inside the view: pull it back to 0. A fling that would carry the left edge
            // past 0 stops there with overshoot; the right edge is handled the same way against
            // getWidth.
            if (startBorderLeft > 0) {
                offsetXTemp = -startBorderLeft;
                aimationDuration = 400;
            } else if (startBorderLeft <= 0 && startBorderLeft + offsetXTemp > 0) {
                offsetXTemp = -startBorderLeft;
                offsetAnimation.setInterpolator(overshootInterpolator);
                aimationDuration = 400;
            } else if (startBorderRight >= getWidth() && startBorderRight + offsetXTemp < getWidth()) {
                offsetXTemp = getWidth() - startBorderRight;
                offsetAnimation.setInterpolator(overshootInterpolator);
                aimationDuration = 400;
            } else if (startBorderRight < getWidth()) {
                offsetXTemp = getWidth() - startBorderRight;
                aimationDuration = 400;
            }

            int startBorderTop = (int) (offsetY - currentHeight / 2);
            int startBorderBottom = (int) (offsetY + currentHeight / 2);
            // A shorter image is centered vertically: view 1800, image 1000, top 300 give 900 -
            // 500 - 300 = 100, leaving the top at 400.
            if (currentHeight < getHeight()) {
                offsetYTemp = (int) (getHeight() / 2 - currentHeight / 2 - startBorderTop);
            } else if (startBorderTop > 0) {
                offsetYTemp = -startBorderTop;
            } else if (startBorderTop <= 0 && startBorderTop + offsetYTemp > 0) {
                offsetYTemp = -startBorderTop;
                offsetAnimation.setInterpolator(overshootInterpolator);
            } else if (startBorderBottom >= getHeight() && startBorderBottom + offsetYTemp < getHeight()) {
                offsetYTemp = getHeight() - startBorderBottom;
                offsetAnimation.setInterpolator(overshootInterpolator);
            } else if (startBorderBottom < getHeight()) {
                offsetYTemp = getHeight() - startBorderBottom;
            } else {
                moveDuration = aimationDuration;
            }

            // Both axes share one duration.
            offsetAnimation.setDuration(moveDuration);
            animFromX = offsetX;
            animToX = offsetX + offsetXTemp;
            animFromY = offsetY;
            animToY = offsetY + offsetYTemp;
            startAnimation(offsetAnimation);
            // Recycled and cleared so a later fling call in this gesture does nothing.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Moves only the offsets between animFrom/animTo X and Y; scale and rotation are untouched,
     * and fling sets its interpolator and duration.
     */
    public class OffSetAnimation extends Animation {

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            offsetX = animFromX + (animToX - animFromX) * interpolatedTime;
            offsetY = animFromY + (animToY - animFromY) * interpolatedTime;
            redraw();
        }
    }

    /**
     * Angle in degrees between the vector from (x1,y1) to (x2,y2) and the vector from (x3,y3) to
     * (x4,y4), from the dot product and acos. Its sign comes from comparing slopes: old (100,100)
     * and new (100,173) give about 15, positive because the new slope is larger, which
     * canvas.rotate turns clockwise.
     */
    public double getDegrees(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        double f1 = x2 - x1;
        double f2 = x4 - x3;
        double f3 = y2 - y1;
        double f4 = y4 - y3;

        double mul12 = f1 * f2 + f3 * f4;

        double mod = Math.sqrt((f1 * f1 + f3 * f3) * (f2 * f2 + f4 * f4));

        double degrees = Math.toDegrees(Math.acos(mul12 / mod));

        if (f4 / f2 <= f3 / f1) {
            degrees = -degrees;
        }
        return degrees;
    }

    /**
     * Sets a side's flag when that image edge lies inside the padded view, leaving a gap;
     * coordinates are compared in window space.
     */
    private int getEdgeFlags() {

        int flags = 0;

        float currentWidth = getImageWidth() * mScaleAdjust;
        float currentHeight = getImageHeight() * mScaleAdjust;

        getLocationInWindow(windowLocation);

        if (offsetY - currentHeight / 2 > windowLocation[1] + getPaddingTop()) {
            flags |= ALIGN_TOP;
        }
        if (offsetY + currentHeight / 2 < windowLocation[1] + viewHeight - getPaddingBottom()) {
            flags |= ALIGN_BOTTOM;
        }
        if (offsetX - currentWidth / 2 > windowLocation[0] + getPaddingLeft()) {
            flags |= ALIGN_LEFT;
        }
        if (offsetX + currentWidth / 2 < windowLocation[0] + viewWidth - getPaddingRight()) {
            flags |= ALIGN_RIGHT;
        }

        return flags;

    }

    /**
     * Like getEdgeFlags, but a side counts only while the finger moves away from it, e.g. a top
     * gap only when dragging down.
     */
    private int getMoveEdgeFlags(MotionEvent event) {
        int flags = 0;

        float currentWidth = getImageWidth() * mScaleAdjust;
        float currentHeight = getImageHeight() * mScaleAdjust;

        getLocationInWindow(windowLocation);

        if (offsetY - currentHeight / 2 > windowLocation[1] + getPaddingTop() && (event.getY() - lastTouchPoint.y) > 0) {
            flags |= ALIGN_TOP;
        }
        if (offsetY + currentHeight / 2 < windowLocation[1] + viewHeight - getPaddingBottom() && (event.getY() - lastTouchPoint.y) < 0) {
            flags |= ALIGN_BOTTOM;
        }
        if (offsetX - currentWidth / 2 > windowLocation[0] + getPaddingLeft() && (event.getX() - lastTouchPoint.x) > 0) {
            flags |= ALIGN_LEFT;
        }
        if (offsetX + currentWidth / 2 < windowLocation[0] + viewWidth - getPaddingRight() && (event.getX() - lastTouchPoint.x) < 0) {
            flags |= ALIGN_RIGHT;
        }

        return flags;
    }

    public float getScale() {
        return mScaleAdjust;
    }

    /**
     * False when there is no bitmap; onDraw skips drawing when this is true.
     */
    protected boolean isRecycled() {
        boolean r = false;
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap b = drawable.getBitmap();
            if (b != null) {
                r = b.isRecycled();
            }
        }
        return r;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public float getDrawableRotation() {
        return rotation;
    }

    public void moveBy(float x, float y) {
        offsetX += x;
        offsetY += y;
    }
    public void moveTo(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * The backdrop rectangle follows the measured size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        canvasRect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void rotationBy(float r) {
        rotation += r;
    }

    /**
     * Drawing position of the image center in canvas coordinates, written by touch handling,
     * animations, reset and setupCanvas.
     */
    float offsetX;
    float offsetY;

    /**
     * Reports fit state to the listener on every frame, then draws the nine-patch, the backdrop
     * with a scale-driven alpha, and the image translated, rotated and scaled about its center.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        if (drawable == null || isRecycled()) {
            return;
        }

        // 缩放回到初始值时
        if (Math.round(mStartingScale * 10000f) / 10000f == Math.round(mScaleAdjust * 10000f) / 10000f) {
            // Both scales are rounded to four decimals first, so 0.54000004 counts as equal to
            // 0.54.
            if (listener != null)
                listener.onShareShow();
        } else {// 开始缩放
            if (listener != null)
                listener.onShareHide();
        }

        // Backdrop alpha ramps with scale: maxAlpha at or above fit, 0 at or below initialScale,
        // and in between maxAlpha * (s - initial) / (fit - initial), e.g. 255 * 0.15 / 0.29 = 131
        // for 0.25, 0.54 and 0.4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            int ii;
            if (mScaleAdjust >= mStartingScale) {
                ii = maxAlpha;
            } else if (mScaleAdjust <= initialScale){
                ii = 0;
            } else {
                ii = (int)(maxAlpha * Math.abs((mScaleAdjust - initialScale)/(mStartingScale - initialScale)));
            }

            // Capped at maxAlpha.
            ii = (ii > maxAlpha ? maxAlpha : ii);
            paint.setAlpha(ii);
        }

        // Drawn before the backdrop rectangle, so a highly opaque backdrop covers it; any
        // exception while drawing it is swallowed.
        if (backgroundNinePatch != null) {
            try {
                backgroundNinePatch.draw(canvas, imageRect);
            } catch (Throwable th) {
                // 忽略背景绘制异常
            }
        }

        // pinchCanvas背景透明色
        canvas.drawRect(canvasRect, paint);

        // save/restore keeps the transform from leaking into later drawing. Translate comes first,
        // so rotate and scale act about the image center given its centered bounds.
        canvas.save();

        canvas.setDrawFilter(drawFilter);

        canvas.translate(offsetX, offsetY);
        if(rotation != 0)
            canvas.rotate(rotation);
        // A scale of exactly 1 needs no canvas scale.
        if (mScaleAdjust != 1f) {
            canvas.scale(mScaleAdjust, mScaleAdjust);
        }
        drawable.draw(canvas);
        canvas.restore();

    }

    public void setMaxAlpha(int alpha) {
        this.maxAlpha = alpha;
    }

    public void setisNeedAnimationOnShow(boolean b) {
        this.needAnimationOnShow = b;
    }
    public void setisHasOpenAnim(boolean b) {
        this.hasOpenAnim = b;
    }

    /**
     * With one pointer it returns pinchBaseDistance, so the pinch ratio stays 1.
     */
    private float getPinchDistance(MotionEvent event) {
        float distance = pinchBaseDistance;
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            distance = (float) Math.sqrt(x * x + y * y);
        }
        return distance;
    }

    private float getPointDistance(PointF p1, PointF p2) {
        float distance = 0F;
        float x = p1.x - p2.x;
        float y = p1.y - p2.y;
        distance = (float) Math.sqrt((x * x) + (y * y));
        return distance;
    }

    private void computeMidpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * A null bitmap keeps the previous drawable but still forces a relayout. The bitmap is not
     * passed to the superclass; drawing uses only this drawable field.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            drawable = new BitmapDrawable(getResources(), bitmap);
        }
        layoutDone = false;
        initImage();
    }

    @Override
    public void setImageResource(int resId) {
        // Decodes the resource and goes through setImageBitmap.
        setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * The backdrop paint is black, and the draw filter adds anti-alias and bitmap filtering to
     * every paint used on the canvas. With no drawable yet, initImage only requests a layout.
     */
    private void initView() {
        paint = new Paint();
        //默认背景黑色
        paint.setColor(Color.BLACK);
        // drawFilter只影响纵横向，直线和点，不影响斜线和圆
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        initImage();
    }

    /**
     * Get drawable Height.
     */
    public int getImageHeight() {
        // Same fallback order as getImageWidth: bitmap height, then intrinsic height, 0 with no
        // drawable.
        int v = 0;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap b = drawable.getBitmap();
                if (b != null) {
                    v = b.getHeight();
                }
            }
            if (v <= 0) {
                v = drawable.getIntrinsicHeight();
            }
        }
        return v;
    }
    
    /**
     * 重置所有
     */
    public void reset() {
        // Jumps without animation to the center at fit scale with full backdrop alpha; rotation is
        // left as it is.
        offsetX = centerX;
        offsetY = centerY;
        mScaleAdjust = mStartingScale;
        maxAlpha = 0xFF;
        redraw();
    }

    public void setonImageViewStateChangeListener(onImageViewStateChangeListener onImageViewStateChangeListener) {
        this.listener = onImageViewStateChangeListener;
    }

    /**
     * Tells the state listener when a show animation or a hide (gone) animation has ended; the
     * fix animation ends silently.
     */
    private class AnimationEndListener implements Animation.AnimationListener {
        /**
         * Its type is read when the animation ends, not when it starts; a fix animation ends
         * without a callback.
         */
        private final ImageViewInBookAnimation animation;

        AnimationEndListener(ImageViewInBookAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void onAnimationStart(Animation a) {
        }

        @Override
        public void onAnimationEnd(Animation a) {
            if (listener == null) {
                return;
            }
            if (animation.animationType == ImageViewInBookAnimation.SHOW_TYPE) {
                listener.onImageViewShow();
            } else if (animation.animationType == ImageViewInBookAnimation.GONE_TYPE) {
                listener.onImageViewDismiss();
            }
        }

        @Override
        public void onAnimationRepeat(Animation a) {
        }
    }

    /**
     * onShareShow and onShareHide are called from onDraw on every frame, not only when the state
     * changes.
     */
    public interface onImageViewStateChangeListener {

        /**
         * 共享页面显示了
         */
        void onShareShow();

        /**
         * 共享页面隐藏了
         */
        void onShareHide();

        /**
         * 关闭了
         */
        void onImageViewDismiss();

        /**
         * 显示了
         */
        void onImageViewShow();

    }

    public void setIsFirstFix(boolean b) {
        this.firstFix = b;
    }
}
