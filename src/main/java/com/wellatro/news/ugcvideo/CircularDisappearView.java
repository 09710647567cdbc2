package com.wellatro.news.ugcvideo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dark mask over a video cover that clears from the middle outwards: start() opens a circular
 * hole that grows until the mask is gone, stop() halts it where it is, reset() covers all again.
 */
public class CircularDisappearView extends View {

    private static final int MASK_COLOR = 0x99000000;
    private static final long DURATION_MS = 600;

    private final Path mHole = new Path();
    private float mRadius;
    private ValueAnimator mAnimator;

    public CircularDisappearView(Context context) {
        super(context);
    }

    public CircularDisappearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        stop();
        float maxRadius = (float) Math.hypot(getWidth() / 2.0, getHeight() / 2.0);
        mAnimator = ValueAnimator.ofFloat(mRadius, maxRadius);
        mAnimator.setDuration(DURATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    public void reset() {
        stop();
        mRadius = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (mRadius > 0f) {
            mHole.reset();
            mHole.addCircle(getWidth() / 2f, getHeight() / 2f, mRadius, Path.Direction.CW);
            canvas.clipPath(mHole, android.graphics.Region.Op.DIFFERENCE);
        }
        canvas.drawColor(MASK_COLOR);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
