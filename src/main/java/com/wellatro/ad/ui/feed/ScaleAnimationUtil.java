/*
 * Builds and runs a two-phase splash animation on one view. First the view is held at a scale that
 * stretches its layout height to the real screen height for a stay period. Then it shrinks back to
 * scale 1 while a point moves from (0,0) toward a target. startAnimation first prepares a
 * standalone shrink-and-move set, then starts the full stay-then-shrink set.
 * stopStayScaleAnimation can cut the stay phase short and, unless the stop came from an H5 click,
 * starts the standalone set instead. The moving point is not applied to the view here: every frame
 * goes to the ScaleAnimationListener, which is also told when the movement ends.
 */
package com.wellatro.ad.ui.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

import com.wellatro.ad.ui.event.AdScaleShowEvent;
import com.wellatro.ad.util.ScaleViewUtil;
import com.wellatro.news.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

/***
 * 优享型首页开屏动画生成工具类
 * 初始状态保持一段时间后，执行缩放位移动画
 */
public class ScaleAnimationUtil {

    /**
     * Receives every frame of the translation animators and the end notification; while null,
     * frames and the end are dropped.
     */
    private ScaleAnimationListener scaleAnimationListener;
    /**
     * Full stay-then-shrink sequence built by startAnimation; stopStayScaleAnimation ends it
     * early.
     */
    private AnimatorSet animatorSet;
    /**
     * Shrink-and-move set without a stay phase, built before the full sequence; it is started only
     * when the stay phase is stopped early for a reason other than an H5 click.
     */
    private AnimatorSet animatorScaleSet;
    /**
     * When non-null, it replaces the target point passed to startAnimation and is read again on
     * every frame.
     */
    private PointF imagePoint;
    /**
     * Set just before an early stop so the full sequence's translation end callback takes the
     * early-stop branch; that callback resets it.
     */
    private boolean stopStayAnimation;
    /**
     * True from the start to the end of the stay-phase X animator.
     */
    private boolean stayAnimationIsRunning;
    private int stopScene = ScaleViewUtil.STOP_DEFAULT;
    /**
     * Kept in step with stopScene: true only for STOP_CLICK_H5, and read by the end callbacks of
     * both sets.
     */
    private boolean isClickToH5;

    public void setScaleAnimationListener(ScaleAnimationListener scaleAnimationListener) {
        this.scaleAnimationListener = scaleAnimationListener;
    }

    public void setImagePoint(PointF imagePoint) {
        this.imagePoint = imagePoint;
    }

    /**
     * The scene is always recorded, but the sequence is cut short only while it is running and
     * still in its stay phase. The flag is set before end() so the end callbacks reached through
     * end() see the early stop.
     */
    public void stopStayScaleAnimation(int scene) {
        this.stopScene = scene;
        this.isClickToH5 = stopScene == ScaleViewUtil.STOP_CLICK_H5;
        if (animatorSet != null && animatorSet.isRunning()) {
            if (stayAnimationIsRunning) {
                stopStayAnimation = true;
                animatorSet.end();
                // For non-H5 stops the standalone set plays the remaining shrink and move, and its
                // own end callback reports animationEnd.
                if (!isClickToH5 && animatorScaleSet != null) {
                    animatorScaleSet.start();
                }
            }
        }
    }

    /**
     * Durations are in milliseconds; a null view does nothing. Example: a real screen height of
     * 2340 and a layout height of 780 give scale 3, so the view is held at 3x for staytime and
     * then shrinks to 1x over scaletime.
     */
    public void startAnimation(View oprationView, float locationX, float locationY, int staytime, int scaletime) {
        if (oprationView == null) {
            return;
        }
        // Built before the full sequence starts, so animatorScaleSet exists before any stop call
        // can start it.
        generateScaleAnimation(oprationView, locationX, locationY, scaletime);
        float scale = (float) DensityUtil.getRealSize().y / oprationView.getLayoutParams().height;
        //保证初始状态从屏幕中间开始
        oprationView.setPivotX(DensityUtil.getScreenWidth() / 2);
        // Start and end values are equal, so this phase only holds the enlarged scale for
        // staytime.
        ObjectAnimator scaleCloudX_1 = ObjectAnimator.ofFloat(oprationView, View.SCALE_X, scale, scale);
        scaleCloudX_1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                stayAnimationIsRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                stayAnimationIsRunning = false;
                // An H5 click skips the video-end report, but SHOW_END is posted either way.
                if (!isClickToH5) {
                    ScaleViewUtil.newInstance().reportScaleVideoEnd(true);
                }
                EventBus.getDefault().post(new AdScaleShowEvent(AdScaleShowEvent.SHOW_END));
            }
        });
        ObjectAnimator scaleCloudY_1 = ObjectAnimator.ofFloat(oprationView, View.SCALE_Y, scale, scale);
        scaleCloudX_1.setDuration(staytime);
        scaleCloudY_1.setDuration(staytime);
        ObjectAnimator scaleCloudX_2 = ObjectAnimator.ofFloat(oprationView, View.SCALE_X, scale, 1f);
        ObjectAnimator scaleCloudY_2 = ObjectAnimator.ofFloat(oprationView, View.SCALE_Y, scale, 1f);
        scaleCloudX_2.setDuration(scaletime);
        scaleCloudY_2.setDuration(scaletime);
        // The end point given here is ignored by the evaluator whenever imagePoint is set.
        ValueAnimator mTranslateAnimator = ValueAnimator.ofObject(new TranslateEvaluator(), new PointF(0, 0), new PointF(locationX, locationY));
        mTranslateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (scaleAnimationListener != null) {
                    scaleAnimationListener.animationUpdate(animation);
                }
            }
        });
        mTranslateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After an early stop, an H5 click only clears the playing flag and skips
                // animationEnd. Other early stops do nothing here, because the standalone set
                // reports the end.
                if (stopStayAnimation) {
                    stopStayAnimation = false;
                    if (isClickToH5) {
                        //首页缩放动画点击h5页面不把View设置隐藏
                        ScaleViewUtil.newInstance().setAnimationPlaying(false);
                        return;
                    }
                } else {
                    ScaleViewUtil.newInstance().setAnimationPlaying(false);
                    if (scaleAnimationListener != null) {
                        scaleAnimationListener.animationEnd(isClickToH5);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mTranslateAnimator.setDuration(scaletime);
        animatorSet = new AnimatorSet();
        animatorSet.play(scaleCloudX_1).with(scaleCloudY_1);
        // Stay X and Y run together; the translation and shrink start together once the stay X
        // animator finishes.
        animatorSet.play(mTranslateAnimator).with(scaleCloudX_2).with(scaleCloudY_2).after(scaleCloudX_1);
        animatorSet.start();
    }

    /**
     * Builds the second phase of startAnimation as a separate set but does not start it. Its end
     * callback always clears the playing flag and notifies the listener, passing isClickToH5 as
     * recorded by the stop call.
     */
    private void generateScaleAnimation(View oprationView, float locationX, float locationY, int scaletime) {
        if (oprationView == null) {
            return;
        }
        float scale = (float) DensityUtil.getRealSize().y / oprationView.getLayoutParams().height;
        // Pivot X here is the screen width divided by the scale, e.g. 1080 / 3 = 360 pixels,
        // unlike the half-width pivot of the full sequence.
        oprationView.setPivotX(DensityUtil.getScreenWidth() / scale);
        ObjectAnimator scaleCloudX_2 = ObjectAnimator.ofFloat(oprationView, View.SCALE_X, scale, 1f);
        ObjectAnimator scaleCloudY_2 = ObjectAnimator.ofFloat(oprationView, View.SCALE_Y, scale, 1f);
        scaleCloudX_2.setDuration(scaletime);
        scaleCloudY_2.setDuration(scaletime);
        ValueAnimator mTranslateAnimator = ValueAnimator.ofObject(new TranslateEvaluator(), new PointF(0, 0), new PointF(locationX, locationY));
        mTranslateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (scaleAnimationListener != null) {
                    scaleAnimationListener.animationUpdate(animation);
                }
            }
        });
        mTranslateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ScaleViewUtil.newInstance().setAnimationPlaying(false);
                if (scaleAnimationListener != null) {
                    scaleAnimationListener.animationEnd(isClickToH5);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mTranslateAnimator.setDuration(scaletime);
        animatorScaleSet = new AnimatorSet();
        animatorScaleSet.play(mTranslateAnimator).with(scaleCloudX_2).with(scaleCloudY_2);
    }

    /**
     * Linear interpolation from start to target. Example: start (0,0), target (200,-100) and
     * fraction 0.25 give (50,-25).
     */
    class TranslateEvaluator implements TypeEvaluator<PointF> {

        //每次执行动画，就会获取到不同的fraction，根据变化率计算出此时的PointF对象
        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            float endValueX = 0, endValueY = 0;
            if (imagePoint == null) {
                endValueX = endValue.x;
                endValueY = endValue.y;
            } else {
                endValueX = imagePoint.x;
                endValueY = imagePoint.y;
            }
            PointF point = new PointF();
            point.x = startValue.x + (endValueX - startValue.x) * fraction;
            point.y = startValue.y + (endValueY - startValue.y) * fraction;
            return point;
        }
    }

    /**
     * animationUpdate receives the translation animator, whose animated value is a PointF.
     * animationEnd receives whether the stop was an H5 click.
     */
    public interface ScaleAnimationListener {
        void animationUpdate(ValueAnimator animation);

        void animationEnd(boolean isClickH5);
    }
}
