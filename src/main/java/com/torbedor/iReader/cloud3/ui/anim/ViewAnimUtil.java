package com.torbedor.iReader.cloud3.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides and fades the cloud shelf's edit bars in and out.
 */
public final class ViewAnimUtil {

    private ViewAnimUtil() {
    }

    /**
     * Fades view from fromAlpha to toAlpha while it moves by (toX, toY) from its place, then hides
     * it and puts it back in place; listener (may be null) hears the animation.
     */
    public static void animateOut(final View view, float fromAlpha, float toAlpha, float toX, float toY, long duration,
                                  final Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha),
                ObjectAnimator.ofFloat(view, "translationX", 0, toX),
                ObjectAnimator.ofFloat(view, "translationY", 0, toY));
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1.0f);
                view.setTranslationX(0);
                view.setTranslationY(0);
            }
        });
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /** Shows view and moves it from (fromX, fromY) off its place into it, fading it in. */
    public static void animateIn(View view, float fromX, float fromY, long duration) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1.0f),
                ObjectAnimator.ofFloat(view, "translationX", fromX, 0),
                ObjectAnimator.ofFloat(view, "translationY", fromY, 0));
        set.setDuration(duration);
        set.start();
    }
}
