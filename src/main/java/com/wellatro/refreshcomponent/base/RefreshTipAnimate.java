/*
 * Draws an expanding tip band: a rounded rectangle centered on the screen's horizontal midpoint,
 * filled white and then overlaid with a translucent tint. showRefreshTip restarts a 500 ms
 * decelerating animation that widens the half width from its start size to half the display width,
 * invalidating the parent view on each frame. The band's height comes from onSizeChanged, which
 * must be called before drawing; otherwise the height is 0.
 */
package com.wellatro.refreshcomponent.base;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class RefreshTipAnimate extends Drawable {
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final Interpolator DECELERATEINTERPOLATOR = new DecelerateInterpolator();

    private final Context mContext;
    private final Paint mPaintTip;
    private final View mParent;
    private final int mCenterX;
    private final DisplayMetrics mDisplayMetrics;
    private final Display mDisplay;
    private final Paint mWhiteBackgroundPaint;
    /**
     * Half widths in pixels: the start is a 48 design-unit band halved, and the finish is half the
     * display width, so at the end the band reaches the screen edges.
     */
    private final float mAnimStart;
    private final float mAnimFinish;

    private float mPaintTipHalfWidth;
    /**
     * Half the height last passed to onSizeChanged; it is 0 until then, which gives a zero-height
     * band.
     */
    private int mCenterY;
    private ValueAnimator mTipAnimation;

    private static final int REFRESHING_DURATION = 500;//提示展开动画的时长
    private static final int ROUNDCORNER_RADIUS = 2;//提示背景的圆角半径

    public RefreshTipAnimate(Context context, View parent) {
        mContext = context;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = wm.getDefaultDisplay();
        mDisplayMetrics = new DisplayMetrics();
        mDisplay.getMetrics(mDisplayMetrics);
        mPaintTip = new Paint();
        mPaintTip.setStyle(Paint.Style.FILL);
        mPaintTip.setStrokeWidth(1);
        mWhiteBackgroundPaint = new Paint();
        mWhiteBackgroundPaint.setStyle(Paint.Style.FILL);
        mWhiteBackgroundPaint.setStrokeWidth(1);
        mWhiteBackgroundPaint.setColor(Color.WHITE);
        mParent = parent;

        Point screenSize = new Point();
        mDisplay.getSize(screenSize);
        mCenterX = screenSize.x / 2;
        // Example at density 3: getPxForDifferentScreen(48) is 72 px, so the band starts 36 px on
        // each side of center.
        mAnimStart = getPxForDifferentScreen(48) / 2;
        mAnimFinish = mDisplay.getWidth() / 2;
        mPaintTipHalfWidth = mAnimStart;
        initAnimation();
    }

    private void initAnimation() {
        mTipAnimation = new ValueAnimator();
        mTipAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the new half width and invalidates the parent, which is how
                // the widening becomes visible; the drawable never invalidates itself.
                mPaintTipHalfWidth = (Float) animation.getAnimatedValue();
                mParent.invalidate();
            }
        });
        mTipAnimation.setFloatValues(mAnimStart, mAnimFinish);
        mTipAnimation.setDuration(REFRESHING_DURATION);
        mTipAnimation.setRepeatCount(0);
        mTipAnimation.setInterpolator(DECELERATEINTERPOLATOR);
    }


    /**
     * Takes effect on the next draw; this call does not invalidate anything.
     */
    public void setColor(int color) {
        if (mPaintTip != null) {
            mPaintTip.setColor(getAlphaColor(color));
        }
    }

    /**
     * 保留颜色的RGB值，透明度设为0x19
     */
    private static int getAlphaColor(int fullAlphaColorValue) {
        // Example: 0xFF3366CC becomes 0x193366CC, about 10 percent opacity (25 of 255).
        return 0x19000000 | (fullAlphaColorValue & 0x00FFFFFF);
    }

    /**
     * Stores half the height and drawTipBackGround doubles it back, so an odd height loses one
     * pixel: 41 becomes 20, then 40.
     */
    public void onSizeChanged(int width, int height) {
        mCenterY = height / 2;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        drawTipBackGround(canvas);
    }

    /**
     * Alpha and color filters set through the Drawable API are ignored; only setColor changes the
     * tint.
     */
    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @SuppressLint("WrongConstant")
    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * The white fill goes down first so the translucent tint blends over white rather than over
     * whatever lies below. A new RectF is built on every draw from the current half width.
     */
    private void drawTipBackGround(Canvas canvas) {
        RectF rectF = new RectF(mCenterX - mPaintTipHalfWidth, 0, mCenterX + mPaintTipHalfWidth, mCenterY * 2);
        canvas.drawRoundRect(rectF, getPxForDifferentScreen(ROUNDCORNER_RADIUS), getPxForDifferentScreen(ROUNDCORNER_RADIUS), mWhiteBackgroundPaint);
        canvas.drawRoundRect(rectF, getPxForDifferentScreen(ROUNDCORNER_RADIUS), getPxForDifferentScreen(ROUNDCORNER_RADIUS), mPaintTip);
    }

    /**
     * Cancelling and resetting the width first makes a repeated call restart from the narrow band
     * instead of continuing from the current width.
     */
    public void showRefreshTip() {
        if (mTipAnimation != null) {
            mTipAnimation.cancel();
        }
        mPaintTipHalfWidth = getPxForDifferentScreen(48) / 2;
        mTipAnimation.start();
    }

    /**
     * Treats the input as a size in a design where one dp is two units: halve it, then multiply by
     * density. Example at density 3: 2 becomes 3 px and 48 becomes 72 px.
     */
    public float getPxForDifferentScreen(float designSize) {
        return designSize / 2 * mDisplayMetrics.density;
    }
}
