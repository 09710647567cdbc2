package com.torbedor.iReader.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.chaozh.iReaderFree.R;

/**
 * A loading ring that fills to a progress from 0 to 1. setProgress moves there smoothly and tells
 * the OnProgressEndListener once it has arrived; updateProgress can jump there at once.
 */
public class SmoothProgressArc extends View {

    public interface OnProgressEndListener {
        void onProgressEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private ValueAnimator animator;
    private OnProgressEndListener endListener;

    public SmoothProgressArc(Context context) {
        this(context, null);
    }

    public SmoothProgressArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        paint.setColor(getResources().getColor(R.color.color_common_text_accent));
    }

    public float getProgress() {
        return progress;
    }

    public void setOnProgressEndListener(OnProgressEndListener listener) {
        endListener = listener;
    }

    /** Moves smoothly to target (0 to 1). */
    public void setProgress(float target) {
        updateProgress(target, true);
    }

    public void updateProgress(float target, boolean animate) {
        final float to = Math.max(0f, Math.min(1f, target));
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            progress = to;
            invalidate();
            arrived();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, to);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
                if (animation.getAnimatedFraction() >= 1f) {
                    arrived();
                }
            }
        });
        animator.start();
    }

    private void arrived() {
        if (endListener != null) {
            OnProgressEndListener l = endListener;
            endListener = null;
            l.onProgressEnd();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
    }
}
