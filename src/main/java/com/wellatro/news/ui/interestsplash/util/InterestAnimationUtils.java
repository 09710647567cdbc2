/*
 * Builds the property animations for the interest splash screen: a short pulse on click, a
 * shrink-in from four times normal size, and an endless loop around the corners of a square. Only
 * clickAnimation starts its set itself. The other builders return unstarted animators, which a
 * caller can drive with changeAnimatorState by passing one of the AnimatorState constants.
 */
package com.wellatro.news.ui.interestsplash.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.util.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InterestAnimationUtils {
    /**
     * Source-only int constants for the state argument of changeAnimatorState.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimatorState {
        int START = 0;
        int RESUME = 1;
        int PAUSE = 2;
        int CANCEL = 3;
    }

    /**
     * Corner indexes for getAnimator: 0 is (0,0), 1 is (distance,0), 2 is (distance,distance) and
     * 3 is (0,distance).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FOURSIDES {
        int ZERO = 0;
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;

    }
    /**
     * One lap of the square path takes 8000 ms, and the X and Y animators share it so they stay in
     * step.
     */
    private static final int ANIMATION_DURATION = 8000;

    public static AnimatorSet clickAnimation(View target) {
        // Keyframes 1.0, 1.1, 1.1, 1.0 over 250 ms make the view grow by 10%, hold, then return to
        // normal size.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.0f, 1.1f, 1.1f, 1.0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.0f, 1.1f, 1.1f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(250);
        animSet.playTogether(anim1, anim2);
        animSet.start();
        return animSet;
    }

    public static AnimatorSet scaleAnimator(View target, long duration, long startDelay) {
        // The view starts at four times its size and shrinks to normal after startDelay, once the
        // caller starts the set.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(target, View.SCALE_X, 4f, 1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(target, View.SCALE_Y, 4f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(duration);
        animSet.setStartDelay(startDelay);
        animSet.playTogether(anim1, anim2);
        return animSet;
    }

    public static void changeAnimatorState(@AnimatorState int animatorState, Animator animator) {
        // A null animator is ignored, and state values outside the four constants fall through to
        // default and do nothing.
        if (null == animator) {
            return;
        }
        switch (animatorState) {
            case AnimatorState.START:
                animator.start();
                break;
            case AnimatorState.RESUME:
                animator.resume();
                break;
            case AnimatorState.PAUSE:
                animator.pause();
                break;
            case AnimatorState.CANCEL:
                animator.cancel();
                break;
            default:
                break;
        }
    }

    public static Animator getAnimator(View target, @FOURSIDES int startposition, boolean clockwise) {//表示按照顺时针开始运动
        // Only indexes 0 to 3 are filled, so startposition must be one of the FOURSIDES values.
        Point[] fourSidesPoint = new Point[5];
        int distance = DensityUtil.dp2pxUsingDimenId(R.dimen.ci_animation_distance);
        fourSidesPoint[0] = new Point(0, 0);
        fourSidesPoint[1] = new Point(distance, 0);
        fourSidesPoint[2] = new Point(distance, distance);
        fourSidesPoint[3] = new Point(0, distance);
        int[] realMovePointx = new int[5];
        int[] realMovePointY = new int[5];
        int realIndex = 0;
        // Offsets are taken relative to the start corner because translation is measured from the
        // view's laid-out position, so the path begins at (0,0) with no jump.
        int currentX = fourSidesPoint[startposition].getX();
        int currentY = fourSidesPoint[startposition].getY();
        if (clockwise) {//表示按照顺时针开始运动
            // Five points close the loop. For start 1, clockwise visits corners 1,2,3,0,1, which
            // gives X offsets 0,0,-d,-d,0 and Y offsets 0,d,d,0,0.
            for (int i = startposition; i <= startposition + 4; i++) {
                realIndex = i % 4;
                realMovePointx[i - startposition] = fourSidesPoint[realIndex].getX() - currentX;
                realMovePointY[i - startposition] = fourSidesPoint[realIndex].getY() - currentY;
            }
        } else {
            // Walking i downward and writing at startposition+4-i reverses the order. For start 1,
            // corners 1,0,3,2,1 are visited.
            for (int i = startposition + 4; i >= startposition; i--) {
                realIndex = i % 4;
                realMovePointx[startposition + 4 - i] = fourSidesPoint[realIndex].getX() - currentX;
                realMovePointY[startposition + 4 - i] = fourSidesPoint[realIndex].getY() - currentY;
            }
        }
        // The five values become evenly spaced keyframes, so each side of the square takes a
        // quarter of the animation's progress.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, realMovePointx[0], realMovePointx[1], realMovePointx[2], realMovePointx[3], realMovePointx[4]);
        anim1.setRepeatMode(ValueAnimator.RESTART);
        // Each child repeats forever, so the returned set never finishes on its own and is stopped
        // only by cancel.
        anim1.setRepeatCount(ValueAnimator.INFINITE);
        anim1.setDuration(ANIMATION_DURATION);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, realMovePointY[0], realMovePointY[1], realMovePointY[2], realMovePointY[3], realMovePointY[4]);
        AnimatorSet animSet = new AnimatorSet();
        anim2.setDuration(ANIMATION_DURATION);
        anim2.setRepeatMode(ValueAnimator.RESTART);
        anim2.setRepeatCount(ValueAnimator.INFINITE);
        animSet.playTogether(anim1, anim2);
        return animSet;
    }

    static class Point {
        private int x;
        private int y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
