/*
 * Draws one or two bitmaps as anti-aliased circles and cross-fades between them. nextBitmap is
 * painted first, underneath, and bitmap is painted on top. Each goes through a BitmapShader whose
 * matrix center-crops it into a square of at most DEFAULT_SIZE pixels. setBitmapAnimated with
 * animated true starts a 1000 ms linear ValueAnimator, and its listeners, CircleFadeUpdateListener
 * and CircleFadeListener, write the package-private fraction and animating fields back into this
 * object. While animating, draw turns fraction into alpha so the top image fades in as the lower
 * one fades out; otherwise both are drawn opaque.
 */
package com.torbedor.iReader.ui.view.widget;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

/**
 * <pre>
 *     desc   : 圆形渐变图片
 * </pre>
 */
public class CircleCrossFadeDrawable extends Drawable {

    /**
     * Size cap in pixels: 30 dp, converted once when the class loads. getDrawWidth and
     * getDrawHeight both clamp to it, so larger bitmaps are scaled down and cropped into it.
     */
    public static final int DEFAULT_SIZE = Util.dipToPixel(APP.getAppContext(), 30);
    /**
     * 当前图片
     */
    protected Bitmap bitmap;
    /**
     * 第一个要绘制的图片
     */
    private Bitmap nextBitmap;
    /**
     * 第一个图片渲染成Shader
     */
    private Shader primaryShader;
    /**
     * 第二个图片渲染成Shader
     */
    private Shader secondaryShader;
    /**
     * 第一个图 匹配当前控件
     */
    private Matrix primaryMatrix;
    /**
     * 第二个图 匹配当前控件
     */
    private Matrix secondaryMatrix;
    /**
     * 画笔
     */
    protected Paint primaryPaint;
    /**
     * Paints nextBitmap's shader; draw sets its alpha anew on every frame.
     */
    protected Paint secondaryPaint;
    /**
     * Drawing rectangle anchored at the origin, shared by both shaders' center-crop math.
     */
    protected RectF bounds;
    /**
     * 图片半径
     */
    private float radius;
    /**
     * 动画进度
     */
    float fraction = 0.0f;

    /**
     * Set true and false only by CircleFadeListener as the animator starts, ends or is cancelled;
     * draw uses fraction for alpha only while it is true.
     */
    boolean animating = false;
    private ValueAnimator animator;

    public CircleCrossFadeDrawable() {
        this(null);
    }

    /**
     * A null bitmap is allowed: updatePrimaryShader then returns early, and no primary shader
     * exists until setBitmap is called.
     */
    public CircleCrossFadeDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        initObjects();
        updatePrimaryShader();
    }

    private void initObjects() {
        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bounds = new RectF();

        primaryMatrix = new Matrix();
        secondaryMatrix = new Matrix();
    }


    /**
     * The bitmap given here is drawn beneath the main one; null stops it being drawn, because draw
     * checks nextBitmap before painting.
     */
    public void setNextBitmap(Bitmap nextBitmap) {
        this.nextBitmap = nextBitmap;
        updateSecondaryShader();
    }

    /**
     * 设置 Bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        setBitmapAnimated(bitmap, false);
    }

    /**
     * 设置 Bitmap 带动画
     */
    public void setBitmapAnimated(final Bitmap bitmap, final boolean animated) {
        this.bitmap = bitmap;
        // 更新 Shader
        updatePrimaryShader();
        // With no animation requested, or with a fade already running, fraction jumps to 1 and no
        // new animator starts; an animator that is already running keeps writing fraction until it
        // finishes.
        if (!animated || animating) {
            fraction = 1.0f; // 不需要动画或正在动画输出
        } else {
            startAnimation(); // 需要动画 开始渐变动画 透明度值设置
        }
    }


    private void updatePrimaryShader() {
        if (bitmap == null)
            return;
        // Bounds follow getDrawWidth and getDrawHeight, which prefer bitmap over nextBitmap, so
        // both circles share the primary image's clamped size when it is set.
        setBounds(0, 0, getDrawWidth(), getDrawHeight());
        primaryShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        primaryPaint.setShader(primaryShader);
        bounds.set(0, 0, getDrawWidth(), getDrawHeight());
        // Uses integer halves: a 45 by 90 draw area gives radius 22, the smaller half with the
        // remainder dropped.
        radius = Math.min(getDrawHeight() / 2, getDrawWidth() / 2);
        updateMatrices();
        invalidateSelf();
    }

    private void updateSecondaryShader() {
        if (nextBitmap == null)
            return;
        setBounds(0, 0, getDrawWidth(), getDrawHeight());
        secondaryShader = new BitmapShader(nextBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        secondaryPaint.setShader(secondaryShader);
        bounds.set(0, 0, getDrawWidth(), getDrawHeight());
        radius = Math.min(getDrawWidth() / 2, getDrawHeight() / 2);
        updateMatrices();
        invalidateSelf();
    }

    /**
     * Computes the shader matrices that center crop each bitmap into the bounds
     */
    private void updateMatrices() {
        // Translation in x and y, shared by both bitmaps
        float dx = 0;
        float dy = 0;
        // Scale used for center cropping
        float scale = 1;
        primaryMatrix.set(null);
        secondaryMatrix.set(null);
        primaryMatrix.reset();
        secondaryMatrix.reset();

        // Check if our current bitmap is not empty
        if (bitmap != null) {
            // Cross-multiplied aspect test that avoids division. For 90x90 bounds and a 200x120
            // bitmap, 200*90=18000 exceeds 90*120=10800, so the bitmap is wider. That gives
            // scale=90/120=0.75, and dx=(90-150)*0.5=-30 shifts it left to keep it centered.
            if (bitmap.getWidth() * bounds.height() > bounds.width() * bitmap.getHeight()) {
                // Scale to the height
                scale = bounds.height() / bitmap.getHeight();
                // Horizontally translate
                dx = (bounds.width() - bitmap.getWidth() * scale) * 0.5f;
                // No translation in Y
            } else {
                // Scale to the width
                scale = bounds.width() / bitmap.getWidth();
                // Vertically translate
                dy = (bounds.height() - bitmap.getHeight() * scale) * 0.5f;
                // No translation in X
            }
            if (primaryShader != null) {  // Set scale and translation
                primaryMatrix.setScale(scale, scale);
                // Translations are turned into whole pixels by adding 0.5 and casting to int.
                primaryMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                primaryShader.setLocalMatrix(primaryMatrix);
            }
        }
        if (nextBitmap != null) {
            // Same center-crop rule for the lower image, applied to the same bounds so both
            // circles line up.
            if (nextBitmap.getWidth() * bounds.height() > bounds.width() * nextBitmap.getHeight()) {
                // Scale to the height
                scale = bounds.height() / nextBitmap.getHeight();
                // Horizontally translate
                dx = (bounds.width() - nextBitmap.getWidth() * scale) * 0.5f;
            } else {
                // Scale to the width
                scale = bounds.width() / nextBitmap.getWidth();
                // Vertically translate
                dy = (bounds.height() - nextBitmap.getHeight() * scale) * 0.5f;
            }

            if (secondaryShader != null) {  // Set scale and translation
                secondaryMatrix.setScale(scale, scale);
                secondaryMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                secondaryShader.setLocalMatrix(secondaryMatrix);
            }
        }
    }


    /**
     * 重置动画
     */
    public void resetAnimation() {
        // Cancelling fires CircleFadeListener.onAnimationCancel, which clears animating before
        // fraction is zeroed.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraction = 0.0f;
    }

    /**
     * 开始渐变动画 透明度值设置
     */
    public void startAnimation() {
        resetAnimation();
        // A fresh animator on each call; linear interpolation makes fraction grow evenly from 0 to
        // 1 over one second.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.addUpdateListener(new CircleFadeUpdateListener(this));
        animator.addListener(new CircleFadeListener(this));
        animator.setInterpolator(new LinearInterpolator());
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (nextBitmap != null) {
            // The lower image fades out only while a top image exists to replace it. For example,
            // fraction 0.25 gives this paint alpha (int)(0.75*255)=191 and the top paint 63.
            if (bitmap != null && animating) { // 需要动画
                secondaryPaint.setAlpha((int) ((1 - fraction) * 255));
            } else {
                secondaryPaint.setAlpha(255);
            }
            // Both circles are centered in the draw area, using integer halves of the clamped
            // size.
            canvas.drawCircle(getDrawWidth() / 2, getDrawHeight() / 2, radius, secondaryPaint);
        }
        if (bitmap != null) {
            if (animating) { // 需要动画
                primaryPaint.setAlpha((int) (fraction * 255));
            } else {
                primaryPaint.setAlpha(255);
            }
            canvas.drawCircle(getDrawWidth() / 2, getDrawHeight() / 2, radius, primaryPaint);
        }
    }


    public int getDrawWidth() {
        // Prefers bitmap, then nextBitmap, then DEFAULT_SIZE, and clamps the chosen width to
        // DEFAULT_SIZE.
        return Math.min(bitmap == null ? nextBitmap == null ? DEFAULT_SIZE : nextBitmap.getWidth() : bitmap.getWidth(), DEFAULT_SIZE);
    }


    public int getDrawHeight() {
        return Math.min(bitmap == null ? nextBitmap == null ? DEFAULT_SIZE : nextBitmap.getHeight() : bitmap.getHeight(), DEFAULT_SIZE);
    }

    @Override
    public void setAlpha(int alpha) {
        // Changes only the primary paint; the secondary paint is untouched.
        primaryPaint.setAlpha(alpha);
        invalidateSelf();
    }


    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        primaryPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the circle is left undrawn and the fade
        // uses partial alpha.
        return PixelFormat.TRANSLUCENT;
    }


}
