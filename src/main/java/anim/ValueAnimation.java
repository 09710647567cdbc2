package anim;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A time-based animation that is advanced by its view while drawing: each update(view) computes
 * the elapsed fraction, passes it through the interpolator to onInterpolate (by default onAnimate),
 * and asks the view for another frame until the duration has passed.
 */
public abstract class ValueAnimation {

    public interface Listener {
        void onAnimationStart(ValueAnimation animation);

        void onAnimationEnd(ValueAnimation animation, boolean finished);
    }

    private Interpolator interpolator = new LinearInterpolator();
    private long duration = 300;
    private long startTime;
    private boolean running;
    private Listener listener;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setDuration(long duration) {
        this.duration = Math.max(0, duration);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        running = true;
        onStart();
        if (listener != null) {
            listener.onAnimationStart(this);
        }
    }

    /** Halts where it stands; the listener hears an unfinished end. */
    public void stop() {
        if (running) {
            onCancel();
        }
    }

    protected void onStart() {
    }

    /** Ends the animation unfinished. */
    public void onCancel() {
        running = false;
        if (listener != null) {
            listener.onAnimationEnd(this, false);
        }
    }

    public boolean isFinished() {
        return !running;
    }

    public void update(View view) {
        if (!running) {
            return;
        }
        float t = duration == 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
        onInterpolate(interpolator.getInterpolation(t));
        if (t >= 1f) {
            running = false;
            if (listener != null) {
                listener.onAnimationEnd(this, true);
            }
        } else if (view != null) {
            view.postInvalidateOnAnimation();
        }
    }

    /** The interpolated fraction of this frame; by default handed to onAnimate. */
    protected void onInterpolate(float f) {
        onAnimate(f);
    }

    protected void onAnimate(float fraction) {
    }
}
