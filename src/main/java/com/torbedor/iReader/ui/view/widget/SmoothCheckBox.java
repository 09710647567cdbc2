package com.torbedor.iReader.ui.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.chaozh.iReaderFree.R;

/**
 * A round check box. Checking fills the circle from colorStart to colorEnd and then draws the
 * tick; unchecking shrinks the fill away. Without animation it just shows the new state.
 */
public class SmoothCheckBox extends View {

    private static final int DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private boolean checked;

    int colorStart = Color.WHITE;
    int colorEnd;
    int currentColor;
    float progressValue;
    float scaleValue = 1f;
    boolean tickReady;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorEnd = getResources().getColor(R.color.color_common_text_accent);
        currentColor = colorStart;
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    /** Mixes two colours: ratio 1 gives from, 0 gives to. */
    static int blendColor(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        int a = (int) (Color.alpha(from) * ratio + Color.alpha(to) * inverse);
        int r = (int) (Color.red(from) * ratio + Color.red(to) * inverse);
        int g = (int) (Color.green(from) * ratio + Color.green(to) * inverse);
        int b = (int) (Color.blue(from) * ratio + Color.blue(to) * inverse);
        return Color.argb(a, r, g, b);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        removeCallbacks(delayRunnable);
        if (checked) {
            scaleValue = 1f;
            if (animate) {
                tickReady = false;
                ValueAnimator progress = ValueAnimator.ofFloat(0f, 1f);
                progress.setDuration(DURATION);
                progress.addUpdateListener(new SmoothCheckBoxProgressListener(this));
                progress.start();
                postDelayed(delayRunnable, DURATION);
            } else {
                progressValue = 1f;
                currentColor = colorEnd;
                tickReady = true;
            }
        } else {
            tickReady = false;
            progressValue = 0f;
            currentColor = colorStart;
            if (animate) {
                ValueAnimator scale = ValueAnimator.ofFloat(1f, 0f);
                scale.setDuration(DURATION);
                scale.addUpdateListener(new SmoothCheckBoxScaleListener(this));
                scale.start();
            } else {
                scaleValue = 0f;
            }
        }
        invalidate();
    }

    private final Runnable delayRunnable = new SmoothCheckBoxDelayRunnable(this);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffdfdfdf);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(checked ? currentColor : colorEnd);
        float fill = checked ? radius * Math.max(progressValue, 0.05f) : radius * scaleValue * (scaleValue < 1f ? 1f : 0f);
        if (fill > 0) {
            canvas.drawCircle(cx, cy, fill, paint);
        }
        if (checked && tickReady) {
            tickPath.reset();
            tickPath.moveTo(cx - radius * 0.45f, cy);
            tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tickPath.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            canvas.drawPath(tickPath, tickPaint);
        }
    }
}
