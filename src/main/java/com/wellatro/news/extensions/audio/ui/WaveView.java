package com.wellatro.news.extensions.audio.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Water in a round player icon: a sine wave whose surface rolls while the wave runs, and whose
 * water level (0 empty to 1 full) rises or falls smoothly to the level asked for.
 */
public class WaveView extends View {

    private static final int WAVE_COLOR = 0x80FFFFFF;
    private static final float PHASE_STEP = 0.15f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mLevel;
    private float mPhase;
    private boolean mWaving;
    private ValueAnimator mLevelAnimator;

    public WaveView(Context context) {
        super(context);
        mPaint.setColor(WAVE_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void startWave() {
        mWaving = true;
        postInvalidateOnAnimation();
    }

    /**
     * Moves the water level to level (0..1) within duration milliseconds.
     */
    public void changWater(float level, int duration) {
        if (mLevelAnimator != null) {
            mLevelAnimator.cancel();
        }
        mLevelAnimator = ValueAnimator.ofFloat(mLevel, Math.max(0f, Math.min(1f, level)));
        mLevelAnimator.setDuration(duration);
        mLevelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mLevel = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mLevelAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mWaving = false;
        if (mLevelAnimator != null) {
            mLevelAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float surface = height * (1f - mLevel);
        float amplitude = height / 20f;
        mPath.reset();
        mPath.moveTo(0, height);
        for (int x = 0; x <= width; x += 2) {
            double angle = 2 * Math.PI * x / width + mPhase;
            mPath.lineTo(x, surface + (float) (amplitude * Math.sin(angle)));
        }
        mPath.lineTo(width, height);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        if (mWaving) {
            mPhase += PHASE_STEP;
            postInvalidateOnAnimation();
        }
    }
}
