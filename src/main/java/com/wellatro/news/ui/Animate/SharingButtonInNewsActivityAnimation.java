/*
 * Plays a four-stage bounce on the share button and swaps in the white share icon partway through.
 * Each stage is started from a listener on the previous one: scale-up 1→1.1 over 50 ms, whose
 * start launches scale-down 1.1→0 over 150 ms. The end of scale-down launches bounce-in 0→1.22
 * over 250 ms, which swaps the icon when it starts, and its end launches settle 1.22→1 over 100
 * ms. Every stage scales about the button's centre.
 */
package com.wellatro.news.ui.Animate;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.wellatro.news.R;

public class SharingButtonInNewsActivityAnimation {

    /**
     * Animates the share button, swapping its icon to the share icon while it bounces
     */
    public static void showAnimation(final View mBtnShare) {
        // Below API 21 nothing runs, and the button keeps its old icon and padding.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }

        // A pivot type of 1 is Animation.RELATIVE_TO_SELF, so 0.5/0.5 is the view's centre.
        final ScaleAnimation scaleUp = new ScaleAnimation(1.0F, 1.1f, 1.0F, 1.1f, 1, 0.5F, 1, 0.5F);
        scaleUp.setInterpolator(new AccelerateInterpolator());

        // The button shrinks to nothing, so the icon change at the next stage is never seen
        // mid-size.
        final ScaleAnimation scaleDown = new ScaleAnimation(1.1f, 0, 1.1f, 0, 1, 0.5F, 1, 0.5F);
        scaleDown.setInterpolator(new AccelerateInterpolator());

        final Runnable swapToShareIcon = new Runnable() {
            @Override
            public void run() {
                int leftPaddingDp = 14;
                int rightPaddingDp = 17;

                Resources r = mBtnShare.getContext().getResources();
                float scale = r.getDisplayMetrics().density;
                // The dp values become pixels and then lose 18 px each; at density 3 this gives 24
                // px left and 33 px right. The cast means mBtnShare must be an ImageView, or this
                // stage throws.
                mBtnShare.setPadding((int) (leftPaddingDp * scale) - 18, 0, (int) (rightPaddingDp * scale) - 18, 0);
                ((ImageView) mBtnShare).setImageDrawable(mBtnShare.getContext().getResources().getDrawable(R.drawable.news_share_white));
            }
        };

        // The swap runs as this stage starts, while the button is still at scale 0.
        final ScaleAnimation bounceIn = new ScaleAnimation(0.0F, 1.22f, 0.0F, 1.22f, 1, 0.5F, 1, 0.5F);
        bounceIn.setInterpolator(new AccelerateInterpolator());

        final ScaleAnimation settle = new ScaleAnimation(1.22f, 1, 1.22f, 1, 1, 0.5F, 1, 0.5F);
        settle.setInterpolator(new AccelerateInterpolator());

        final Runnable startSettle = new Runnable() {
            @Override
            public void run() {
                // Settle has no listener, so the sequence ends here with the button at scale 1 and
                // showing the share icon.
                AnimationSet settleAnimation = new AnimationSet(true);
                settleAnimation.addAnimation(settle);
                settleAnimation.setDuration(100);
                mBtnShare.setAnimation(settleAnimation);
            }
        };

        final Runnable startBounceIn = new Runnable() {
            @Override
            public void run() {
                AnimationSet bounceInAnimation = new AnimationSet(true);
                bounceIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        swapToShareIcon.run();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startSettle.run();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                bounceInAnimation.addAnimation(bounceIn);
                bounceInAnimation.setDuration(250);
                mBtnShare.setAnimation(bounceInAnimation);
            }
        };

        final Runnable startScaleDown = new Runnable() {
            @Override
            public void run() {
                AnimationSet scaleDownAnimation = new AnimationSet(true);
                scaleDown.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startBounceIn.run();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                scaleDownAnimation.addAnimation(scaleDown);
                scaleDownAnimation.setDuration(150);
                mBtnShare.setAnimation(scaleDownAnimation);
            }
        };

        // The first stage runs immediately on the calling thread; setAnimation starts on the
        // view's next draw, which the requestLayout call prompts.
        new Runnable() {
            @Override
            public void run() {
                AnimationSet scaleUpAnimation = new AnimationSet(true);
                scaleUpAnimation.addAnimation(scaleUp);
                scaleUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Scale-down is launched as soon as scale-up begins, and setAnimation
                        // replaces scale-up on the view at that moment.
                        startScaleDown.run();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                scaleUpAnimation.setDuration(50);
                mBtnShare.requestLayout();
                mBtnShare.setAnimation(scaleUpAnimation);
            }
        }.run();
    }
}
