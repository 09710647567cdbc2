/*
 * A base view holder that can fade a view's background from one color to another. By default the
 * item view goes from the reply background color to the panel background color. setAnimatedView
 * swaps in another view and pair of colors. getColorValueAnimator builds the ARGB animator that
 * paints each frame's color onto the animated view.
 */
package com.wellatro.news.ui.comment.card;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.data.BaseHolder;

public abstract class BackgroundAnimationCard extends BaseHolder {

    private static final int ANIMATION_DURATION = 2500;
    private View mAnimatedView;
    private int mFromBgColor;
    private int mToBgColor;
    private AnimatorSet mAnimatorSet;
    public void cancelAnimation() {

    }

    public BackgroundAnimationCard(View itemView) {
        super(itemView);
        mAnimatedView = itemView;
        mFromBgColor = itemView.getResources().getColor(R.color.comment_reply_bg);
        mToBgColor = itemView.getResources().getColor(R.color.panel_bg);
    }

    public BackgroundAnimationCard(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        mAnimatedView = itemView;
        mFromBgColor = itemView.getResources().getColor(R.color.comment_reply_bg);
        mToBgColor = itemView.getResources().getColor(R.color.panel_bg);
    }

    public void animateBackground() {
    }

    /**
     * Replaces the target view and both colors. An animator already built reads mAnimatedView on
     * each frame, so a running one switches to the new view but keeps the colors it was created
     * with.
     */
    public void setAnimatedView(View view, int fromBgColor, int toBgColor) {
        mAnimatedView = view;
        mFromBgColor = fromBgColor;
        mToBgColor = toBgColor;
    }

    private ValueAnimator getColorValueAnimator(int colorFrom, int colorTo, int duration, Interpolator interpolator) {
        // ArgbEvaluator blends each color channel separately; halfway between two colors gives the
        // per-channel average. The animation waits 200 ms before starting, then runs for the given
        // duration.
        ValueAnimator fadeOutAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        fadeOutAnimation.setStartDelay(200);
        fadeOutAnimation.setDuration(duration);
        fadeOutAnimation.setInterpolator(interpolator);
        fadeOutAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) animator.getAnimatedValue();
                mAnimatedView.setBackgroundColor(value);
            }
        });
        return fadeOutAnimation;
    }
}
