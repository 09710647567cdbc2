/*
 * Sweeps a circle view's angle from its current value to 360 degrees, and lets the sweep pause and
 * resume. Each frame records the time left. Resume restarts this same animation from the view's
 * present angle, with that time as the new duration, so the sweep continues where it stopped.
 */
package com.wellatro.customwidgets.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.wellatro.news.ui.widgets.YdCircleView;

/**
 * Animates the angle of a {@link YdCircleView} up to 360 degrees, with pause and resume.
 */
@Deprecated
public class YdCircleAngleAnimation extends Animation {

    private float newAngle;
    private float oldAngle;
    private long lastTime;

    private YdCircleView mCircle;

    public YdCircleAngleAnimation(YdCircleView circle) {
        setCircleView(circle);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {

        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);
        mCircle.setAngle(angle);
        // Time left comes from the interpolated fraction, not elapsed time: a duration of 1000 at
        // 0.3 leaves 700 ms.
        lastTime = (long)((1 - interpolatedTime) * getDuration());
    }

    @Override
    public void setDuration(long durationMillis) {
        super.setDuration(durationMillis);
        lastTime = durationMillis;
    }

    public void pause() {
        if (mCircle.getAnimation() != this) {
            return;
        }
        cancel();
        mCircle.clearAnimation();
    }

    public void resume() {
        // Does nothing once no time is left or no view was set.
        if (mCircle != null && lastTime > 0) {
            setDuration(lastTime);
            oldAngle = mCircle.getAngle();
            mCircle.startAnimation(this);
        }
    }

    public void setCircleView(YdCircleView circle) {
        if (circle != null) {
            mCircle = circle;
            oldAngle = mCircle.getAngle();
            newAngle = 360f;
        }
    }
}
