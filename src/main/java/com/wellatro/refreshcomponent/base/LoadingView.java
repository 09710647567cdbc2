package com.wellatro.refreshcomponent.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.wellatro.refreshcomponent.RefreshComponent;

/**
 * Refresh indicator: while pulling, an arc grows with the pull (a full ring at the trigger);
 * while refreshing, the arc spins; reset clears it.
 */
public class LoadingView extends View {
    private static final int SIZE_DP = 40;
    private static final float STROKE_DP = 2.5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float pullLength;
    private float rotation;
    private ValueAnimator spinner;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_DP * getResources().getDisplayMetrics().density);
        paint.setColor(RefreshComponent.primaryColor);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** The pull as a share of the header height; 1 or more draws the whole ring. */
    public void setPullLength(float percent) {
        pullLength = Math.max(0f, Math.min(percent, 1f));
        invalidate();
    }

    public void setPullToRefresh() {
        stopSpinning();
        invalidate();
    }

    public void setRefreshing() {
        pullLength = 0.8f;
        if (spinner == null) {
            spinner = ValueAnimator.ofFloat(0f, 360f).setDuration(800);
            spinner.setRepeatCount(ValueAnimator.INFINITE);
            spinner.setInterpolator(new LinearInterpolator());
            spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rotation = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            spinner.start();
        }
    }

    public void setReset() {
        stopSpinning();
        pullLength = 0;
        rotation = 0;
        invalidate();
    }

    private void stopSpinning() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpinning();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pullLength <= 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float inset = paint.getStrokeWidth();
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(oval, rotation - 90, 360 * pullLength, false, paint);
    }
}
