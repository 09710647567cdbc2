/*
 * Wraps Android view animations and property animators behind static helpers. The show, hide and
 * make-invisible helpers load an XML animation and change the view's visibility first. They skip
 * the call when the view is already in the target state, and apply a duration override or listener
 * only when one is given. The color helpers share getColorAnimator, which handles reversal and a
 * 500 ms default, and push each animated ARGB value into the view. The other helpers build scale,
 * rotate, shake and height animations directly, and shakeAnimator returns an unstarted
 * ObjectAnimator for the caller to run.
 */
package com.wellatro.news.util;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.IntRange;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.wellatro.commonutil.R;

public class AnimationUtil {

    public static void hahaha() {

    }

    /**
     * Grows the view to 1.5 times its size around its center over 300 ms. Because fillAfter is
     * false, the view snaps back to its normal size when done. Clearing first restarts a scale
     * that is already running.
     */
    public static void scaleView(View v) {

        Animation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(false);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        v.clearAnimation();
        v.startAnimation(animation);
    }

    /**
     * Uses the same center-pivot scale with caller-chosen start and end factors. Unlike the
     * single-argument version, it does not call clearAnimation first.
     */
    public static void scaleView(View v, float x1, float x2, float y1, float y2) {

        Animation animation = new ScaleAnimation(x1, x2, y1, y2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(false);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        v.startAnimation(animation);
    }

    /**
     * Rotates around the view's center at constant speed. An end angle smaller than the start
     * angle turns counter-clockwise.
     */
    public static void rotateView(View v, @IntRange(from = 0, to = 360) int startAngle, @IntRange(from = 0, to = 360) int endAngle, long durationMs) {

        Animation animation = new RotateAnimation(startAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(false);
        animation.setDuration(durationMs);
        animation.setInterpolator(new LinearInterpolator());
        v.startAnimation(animation);
    }

    public static void doFadeInAnimation(View view) {
        doFadeInAnimation(view, 300, null, InterpolatorType.DEC);
    }

    public static void doFadeInAnimation(View view, int duration, Animation.AnimationListener listener, InterpolatorType interpolatorType) {
        doInAnimation(view, duration, R.anim.fade_in, listener, InterpolatorType.NONE);
    }

    public static void doFadeOutAnimation(View view) {
        doFadeOutAnimation(view, 300, null, InterpolatorType.DEC);
    }

    public static void doFadeOutAnimation(View view, int duration, Animation.AnimationListener listener, InterpolatorType interpolatorType) {
        doOutAnimation(view, duration, R.anim.fade_out, listener, InterpolatorType.NONE);
    }

    public static void doFadeInvisibleAnimation(View view) {
        doFadeInvisibleAnimation(view, 300, null, InterpolatorType.DEC);
    }

    public static void doFadeInvisibleAnimation(View view, int duration, Animation.AnimationListener listener, InterpolatorType interpolatorType) {
        doInvisibleAnimation(view, duration, R.anim.fade_out, listener, InterpolatorType.NONE);
    }

    public static void doTranslateOutAnimation(View view, int duration, Animation.AnimationListener listener, InterpolatorType interpolatorType) {
        doOutAnimation(view, duration, R.anim.slide_out_right, listener, InterpolatorType.NONE);
    }

    public static void doSlideInFromBottomAnimation(View view, int duration, Animation.AnimationListener listener, InterpolatorType interpolatorType) {
        doInAnimation(view, duration, R.anim.slide_in_from_bot, listener, InterpolatorType.NONE);
    }

    public static void doSlideOutToBottomAnimation(View view, int duration, Animation.AnimationListener listener, InterpolatorType interpolatorType) {
        doOutAnimation(view, duration, R.anim.slide_out_to_bot, listener, InterpolatorType.NONE);
    }

    public static void doSlideInFromRightAnimation(View view, int duration, Animation.AnimationListener listener, InterpolatorType interpolatorType) {
        doInAnimation(view, duration, R.anim.slide_in_right, listener, InterpolatorType.NONE);
    }

    public static void doSlideOutToRightAnimation(View view, int duration, Animation.AnimationListener listener, InterpolatorType interpolatorType) {
        doOutAnimation(view, duration, R.anim.slide_out_right, listener, InterpolatorType.NONE);
    }

    /**
     * Shared by the show helpers. It returns at once for a null view or one that is already
     * VISIBLE, so a repeated call neither restarts nor stacks the animation. The view is made
     * visible before the animation starts so that it is drawn while fading or sliding in.
     */
    private static void doInAnimation(View view, int duration, int animId, Animation.AnimationListener listener, InterpolatorType interpolatorType) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }

        view.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(ContextUtil.getContext(), animId);

        // A negative duration keeps the duration defined in the XML resource. Zero is applied as
        // given.
        if (duration >= 0) {
            anim.setDuration(duration);
        }

        if (listener != null) {
            anim.setAnimationListener(listener);
        }

        addInterpolator(anim, interpolatorType);

        view.startAnimation(anim);
    }

    /**
     * Mirrors doInAnimation for hiding. A null or already GONE view is ignored; otherwise the view
     * is set to GONE and the out animation is started on it.
     */
    public static void doOutAnimation(View view, int duration, int animId, Animation.AnimationListener listener, InterpolatorType interpolatorType) {

        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.GONE) {
            return;
        }

        view.setVisibility(View.GONE);

        Animation anim = AnimationUtils.loadAnimation(ContextUtil.getContext(), animId);

        if (duration >= 0) {
            anim.setDuration(duration);
        }

        if (listener != null) {
            anim.setAnimationListener(listener);
        }

        addInterpolator(anim, interpolatorType);

        view.startAnimation(anim);
    }

    /**
     * Works like doOutAnimation but ends in INVISIBLE, so the view keeps its space in the layout.
     */
    private static void doInvisibleAnimation(View view, int duration, int animId, Animation.AnimationListener listener, InterpolatorType interpolatorType) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.INVISIBLE) {
            return;
        }

        view.setVisibility(View.INVISIBLE);

        Animation anim = AnimationUtils.loadAnimation(ContextUtil.getContext(), animId);

        if (duration >= 0) {
            anim.setDuration(duration);
        }

        if (listener != null) {
            anim.setAnimationListener(listener);
        }

        addInterpolator(anim, interpolatorType);

        view.startAnimation(anim);
    }

    /**
     * 背景颜色从 startColor 渐变到 endColor, 当 reverse = true 的时候倒过来
     *
     * @param target      动画作用的 view
     * @param duration    动画的持续时间, 小于 0 的情况下默认为 500
     * @param reverse     是否倒置动画
     * @param startColor  起始颜色, 0xAARRGGBB 格式 (A-透明度 R-红 G-绿 B-蓝)
     * @param endColor    终止颜色, 0xAARRGGBB
     */
    public static void doBackgroundColorAnimation(final View target, int duration, boolean reverse, int startColor, int endColor) {

        if (target == null) return;
        // The update listener reads the animator captured here. The Integer cast holds because
        // ArgbEvaluator produces packed ARGB ints.
        ValueAnimator animator = getColorAnimator(duration, reverse, startColor, endColor);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * 文字颜色从startColor渐变到endColor, 当reverse = true 的时候倒过来
     *
     * @param target      动画作用的view
     * @param duration    动画的持续时间, 小于0的情况下默认为500
     * @param reverse     是否倒置动画
     * @param startColor  起始颜色, 0xAARRGGBB
     * @param endColor    终止颜色, 0xAARRGGBB
     */
    public static void doTextColorAnimation(final TextView target, int duration, boolean reverse, final int startColor, int endColor) {

        if (target == null) return;
        ValueAnimator animator = getColorAnimator(duration, reverse, startColor, endColor);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setTextColor((int) animator.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Reverse only swaps the endpoints: red to blue with reverse true animates blue to red. A
     * negative duration becomes 500 ms, while zero is kept and finishes at once.
     */
    private static ValueAnimator getColorAnimator(int duration, boolean reverse, int startColor, int endColor) {
        ValueAnimator animator;
        if (reverse)
            animator = ValueAnimator.ofObject(new ArgbEvaluator(), endColor, startColor);
        else
            animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        animator.setDuration(duration >= 0 ? duration : 500);
        return animator;
    }

    /**
     * 控件摇晃动画
     * @param viewWidth               需要进行动画的view宽
     * @param viewHeight              需要进行动画的view高
     * @param duration                动画时间
     * @param times                   动画次数
     **/
    public static void doShakeAnimation(View view, int viewHeight, int viewWidth, int duration, int times) {
        // The pivot is the horizontal center of the bottom edge, so the view rocks between +5 and
        // -5 degrees around that point. In REVERSE mode with a repeat count of times, the swing
        // plays times + 1 passes; for example, times 3 gives four alternating swings.
        RotateAnimation animation = new RotateAnimation(5.0f, -5.0f, viewWidth / 2.0f, viewHeight);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(duration);
        animation.setRepeatCount(times);
        animation.setRepeatMode(Animation.REVERSE);
        //开启硬件加速
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        view.startAnimation(animation);
    }

    /**
     * Maps the enum to a fresh interpolator. NONE and any unmatched value fall back to linear.
     */
    private static void addInterpolator(Animation anim, InterpolatorType type) {

        switch (type) {
            case ACC:
                anim.setInterpolator(new AccelerateInterpolator());
                break;
            case DEC:
                anim.setInterpolator(new DecelerateInterpolator());
                break;
            case ACC_DEC:
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                break;
            case BOUNCE:
                anim.setInterpolator(new BounceInterpolator());
                break;
            case OVERSHOOT:
                anim.setInterpolator(new OvershootInterpolator());
                break;
            case NONE:
            default:
                anim.setInterpolator(new LinearInterpolator());
                break;
        }
    }

    public static void expandAnimation(final View targetView, final int startHeight, final int endHeight, int duration, Animation.AnimationListener listener) {
        Animation anim = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height moves linearly with interpolated time, and the final frame is pinned to
                // endHeight so integer truncation cannot leave it short. For example, 0 to 100 at
                // 0.333 gives 33, and exactly 100 at 1. The height is written into the view's
                // existing LayoutParams, so the view must already have them.
                final int newHeight = interpolatedTime == 1 ? endHeight : (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
                ViewGroup.LayoutParams lp = targetView.getLayoutParams();
                lp.height = newHeight;
                targetView.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Reports that the animation changes the view's bounds, since it resizes through
                // layout rather than through a transform.
                return true;
            }
        };

        // The listener is set even when it is null. Clearing first cancels any animation running
        // on the view before this one starts.
        anim.setDuration(duration);
        anim.setAnimationListener(listener);
        targetView.clearAnimation();
        targetView.startAnimation(anim);

    }

    /**
     * Loads the clockwise 360 rotation resource but forces one 500 ms linear turn, overriding the
     * duration and repeat count from the XML.
     */
    public static void refreshImageAnimation(Context context, View view, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_cw_360);
        animation.setFillAfter(false);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        animation.setInterpolator(new LinearInterpolator());
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }

    /**
     * 摇晃动画
     */
    public static ObjectAnimator shakeAnimator(View view, int translateXBy, long duration, int repeatCount) {
        // Moves translationX from 0 to translateXBy, and REVERSE repeats bring it back:
        // repeatCount 1 goes out and returns to 0. Nothing is started here; the caller must call
        // start().
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, translateXBy).setDuration(duration);
        translationAnimator.setRepeatCount(repeatCount);
        translationAnimator.setRepeatMode(ValueAnimator.REVERSE);
        return translationAnimator;
    }

    /**
     * Selects the interpolator in addInterpolator; NONE means linear.
     */
    public enum InterpolatorType {
        NONE, ACC, DEC, ACC_DEC, BOUNCE, OVERSHOOT
    }

}
