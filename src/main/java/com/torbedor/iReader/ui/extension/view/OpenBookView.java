package com.torbedor.iReader.ui.extension.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

/**
 * The book-opening effect over a shelf: the book's cover grows from where it stands on the shelf
 * to the whole view (opening), and shrinks back to its place when the book is closed. The
 * caller's listener hears the end of each, after the view has settled (or at once when animations
 * are turned off).
 */
public class OpenBookView extends View {

    private static final int DURATION = 350;

    boolean showing;
    boolean opening;
    float progress;
    Bitmap coverBitmap;
    Runnable pendingTask;

    private final RectF from = new RectF();
    private final RectF current = new RectF();
    private final Point firstPoint = new Point();
    private ValueAnimator animator;

    public OpenBookView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /** The cover, width x height, stands at (x, y) on the screen; it grows to fill the view. */
    public void startAnim(final Animator.AnimatorListener listener, Bitmap cover, int width, int height,
                          float x, float y, String filePath) {
        finishAnimation();
        coverBitmap = cover;
        from.set(x, y, x + width, y + height);
        firstPoint.set((int) x, (int) y);
        opening = true;
        showing = true;
        progress = 0f;
        setVisibility(VISIBLE);
        if (cover == null) {
            pendingTask = new OpenBookAnimationEndClearAltTask(this, listener);
            post(pendingTask);
            return;
        }
        run(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pendingTask = new OpenBookAnimationEndClearTask(OpenBookView.this, listener);
                post(pendingTask);
            }
        });
    }

    /** Where the closing cover goes back to. */
    public void setFirstPoint(Point point) {
        if (point != null) {
            firstPoint.set(point.x, point.y);
        }
    }

    /** The book closed: the cover (a new one if given) shrinks back to width x height at its place. */
    public void endAnim(final Animator.AnimatorListener listener, Bitmap cover, int width, int height, String filePath) {
        finishAnimation();
        if (cover != null) {
            coverBitmap = cover;
        }
        from.set(firstPoint.x, firstPoint.y, firstPoint.x + width, firstPoint.y + height);
        opening = false;
        showing = true;
        setVisibility(VISIBLE);
        run(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                post(new OpenBookAnimationEndTask(OpenBookView.this, listener));
                post(new OpenBookHideRunnable(OpenBookView.this));
            }
        });
    }

    private void run(Animator.AnimatorListener end) {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new OpenBookViewAnimatorListener(this));
        animator.addListener(end);
        animator.start();
    }

    /** Stops a running effect where it would end. */
    void finishAnimation() {
        if (pendingTask != null) {
            removeCallbacks(pendingTask);
            pendingTask = null;
        }
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        progress = opening ? 1f : 0f;
        invalidate();
    }

    /** Animations are off: the effect ends at once and the listener is told. */
    void skipAnimation(Animator.AnimatorListener listener) {
        progress = opening ? 1f : 0f;
        if (!opening) {
            new OpenBookHideRunnable(this).run();
        }
        if (listener != null) {
            listener.onAnimationEnd(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showing || coverBitmap == null || coverBitmap.isRecycled()) {
            return;
        }
        float p = Math.max(0f, Math.min(1f, progress));
        current.set(from.left + (0 - from.left) * p, from.top + (0 - from.top) * p,
                from.right + (getWidth() - from.right) * p, from.bottom + (getHeight() - from.bottom) * p);
        canvas.drawBitmap(coverBitmap, null, current, null);
    }
}
