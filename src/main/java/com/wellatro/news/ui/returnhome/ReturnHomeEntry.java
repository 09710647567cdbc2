/*
 * Adds a return-home button to a RelativeLayout of the host Activity, animating it in and out. A
 * subclass supplies the Context, the layout id and the click action. show() inflates a fresh
 * button each time, replacing any earlier one. hide() removes it, either at once or after a shrink
 * animation. Shared flags track whether an animation is running and whether clicks are currently
 * accepted, and clicks are ignored while the button is growing in or shrinking out.
 */
package com.wellatro.news.ui.returnhome;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.wellatro.news.R;

public abstract class ReturnHomeEntry {

    /**
     * Duration in milliseconds, applied to the AnimationSet in both show and hide.
     */
    private final int ANIMATION_TIME = 300;

    private RelativeLayout relativeLayout;
    private View returnHomeView;

    private ScaleAnimation mScaleInAnimation;
    private ScaleAnimation mScaleOutAnimation;
    /**
     * Set by the animation listeners and read by show and hide to decide whether a view must be
     * removed at once instead of animated.
     */
    private volatile boolean mAnimationIsRunning;
    private boolean mClickAllowed;

    public ReturnHomeEntry() {

    }

    public abstract Context getContext();

    public abstract void onClickListener();

    /**
     * 获取用于放置返回首页控件的 RelativeLayout 的资源 id
     *
     * @return RelativeLayout 的资源 id
     */
    public abstract int getInsertedRelativeResourceId();

    public void show() {
        Context context = getContext();

        // getContext() must return an Activity whose layout contains the given id. If the cast or
        // lookup throws, or finds nothing, show does nothing.
        try {
            //find the relative layout for widget locating
            relativeLayout = ((RelativeLayout) ((Activity)context).findViewById(getInsertedRelativeResourceId()));
        } catch (Exception e) {
            relativeLayout = null;
        }
        if (relativeLayout == null) {
            return;
        }
        // If an earlier view exists, it is removed first, so no copy (half-animated or not)
        // is left in the layout.
        if (mAnimationIsRunning || returnHomeView != null) {
            //try to re-create the view, clear the remain animation
            relativeLayout.removeView(returnHomeView);
            returnHomeView = null;
            mAnimationIsRunning = false;
        }
        //inflate the returning home widget
        LayoutInflater inflater = LayoutInflater.from(context);
        returnHomeView = inflater.inflate(R.layout.return_home,relativeLayout,false);
        returnHomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before the grow animation ends, or during a hide animation,
                // are dropped.
                if (!mClickAllowed) {
                    return ;
                }
                onClickListener();
            }
        });
        mClickAllowed = false;

        // Grows the button from 10% to full size around its centre.
        mScaleOutAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
                Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        mScaleOutAnimation.setInterpolator(new AccelerateInterpolator());
        mScaleOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAnimationIsRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mClickAllowed = true;
                mScaleOutAnimation = null;
                mAnimationIsRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(mScaleOutAnimation);
        as.setDuration(ANIMATION_TIME);
        // setAnimation attaches the animation without starting it. It runs once the view is added
        // and drawn, so the order of these two calls matters.
        returnHomeView.setAnimation(as);
        relativeLayout.addView(returnHomeView);
    }

    /**
     * Does nothing unless show() has found a layout and created a view.
     */
    public void hide(boolean needAnaimation) {
        if (null == relativeLayout) {
            return;
        }
        if (null == returnHomeView) {
            return;
        }

        // Without animation, the view is removed at once, but returnHomeView keeps its reference
        // until the next show() replaces it.
        if (!needAnaimation) {
            relativeLayout.removeView(returnHomeView);
            return;
        }
        // When a grow or shrink is still running, the view is removed immediately instead of
        // starting a second animation on it.
        if ( mAnimationIsRunning ) {
            relativeLayout.removeView(returnHomeView);
            mAnimationIsRunning = false;
            return;
        } else {
            mClickAllowed = false;

            // Shrinks the button from full size to nothing around its centre. The view is removed
            // only when the animation ends.
            mScaleInAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mScaleInAnimation.setInterpolator(new AccelerateInterpolator());
            mScaleInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mAnimationIsRunning = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    relativeLayout.removeView(returnHomeView);
                    mScaleOutAnimation = null;
                    mScaleInAnimation = null;
                    mAnimationIsRunning = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            AnimationSet as = new AnimationSet(true);
            as.addAnimation(mScaleInAnimation);
            as.setDuration(ANIMATION_TIME);
            returnHomeView.startAnimation(as);
        }

    }
}
