package com.torbedor.iReader.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * The "now playing" sign of the audio player shown on reading screens: three bars that rise and
 * fall while audio plays (startAnim) and stand still when it stops (endAnim). Its listener hears
 * the first time it is shown and every tap.
 */
public class PlayTrendsView extends View {

    public interface IEventListener {
        void onFirstVisible();

        void onClick();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IEventListener eventListener;
    private boolean animating;
    private boolean firstVisibleReported;
    private boolean applyTheme = true;
    private boolean big;
    private float phase;

    public PlayTrendsView(Context context) {
        this(context, null);
    }

    public PlayTrendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffe8554d);
    }

    public void setEventListener(IEventListener listener) {
        eventListener = listener;
    }

    public IEventListener getEventListener() {
        return eventListener;
    }

    public boolean getIsAniming() {
        return animating;
    }

    public void startAnim() {
        animating = true;
        Animation bars = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                phase = interpolatedTime;
                invalidate();
            }
        };
        bars.setDuration(900);
        bars.setRepeatCount(Animation.INFINITE);
        bars.setInterpolator(new LinearInterpolator());
        startAnimation(bars);
    }

    public void endAnim() {
        animating = false;
        clearAnimation();
        phase = 0f;
        invalidate();
    }

    /** Shows the sign; the listener hears of its first showing. */
    public void setVisible() {
        setVisibility(VISIBLE);
        if (!firstVisibleReported && eventListener != null) {
            firstVisibleReported = true;
            eventListener.onFirstVisible();
        }
    }

    /** Follows the day / night colours when the theme is applied. */
    public void updateThemeColor() {
        paint.setColor(applyTheme && isNight() ? 0xff9a3a35 : 0xffe8554d);
        invalidate();
    }

    private boolean isNight() {
        return (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    public void setApplyTheme(boolean apply) {
        applyTheme = apply;
        updateThemeColor();
    }

    public void setDefaultPadding() {
        int pad = Math.round(getResources().getDisplayMetrics().density * 8);
        setPadding(pad, pad, pad, pad);
    }

    /** The larger sign of a title bar. */
    public void setViewBig() {
        big = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(getResources().getDisplayMetrics().density * (big ? 24 : 16));
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float barWidth = w / 5f;
        for (int i = 0; i < 3; i++) {
            float level = animating ? (float) (0.35 + 0.65 * Math.abs(Math.sin(Math.PI * (phase + i / 3f)))) : 0.5f + 0.2f * i;
            float left = getPaddingLeft() + i * 2 * barWidth;
            float top = getPaddingTop() + h * (1 - Math.min(1f, level));
            canvas.drawRect(left, top, left + barWidth, getPaddingTop() + h, paint);
        }
    }
}
