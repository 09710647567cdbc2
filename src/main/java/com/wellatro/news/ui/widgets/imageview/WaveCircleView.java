/*
 * Draws a pulsing marker: a solid circle at the view's center with rings that grow outward and
 * fade. start() runs mCreateCircle, which adds a time-stamped Circle and reposts itself every
 * SPEED ms while mIsRunning is true. onDraw derives each ring's radius and alpha from its age and
 * drops old rings. It schedules another frame while any ring remains, so drawing stops by itself
 * once the list empties. stop() only ends ring creation; stopImmediately() also clears the rings.
 */
package com.wellatro.news.ui.widgets.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.wellatro.news.util.LogUtils;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 波动圆形背景View
 */
public class WaveCircleView extends View {

    private static final String TAG = WaveCircleView.class.getSimpleName();
    public static final String CIRCLE_COLOR = "#FF684F";
    private static final float WIDTH = 0.5F, HEIGHT = 0.5F;
    private static final int CIRCLE_RADIUS = 9;

    /**
     * drawCircle2 and drawCircle3 read circle rather than taking a parameter, so onDraw must set
     * it before calling them.
     */
    Iterator<Circle> iterator;
    Circle circle;

    /**
     * Radii are in pixels. Rings grow from 9 to 18 over 2000 ms and one is made every 700 ms, so
     * usually about three are alive at once.
     */
    private final float INITIAL_RADIUS = CIRCLE_RADIUS;
    private final float MAX_RADIUS = INITIAL_RADIUS * 2;
    private final long DURATION = 2 * 1000;
    private final int SPEED = 700;

    private long mLastCreateTime;

    private final List<Circle> mCircleList = new ArrayList<>();
    private int mColor = Color.parseColor(CIRCLE_COLOR);
    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            // stop() does not remove the pending callback, so this flag is what ends the repost
            // chain.
            if (mIsRunning) {
                newCircle();
                postDelayed(mCreateCircle, SPEED);
            }
        }
    };

    private boolean mIsRunning;
    private Interpolator mInterpolator = new LinearInterpolator();

    private final Paint mCirclePaint1;
    private final Paint mCirclePaint;
    private final Paint mCirclePaint2;

    public WaveCircleView(Context context) {
        super(context);
        mCirclePaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public WaveCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setStyle(Paint.Style style) {
        mCirclePaint1.setStyle(style);
    }

    /**
     * Only the inner ring uses this color; the filled circle and the outer ring keep CIRCLE_COLOR.
     */
    public void setColor(int color) {
        mColor = color;
        mCirclePaint1.setColor(color);
    }

    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            mCreateCircle.run();
        }
    }

    public void stop() {
        mIsRunning = false;
    }

    public void stopImmediately() {
        mIsRunning = false;
        mCircleList.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        iterator = mCircleList.iterator();

        drawFillCircle(canvas);
        while (iterator.hasNext()) {
            circle = iterator.next();
            // Rings older than DURATION are dropped without being drawn.
            if (System.currentTimeMillis() - circle.mCreateTime >= DURATION) {
                iterator.remove();
                continue;
            }

            drawCircle2(canvas);
            drawCircle3(canvas);

            // When more than 10 rings are listed, each ring is removed right after it is drawn.
            if (mCircleList.size() > 10) {
                iterator.remove();
            }
        }
        if (!mCircleList.isEmpty()) {
            // newCircle's invalidate() restarts this frame loop once the list has been empty.
            postInvalidateDelayed(10);
        }
    }

    private void drawFillCircle(Canvas canvas) {
        mCirclePaint.setAlpha(255);
        mCirclePaint.setColor(Color.parseColor(CIRCLE_COLOR));
        mCirclePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(WIDTH * getWidth(), HEIGHT * getHeight(), INITIAL_RADIUS, mCirclePaint);
    }

    private void drawCircle2(Canvas canvas) {
        // setAlpha must follow setColor, because setColor replaces the paint's alpha.
        mCirclePaint2.setColor(Color.parseColor(CIRCLE_COLOR));
        mCirclePaint2.setAlpha(circle.getAlpha2());
        canvas.drawCircle(WIDTH * getWidth(), HEIGHT * getHeight(), circle.getCurrentRadius2(), mCirclePaint2);
    }

    private void drawCircle3(Canvas canvas) {
        mCirclePaint1.setColor(mColor);
        mCirclePaint1.setAlpha(circle.getAlpha());
        canvas.drawCircle(WIDTH * getWidth(), HEIGHT * getHeight(), circle.getCurrentRadius(), mCirclePaint1);
    }

    private void newCircle() {
        long current = System.currentTimeMillis();
        // Calls less than SPEED ms after the last ring are dropped, so overlapping runs add at
        // most one ring per 700 ms.
        if (current - mLastCreateTime < SPEED) {
            return;
        }

        Circle circle = new Circle();
        mCircleList.add(circle);
        invalidate();

        mLastCreateTime = current;
    }

    private class Circle {
        private final long mCreateTime;

        Circle() {
            mCreateTime = System.currentTimeMillis();
        }

        int getAlpha() {
            // With the linear default at 1000 ms, the radius is 9 + 0.5 × 9 = 13.5. That gives a
            // fraction of 0.5 and alpha (int)(255 − 127.5) = 127. The outer ring then gets alpha
            // 63 and radius 21.6.
            float percent = (getCurrentRadius() - INITIAL_RADIUS) / (MAX_RADIUS - INITIAL_RADIUS);
            return (int) (255 - mInterpolator.getInterpolation(percent) * 255);
        }

        int getAlpha2() {
            return getAlpha() / 2;
        }

        float getCurrentRadius() {
            float percent = (System.currentTimeMillis() - mCreateTime) * 1.0f / DURATION;
            return INITIAL_RADIUS + mInterpolator.getInterpolation(percent) * (MAX_RADIUS - INITIAL_RADIUS);
        }

        float getCurrentRadius2() {
            // The outer ring runs from 14.4 to 28.8 px and is drawn at half the inner ring's
            // alpha.
            return (float) (getCurrentRadius() * 1.6);
        }
    }

    public void reportExplode() {
        LogUtils.d(TAG, "reportExplode");
        new Report.Builder(1909)
                .page(17)
                .card(129)
                .submit();
    }

    public void setInterpolator(Interpolator value) {
        mInterpolator = value;
        // A null interpolator falls back to linear.
        if (mInterpolator == null) {
            mInterpolator = new LinearInterpolator();
        }
    }
}
