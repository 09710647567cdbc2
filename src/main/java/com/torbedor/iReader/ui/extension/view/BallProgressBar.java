package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three balls in a row that swell and shrink in turn while something loads. Radii and the gap
 * between ball centres are in dp.
 */
public class BallProgressBar extends View {

    private static final long PERIOD = 900;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxRadius;
    private float minRadius;
    private float distance;
    private boolean animating;
    private long startTime;

    public BallProgressBar(Context context) {
        this(context, null);
    }

    public BallProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffb0b0b0);
        setMaxRadius(5);
        setMinRadius(2);
        setmDistance(6);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public void setMaxRadius(float radius) {
        maxRadius = dp(radius);
        invalidate();
    }

    public void setMinRadius(float radius) {
        minRadius = dp(radius);
        invalidate();
    }

    /** The gap between ball centres beyond the largest ball's diameter. */
    public void setmDistance(float gap) {
        distance = dp(gap);
        invalidate();
    }

    public void startBallAnimation() {
        animating = true;
        startTime = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    public void stopBallAnimation() {
        animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = maxRadius * 2 + distance;
        float cx = getWidth() / 2f - step;
        float cy = getHeight() / 2f;
        float t = animating ? ((SystemClock.uptimeMillis() - startTime) % PERIOD) / (float) PERIOD : 0f;
        for (int i = 0; i < 3; i++) {
            float phase = (t + i / 3f) % 1f;
            float swell = (float) Math.abs(Math.sin(Math.PI * phase));
            float r = animating ? minRadius + (maxRadius - minRadius) * swell : minRadius;
            canvas.drawCircle(cx + i * step, cy, r, paint);
        }
        if (animating && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
