/*
 * Gives a host View rounded or circular clipping, a stroke border and an outline shadow. The with
 * and init methods store settings. setRadiusAndShadow turns them into mRadiusArray, the per-corner
 * radii that both the clip and the border read, and then applies them. On API 21 and above it
 * installs a ViewOutlineProvider with clip-to-outline; below that it builds mClipPath, which the
 * host applies through onLayoutForKitKat and beforeOnDrawForKitKat. The expected order is
 * constructor, init, then buildRound, because init alone leaves mRadiusArray at zero.
 * drawRoundBorder paints the border onto a canvas, and the night mode callbacks swap the stroke
 * color.
 */
package com.wellatro.news.helper.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.wellatro.news.image.R;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.ViewAttributeUtil;

import java.lang.ref.WeakReference;

public class RoundHelper implements RoundAttrs {
    /**
     * Static, so all instances share it. The first constructor that finds it still 0 loads it from
     * resources.
     */
    private static int DEFAULT_CORNER_RADIUS;

    private int DEFAULT_STROKE_WIDTH;
    private int DEFAULT_STROKE_COLOR;
    private int DEFAULT_STROKE_COLOR_NIGHT;
    /**
     * Held weakly so the helper does not keep the view alive. Every method that needs the view
     * returns early or skips its work once the view has been collected.
     */
    private WeakReference<View> mOwner;

    /**
     * DST_OUT clears the destination wherever the source paints. The pre-21 border path uses it to
     * punch the rounded interior out of a filled layer.
     */
    private PorterDuffXfermode mMode;
    private Paint mClipPaint;
    private RectF mBorderRect;

    private boolean mRoundAsCircle;
    private int mRadius;
    private int mShadowElevation;
    private float mShadowAlpha;
    private int mStrokeWidth;
    private int mStrokeColor;
    /**
     * Corner mode: 0 rounds all corners, and values 1 to 8 pick which corners keep the radius, as
     * decoded in setRadiusAndShadow.
     */
    private int mHideOrShowRadiusConers = 0;
    /**
     * Eight floats in the layout Path.addRoundRect expects: x and y radius pairs for top-left,
     * top-right, bottom-right and bottom-left.
     */
    private float[] mRadiusArray = new float[8];

    private RectF areas;
    private Path mClipPath;
    private Path mPath;

    /**
     * Stays -1 unless init stores a value from ViewAttributeUtil. Any other value is resolved
     * against the theme in onNightModeChange.
     */
    private int attrStrokeColor = -1;

    {
        mStrokeColor = 0;
        mStrokeWidth = 0;
        mPath = new Path();
        areas = new RectF();
        mClipPath = new Path();
        mShadowElevation = 0;
    }

    public RoundHelper(Context context, View view) {
        // Loaded only once because the field is static; later instances reuse the cached pixel
        // size.
        if (DEFAULT_CORNER_RADIUS == 0) {
            DEFAULT_CORNER_RADIUS = context.getResources().getDimensionPixelOffset(R.dimen.image_default_round_rectangle_radius);
        }
        DEFAULT_STROKE_WIDTH = context.getResources().getDimensionPixelOffset(R.dimen.image_default_stroke_width);
        DEFAULT_STROKE_COLOR = context.getResources().getColor(R.color.image_default_stroke_color);
        DEFAULT_STROKE_COLOR_NIGHT = context.getResources().getColor(R.color.image_default_stroke_color_nt);

        mOwner = new WeakReference<>(view);
        mMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        mClipPaint = new Paint();
        mClipPaint.setAntiAlias(true);
        mBorderRect = new RectF();
    }

    public void init(Context context, AttributeSet attrs,
                     TypedArray a) {

        // These calls only store values; none of them rebuilds mRadiusArray or the outline. The
        // default stroke color depends on the night mode at the moment init runs.
        initRoundAsCircle(a.getBoolean(R.styleable.YdNetworkImageView_riv_circle, false))
                .initStrokeColor(a.getColor(R.styleable.YdNetworkImageView_riv_border_color, getDefaultStrokeColor()))
                .initStrokeWidth(a.getDimensionPixelSize(R.styleable.YdNetworkImageView_riv_border_width, getDefaultStrokeWidth()))
                .initRadius(a.getDimensionPixelSize(R.styleable.YdNetworkImageView_riv_corner_radius, getDefaultCornerRadius()))
                .initHideRadiusSide(a.getInt(R.styleable.YdNetworkImageView_hideRadiusSide, 0));

        // Keeps the attribute reference for the border color so a theme switch can resolve it
        // again later.
        attrStrokeColor = ViewAttributeUtil.getAttributeValue(context, attrs, R.styleable.YdNetworkImageView[R.styleable.YdNetworkImageView_riv_border_color]);
    }

    public RoundHelper initRoundAsCircle(boolean roundAsCircle) {
        mRoundAsCircle = roundAsCircle;
        return this;
    }

    private RoundHelper initStrokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    private RoundHelper initStrokeWidth(int width) {
        mStrokeWidth = width;
        return this;
    }

    private RoundHelper initRadius(int radius) {
        mRadius = radius;
        return this;
    }

    private RoundHelper initHideRadiusSide(int conners) {
        mHideOrShowRadiusConers = conners;
        return this;
    }

    @Override
    public RoundAttrs withHideRadiusSide(int corners) {
        mHideOrShowRadiusConers = corners;
        return this;
    }

    @Override
    public int getHideRadiusSide() {
        return mHideOrShowRadiusConers;
    }

    @Override
    public RoundAttrs withRadius(int radius) {
        mRadius = radius;
        setRadiusAndShadow(mRadius, mHideOrShowRadiusConers, mShadowElevation,
                mShadowAlpha);
        return this;
    }

    @Override
    public RoundAttrs withRadius(int radius, int corners) {
        mRadius = radius;
        mHideOrShowRadiusConers = corners;
        setRadiusAndShadow(mRadius, mHideOrShowRadiusConers, mShadowElevation,
                mShadowAlpha);
        return this;
    }

    @Override
    public int getRadius() {
        return mRadius;
    }

    /**
     * Returns without storing anything if the view is gone. Otherwise it stores all four values,
     * fills mRadiusArray, applies the outline or the clip path depending on API level, and
     * invalidates the view.
     */
    public void setRadiusAndShadow(int radius, int corners, int elevation, float
            shadowAlpha) {
        View view = mOwner.get();
        if (view == null) {
            return;
        }
        mRadius = radius;
        mHideOrShowRadiusConers = corners;
        mShadowElevation = elevation;
        mShadowAlpha = shadowAlpha;

        // In circle mode the radius is half the smaller padded side. For example, a 200x120 view
        // with 10 px padding gives a 180x100 area and a radius of 50. mRadius is overwritten with
        // that value, so it stays after circle mode is turned off. Before layout the size is 0, so
        // the radius comes from padding alone.
        if (mRoundAsCircle) {
            areas.left = view.getPaddingLeft();
            areas.top = view.getPaddingTop();
            areas.right = view.getWidth() - view.getPaddingRight();
            areas.bottom = view.getHeight() - view.getPaddingBottom();

            float min = areas.width() >= areas.height() ? areas.height() : areas.width();
            mRadius = (int) (min / 2);
            mRadiusArray[0] = mRadius;
            mRadiusArray[1] = mRadius;
            mRadiusArray[2] = mRadius;
            mRadiusArray[3] = mRadius;
            mRadiusArray[4] = mRadius;
            mRadiusArray[5] = mRadius;
            mRadiusArray[6] = mRadius;
            mRadiusArray[7] = mRadius;
        } else if (mRadius > 0) {
            // Modes 1 to 4 each keep two adjacent corners: 1 keeps the bottom corners, 2 the left,
            // 3 the top, 4 the right. Modes 5 to 8 keep a single corner: top-left, top-right,
            // bottom-left, bottom-right. Any other value rounds all four.
            if (corners == 1) {
                mRadiusArray[0] = 0;
                mRadiusArray[1] = 0;
                mRadiusArray[2] = 0;
                mRadiusArray[3] = 0;
                mRadiusArray[4] = mRadius;
                mRadiusArray[5] = mRadius;
                mRadiusArray[6] = mRadius;
                mRadiusArray[7] = mRadius;
            } else if (corners == 2) {
                mRadiusArray[0] = mRadius;
                mRadiusArray[1] = mRadius;
                mRadiusArray[2] = 0;
                mRadiusArray[3] = 0;
                mRadiusArray[4] = 0;
                mRadiusArray[5] = 0;
                mRadiusArray[6] = mRadius;
                mRadiusArray[7] = mRadius;
            } else if (corners == 3) {
                mRadiusArray[0] = mRadius;
                mRadiusArray[1] = mRadius;
                mRadiusArray[2] = mRadius;
                mRadiusArray[3] = mRadius;
                mRadiusArray[4] = 0;
                mRadiusArray[5] = 0;
                mRadiusArray[6] = 0;
                mRadiusArray[7] = 0;
            } else if (corners == 4) {
                mRadiusArray[0] = 0;
                mRadiusArray[1] = 0;
                mRadiusArray[2] = mRadius;
                mRadiusArray[3] = mRadius;
                mRadiusArray[4] = mRadius;
                mRadiusArray[5] = mRadius;
                mRadiusArray[6] = 0;
                mRadiusArray[7] = 0;
            } else if (corners == 5) {
                mRadiusArray[0] = mRadius;
                mRadiusArray[1] = mRadius;
                mRadiusArray[2] = 0;
                mRadiusArray[3] = 0;
                mRadiusArray[4] = 0;
                mRadiusArray[5] = 0;
                mRadiusArray[6] = 0;
                mRadiusArray[7] = 0;
            } else if (corners == 6) {
                mRadiusArray[0] = 0;
                mRadiusArray[1] = 0;
                mRadiusArray[2] = mRadius;
                mRadiusArray[3] = mRadius;
                mRadiusArray[4] = 0;
                mRadiusArray[5] = 0;
                mRadiusArray[6] = 0;
                mRadiusArray[7] = 0;
            } else if (corners == 7) {
                mRadiusArray[0] = 0;
                mRadiusArray[1] = 0;
                mRadiusArray[2] = 0;
                mRadiusArray[3] = 0;
                mRadiusArray[4] = 0;
                mRadiusArray[5] = 0;
                mRadiusArray[6] = mRadius;
                mRadiusArray[7] = mRadius;
            } else if (corners == 8) {
                mRadiusArray[0] = 0;
                mRadiusArray[1] = 0;
                mRadiusArray[2] = 0;
                mRadiusArray[3] = 0;
                mRadiusArray[4] = mRadius;
                mRadiusArray[5] = mRadius;
                mRadiusArray[6] = 0;
                mRadiusArray[7] = 0;
            } else {
                mRadiusArray[0] = mRadius;
                mRadiusArray[1] = mRadius;
                mRadiusArray[2] = mRadius;
                mRadiusArray[3] = mRadius;
                mRadiusArray[4] = mRadius;
                mRadiusArray[5] = mRadius;
                mRadiusArray[6] = mRadius;
                mRadiusArray[7] = mRadius;
            }
        }

        if (useFeature()) {
            // Elevation is forced to 0 while any corner is hidden, because the outline rectangle
            // then reaches past the view bounds.
            view.setElevation(mShadowElevation != 0 && !isRadiusWithSideHidden() ? mShadowElevation : 0);
            // The provider reads the fields each time getOutline runs, so invalidateOutline picks
            // up later changes to radius, mode or alpha.
            view.setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(21)
                @Override
                public void getOutline(View view, Outline outline) {
                    int width = view.getWidth();
                    int height = view.getHeight();

                    // Before layout the outline is left empty.
                    if (width == 0 || height == 0) {
                        return;
                    }

                    // Outline.setRoundRect takes one radius for every corner, so unwanted corners
                    // are pushed outside the view by mRadius and cut off by the view bounds. For
                    // example, mode 1 on a 300x200 view with radius 20 gives the rect
                    // (0,-20,300,200), and both top corners fall above the view. Padding is
                    // ignored in this branch.
                    if (isRadiusWithSideHidden()) {
                        int left = 0;
                        int top = 0;
                        int right = width;
                        int bottom = height;

                        // push the hidden corners outside the view bounds
                        if (mHideOrShowRadiusConers == 4) {
                            left -= mRadius;
                        } else if (mHideOrShowRadiusConers == 1) {
                            top -= mRadius;
                        } else if (mHideOrShowRadiusConers == 2) {
                            right += mRadius;
                        } else if (mHideOrShowRadiusConers == 3) {
                            bottom += mRadius;
                        } else if (mHideOrShowRadiusConers == 5) {
                            right += mRadius;
                            bottom += mRadius;
                        } else if (mHideOrShowRadiusConers == 6) {
                            left -= mRadius;
                            bottom += mRadius;
                        } else if (mHideOrShowRadiusConers == 7) {
                            right += mRadius;
                            top -= mRadius;
                        } else if (mHideOrShowRadiusConers == 8) {
                            left -= mRadius;
                            top -= mRadius;
                        }
                        outline.setRoundRect(left, top, right, bottom, mRadius);
                    } else {
                        int contentLeft = 0;
                        int contentTop = 0;
                        int contentRight = width;
                        // The max calls keep the clip rectangle at least 1 px wide and tall even
                        // when padding exceeds the size.
                        int contentBottom = Math.max(contentTop + 1, height);
                        int clipLeft = contentLeft + view.getPaddingLeft();
                        int clipTop = contentTop + view.getPaddingTop();
                        int clipRight = Math.max(clipLeft + 1, contentRight - view.getPaddingRight());
                        int clipBottom = Math.max(clipTop + 1, contentBottom - view.getPaddingBottom());
                        float shadowAlpha = mShadowAlpha;
                        // With no elevation the outline is made fully opaque, whatever shadow
                        // alpha was set.
                        if (mShadowElevation == 0) {
                            shadowAlpha = 1f;
                        }
                        outline.setAlpha(shadowAlpha);

                        if (mRadius <= 0) {
                            outline.setRect(clipLeft, clipTop, clipRight, clipBottom);
                        } else {
                            outline.setRoundRect(clipLeft, clipTop, clipRight, clipBottom, mRadius);
                        }
                    }
                }
            });
            // Clipping to the outline makes the drawn content follow the rounded shape.
            view.setClipToOutline(true);
        } else {
            // Below API 21 the shape is applied as a canvas clip path instead.
            refreshRegionForKitKat(view);
        }
        view.invalidate();
    }

    /**
     * True only when a positive radius is combined with a non-zero corner mode. Both the outline
     * branch and the elevation choice depend on it.
     */
    public boolean isRadiusWithSideHidden() {
        return mRadius > 0 && mHideOrShowRadiusConers != 0;
    }

    @Override
    public RoundAttrs withStrokeWidth(int width) {
        // Only triggers a redraw; the width is read by drawRoundBorder.
        mStrokeWidth = width;
        View view = mOwner.get();
        if (view != null) {
            view.invalidate();
        }
        return this;
    }

    @Override
    public RoundAttrs withStrokeColor(int color) {
        mStrokeColor = color;
        View view = mOwner.get();
        if (view != null) {
            view.invalidate();
        }
        return this;
    }

    @Override
    public RoundAttrs withRoundAsCircle(boolean roundAsCircle) {
        // Rebuilds everything because circle mode changes both the radius array and the clip
        // shape.
        mRoundAsCircle = roundAsCircle;
        setRadiusAndShadow(mRadius, mHideOrShowRadiusConers, mShadowElevation, mShadowAlpha);
        return this;
    }

    @Override
    public RoundAttrs withShadowElevation(int shadowElevation) {
        // Goes through the private invalidate, which sets the elevation even when corners are
        // hidden, unlike setRadiusAndShadow.
        mShadowElevation = shadowElevation;
        invalidate();
        return this;
    }

    @Override
    public RoundAttrs withShadowAlpha(float shadowAlpha) {
        // The alpha reaches the shadow only through getOutline, and only while elevation is
        // non-zero.
        mShadowAlpha = shadowAlpha;
        invalidate();
        return this;
    }

    /**
     * Applies the values stored by init and the setters; call it after init.
     */
    public RoundAttrs buildRound() {
        setRadiusAndShadow(mRadius, mHideOrShowRadiusConers, mShadowElevation, mShadowAlpha);
        return this;
    }

    @Override
    public int getDefaultCornerRadius() {
        return DEFAULT_CORNER_RADIUS;
    }

    @Override
    public int getDefaultStrokeWidth() {
        return DEFAULT_STROKE_WIDTH;
    }

    @Override
    public int getDefaultStrokeColor() {
        // Night mode is checked on every call, so the result follows the current mode.
        return NightModeConfig.getInstance().getNightMode() ? DEFAULT_STROKE_COLOR_NIGHT : DEFAULT_STROKE_COLOR;
    }

    @Override
    public boolean isRoundAsCircle() {
        return mRoundAsCircle;
    }

    @Override
    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    @Override
    public int getStrokeColor() {
        return mStrokeColor;
    }

    @Override
    public int getShadowElevation() {
        return mShadowElevation;
    }

    @Override
    public float getShadowAlpha() {
        return mShadowAlpha;
    }

    /**
     * Rebuilds mClipPath from the current size and padding. A circle is centred on the whole view,
     * using integer-divided width and height, with a radius of half the smaller padded side.
     * Otherwise it is a rounded rectangle built from mRadiusArray.
     */
    public void refreshRegionForKitKat(View view) {
        //对于5.0以下需要clippath
        areas.left = view.getPaddingLeft();
        areas.top = view.getPaddingTop();
        areas.right = view.getWidth() - view.getPaddingRight();
        areas.bottom = view.getHeight() - view.getPaddingBottom();

        mClipPath.reset();
        if (mRoundAsCircle) {
            float min = areas.width() >= areas.height() ? areas.height() : areas.width();
            float radius = min / 2;
            PointF point = new PointF(view.getWidth() / 2, view.getHeight() / 2);
            mClipPath.addCircle(point.x, point.y, radius, android.graphics.Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(areas, mRadiusArray, android.graphics.Path.Direction.CW);
        }
    }

    //only for kitkat
    public void onLayoutForKitKat() {
        // The clip path depends on the view size, so it must be rebuilt after every layout on
        // pre-21 devices.
        if (!useFeature()) {
            View view = mOwner.get();
            if (view != null) {
                refreshRegionForKitKat(view);
            }
        }
    }

    /**
     * Must run before the host draws its content, so that the content is clipped to mClipPath.
     */
    public void beforeOnDrawForKitKat(Canvas canvas) {
        if (!useFeature()) {
            canvas.clipPath(mClipPath);
        }
    }

    /**
     * Draws the border inside the padding, using the canvas size rather than the view size. On
     * pre-21 devices it also paints the corners outside the rounded shape in the stroke color.
     */
    public void drawRoundBorder(Canvas canvas) {
        View view = mOwner.get();
        if (view == null) {
            return;
        }

        // A zero or negative stroke width means no border is drawn at all.
        if (mStrokeWidth <= 0) {
            //直接退出，不画了
            return;
        }
        int width = canvas.getWidth();

        int height = canvas.getHeight();

        mBorderRect.set(
                view.getPaddingLeft(),
                view.getPaddingTop(),
                width - view.getPaddingRight(),
                height - view.getPaddingBottom()
        );
        // A plain rectangle stroke is enough when there is no radius, or when the device is pre-21
        // and the stroke color is 0.
        if (mRadius == 0 || (!useFeature() && mStrokeColor == 0)) {
            //不需要圆角或者要兼容4.x并且不需要描边直接干就行了
            mClipPaint.setStyle(Paint.Style.STROKE);
            mClipPaint.setColor(mStrokeColor);
            mClipPaint.setStrokeWidth(mStrokeWidth);
            canvas.drawRect(mBorderRect, mClipPaint);
            return;
        }
        if (!useFeature()) {
            // An offscreen layer lets the DST_OUT step erase only this fill, not the content
            // already drawn; restoreToCount composites it back.
            int save = canvas.saveLayer(0, 0, width, height, null, Canvas
                    .MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                    Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            // The layer is filled with the stroke color and the rounded interior is then erased.
            // Only the four corner regions keep the color, covering what the clip path leaves
            // jagged.
            canvas.drawColor(mStrokeColor);

            mClipPaint.setColor(mStrokeColor);
            mClipPaint.setStyle(Paint.Style.FILL);
            mClipPaint.setXfermode(mMode);
            drawRoundRect(canvas, mBorderRect, mRadiusArray, mClipPaint);
            //填充圆角4个角，形成一种描边效果
            mClipPaint.setXfermode(null);
            canvas.restoreToCount(save);
            //结束配置模式
        }
        // The outline stroke is drawn on every API level once the square case has returned.
        mClipPaint.setColor(mStrokeColor);
        mClipPaint.setStrokeWidth(mStrokeWidth);
        mClipPaint.setStyle(Paint.Style.STROKE);
        //做个描边效果
        drawRoundRect(canvas, mBorderRect, mRadiusArray, mClipPaint);
    }

    /**
     * Reuses mPath so no Path is allocated on each draw.
     */
    private void drawRoundRect(Canvas canvas, RectF rect, float[] radius, Paint
            paint) {
        /*start 画圆角*/
        mPath.reset();
        mPath.addRoundRect(rect, radius, android.graphics.Path.Direction.CW);
        /*end 画圆角*/
        canvas.drawPath(mPath, paint);
    }

    public static boolean useFeature() {
        // Outline, setElevation and clip-to-outline are available from API 21, so every branch in
        // this class switches on this check.
        return Build.VERSION.SDK_INT >= 21;
    }

    private void invalidate() {
        // Does nothing below API 21, so elevation and shadow alpha changes have no effect there.
        if (RoundHelper.useFeature()) {
            View view = mOwner.get();
            if (view == null) {
                return;
            }
            view.setElevation(mShadowElevation == 0 ? 0 : mShadowElevation);
            view.invalidateOutline();
        }
    }

    public void onNightModeChange(boolean isNight) {
        // Without a theme, only the default stroke colors are swapped.
        onNightModeChange(null, isNight);
    }

    public void onNightModeChange(Resources.Theme theme, boolean isNight) {
        // A stroke color from a theme attribute is resolved again against the new theme; otherwise
        // only the day and night default colors are swapped.
        if (attrStrokeColor != -1 && theme != null) {
            setNightStrokeColor(theme, attrStrokeColor);
        } else {
            setNightCommonStrokeColor(isNight);
        }
        View view = mOwner.get();
        if (view != null) {
            view.invalidate();
        }
    }

    private void setNightStrokeColor(Resources.Theme theme, int resId) {
        if (theme == null) {
            return;
        }
        // Resolves the single attribute, falls back to the current default color, and recycles the
        // array, as TypedArray requires.
        TypedArray colorsArray = theme.obtainStyledAttributes(new int[]{resId});
        mStrokeColor = colorsArray.getColor(0, getDefaultStrokeColor());
        colorsArray.recycle();
    }

    /**
     * Only a color equal to the other mode's default is replaced, so a custom stroke color
     * survives a mode switch.
     */
    private void setNightCommonStrokeColor(boolean isNight) {
        if (isNight) {
            if (mStrokeColor == DEFAULT_STROKE_COLOR) {
                mStrokeColor = DEFAULT_STROKE_COLOR_NIGHT;
            }
        } else {
            if (mStrokeColor == DEFAULT_STROKE_COLOR_NIGHT) {
                mStrokeColor = DEFAULT_STROKE_COLOR;
            }
        }
    }
}
