/*
 * Animates a YdCircleView's angle from its current value up to 360 and can pause and resume.
 * applyTransformation sets the interpolated angle and stores the remaining time in lastTime. pause
 * cancels without notifying the listener. resume restarts from the circle's current angle for the
 * remaining time and re-attaches the stored listener.
 */
package com.wellatro.news;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.wellatro.news.ui.widgets.YdCircleView;

public class YdCircleAngleAnimation extends Animation {
    private AnimationListener mListener;
    private YdCircleView mCircle;

    public YdCircleAngleAnimation(YdCircleView circle) {
        setCircleView(circle);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // With oldAngle 90 and interpolatedTime 0.5 the angle is 225. With a 1000 ms duration,
        // lastTime becomes 500.
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);
        mCircle.setAngle(angle);
        lastTime = (long) ((1 - interpolatedTime) * getDuration());
    }

    @Override
    public void setDuration(long durationMillis) {
        super.setDuration(durationMillis);
        // lastTime starts as the full duration, so resuming before any frame reruns all of it.
        lastTime = durationMillis;
    }

    public void pause() {
        if (mCircle.getAnimation() != this) {
            return;
        }
        // The listener is detached before cancel so a pause is not reported as an end, while
        // mListener keeps it for resume.
        super.setAnimationListener(null);
        cancel();
        mCircle.clearAnimation();
    }

    public void resume() {
        // A non-positive lastTime means nothing remains, so there is nothing to resume.
        if (mCircle == null || lastTime <= 0) {
            return;
        }
        setDuration(lastTime);
        oldAngle = mCircle.getAngle();
        super.setAnimationListener(mListener);
        mCircle.startAnimation(this);
    }

    private float oldAngle;
    private float newAngle;
    private long lastTime;

    /**
     * 进度条组件
     *
     * @param circle
     */
    public void setCircleView(YdCircleView circle) {
        // A null circle leaves the previous circle and angles unchanged.
        if (circle != null) {
            this.mCircle = circle;
            oldAngle = circle.getAngle();
            // TODO make newAngle customized
            newAngle = 360;
        }
    }

    @Override
    public void setAnimationListener(AnimationListener listener) {
        super.setAnimationListener(listener);
        // Saved so resume can re-attach it after pause has detached it.
        this.mListener = listener;
    }
}
