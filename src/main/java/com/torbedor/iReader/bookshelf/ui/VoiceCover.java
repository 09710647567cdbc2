package com.torbedor.iReader.bookshelf.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** The covers of audio books on the shelf. */
final class VoiceCover {

    private VoiceCover() {
    }

    /**
     * The "playing" mark of an audio book's cover badge: three white bars on a dark rounded square
     * that rise and fall in turn, redrawn through the view that shows the cover. scale is the
     * cover's size factor (1 for a full-size cover).
     */
    static class AudioDrawable extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

        private static final int BARS = 3;
        private static final long DURATION = 900L;

        private final View host;
        private final float scale;
        private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        private float phase;

        AudioDrawable(View host, float scale) {
            this.host = host;
            this.scale = scale <= 0 ? 1f : scale;
            barPaint.setColor(0xFFFFFFFF);
            backPaint.setColor(0x99000000);
            animator.setDuration(DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(this);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            phase = (float) animation.getAnimatedValue();
            if (host != null) {
                host.postInvalidate();
            }
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            float radius = 2 * scale;
            rect.set(0, 0, w, h);
            canvas.drawRoundRect(rect, radius, radius, backPaint);
            float gap = w / (BARS * 2 + 1);
            for (int i = 0; i < BARS; i++) {
                // Each bar runs a third of a cycle behind the one before it, between 30% and 90%.
                float t = (phase + i / (float) BARS) % 1f;
                float level = 0.3f + 0.6f * (t < 0.5f ? t * 2 : (1 - t) * 2);
                float left = gap * (i * 2 + 1);
                rect.set(left, h - gap - (h - 2 * gap) * level, left + gap, h - gap);
                canvas.drawRect(rect, barPaint);
            }
        }

        @Override
        public void start() {
            if (!animator.isStarted()) {
                animator.start();
            }
        }

        @Override
        public void stop() {
            animator.cancel();
        }

        @Override
        public boolean isRunning() {
            return animator.isRunning();
        }

        @Override
        public void setAlpha(int alpha) {
            barPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            barPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
