package com.wellatro.customwidgets.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Sweeps a light band across its children, to draw the eye to them. The band is tilted by
 * setTilt degrees and crosses once per duration, repeatCount more times after the first.
 */
public class ShimmerFrameLayout extends FrameLayout {
    private static final int DEFAULT_DURATION = 1000;
    private static final int DEFAULT_REPEAT_COUNT = ValueAnimator.INFINITE;
    private static final float DEFAULT_TILT = 20f;
    private static final float BAND_WIDTH_RATIO = 0.3f;

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private int duration;
    private int repeatCount;
    private float tilt;
    private float progress = -1;
    private ValueAnimator animator;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        bandPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        useDefaults();
    }

    public void useDefaults() {
        duration = DEFAULT_DURATION;
        repeatCount = DEFAULT_REPEAT_COUNT;
        tilt = DEFAULT_TILT;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    public void startShimmerAnimation() {
        stopShimmerAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progress = -1;
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = -1;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (progress < 0 || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        float band = getWidth() * BAND_WIDTH_RATIO;
        LinearGradient gradient = new LinearGradient(0, 0, band, 0,
                new int[]{Color.TRANSPARENT, 0x99FFFFFF, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
        matrix.setRotate(tilt, band / 2, getHeight() / 2f);
        matrix.postTranslate(-band + (getWidth() + band) * progress, 0);
        gradient.setLocalMatrix(matrix);
        bandPaint.setShader(gradient);
        canvas.drawRect(0, 0, getWidth(), getHeight(), bandPaint);
        canvas.restoreToCount(layer);
    }
}
