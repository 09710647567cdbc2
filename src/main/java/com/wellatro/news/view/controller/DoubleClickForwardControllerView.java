/*
 * Overlay layered on a video player that reacts to player lifecycle callbacks and taps.
 * Construction inflates a layout, looks up the arrow, text, hint and mask views, and makes them
 * all transparent or invisible. Lifecycle callbacks turn the mAllowForward flag on and off, and
 * onSingleTap reads that flag before dismissing the hint. A double tap asks the presenter to
 * toggle play and pause. The seek helpers ask the presenter to step the video and play a staggered
 * three-arrow fade with a dimming mask, using per-direction counters so repeated taps keep seeking
 * without restarting an animation that is already running.
 */
package com.wellatro.news.view.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.video.R;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

public class DoubleClickForwardControllerView extends FrameLayout implements IBaseVideoControllerView {
    /**
     * Amount passed to the presenter's doVideoForward and doVideoBackward on every seek call; its
     * unit is whatever those presenter methods take.
     */
    private static final int STEP = 10;

    /**
     * Alpha bounds for every fade here: views are hidden at 0 and fully shown at 1.
     */
    private static final float ALPHA_MIN = 0.0F;
    private static final float ALPHA_MAX = 1.0F;
    private ImageView mBackwardLeftArrow;
    private ImageView mBackwardMidArrow;
    private ImageView mBackwardRightArrow;
    private ImageView mForwardLeftArrow;
    private ImageView mForwardMidArrow;
    private ImageView mForwardRightArrow;
    private TextView mBackwardText;
    private TextView mForwardText;
    private TextView mHint;
    private FrameLayout mMask;

    /**
     * Number of backward arrow animations still running. It is set to 3 when a backward sequence
     * starts, lowered by each arrow animator's end, clamped at 0, and zeroed on cancel; while it
     * is above 0, a new backward tap seeks without restarting the animation.
     */
    private int backwardAnimatingCount;
    /**
     * Animators are created lazily once and then reused, so they stay bound to the views passed on
     * the first seek call.
     */
    private ObjectAnimator backwardFirstAnimation;
    private ObjectAnimator backwardSecondAnimation;
    private ObjectAnimator backwardThirdAnimation;
    private ObjectAnimator backwardTextAnimation;

    /**
     * Same counter as backwardAnimatingCount, driven by the forward arrow animators.
     */
    private int forwardAnimatingCount;
    private ObjectAnimator forwardFirstAnimation;
    private ObjectAnimator forwardSecondAnimation;
    private ObjectAnimator forwardThirdAnimation;
    private ObjectAnimator forwardTextAnimation;
    /**
     * Hint and mask animators are also built lazily on first use, so they may still be null when
     * cancelAnimation runs.
     */
    private ObjectAnimator hintAnimation;
    private ObjectAnimator maskShowAnimation;
    private ObjectAnimator maskHideAnimation;

    /**
     * Set true on video switch, play, resume and drag end, and false on release, completion and
     * error; onSingleTap ignores taps while it is false.
     */
    private boolean mAllowForward;

    private IVideoPresenter mVideoPresenter;
    @Override
    public void setPresenter(IVideoPresenter p) {
        mVideoPresenter = p;
    }

    public DoubleClickForwardControllerView(@NonNull Context context) {
        super(context);
        // All three constructors run the same setup, so the child views exist before any callback
        // arrives.
        init();
    }

    public DoubleClickForwardControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoubleClickForwardControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: widgets can only be found after the layout is inflated into this view, and
     * initWidgets dereferences the fields that inflateWidgets fills.
     */
    private void init() {
        inflateLayout();
        inflateWidgets();
        initWidgets();
    }

    @Override
    public void inflateLayout() {
        // Attaches the inflated layout directly to this FrameLayout as its parent.
        inflate(getContext(), R.layout.video_double_click_forward_controller_view, this);
    }

    @Override
    public void inflateWidgets() {
        // The casts throw ClassCastException if an id refers to another view type, and an id
        // missing from the layout leaves its field null, which makes initWidgets throw.
        mBackwardLeftArrow = (ImageView) findViewById(R.id.backward_left_arrow);
        mBackwardMidArrow = (ImageView) findViewById(R.id.backward_mid_arrow);
        mBackwardRightArrow = (ImageView) findViewById(R.id.backward_right_arrow);
        mForwardLeftArrow = (ImageView) findViewById(R.id.forward_left_arrow);
        mForwardMidArrow = (ImageView) findViewById(R.id.forward_mid_arrow);
        mForwardRightArrow = (ImageView) findViewById(R.id.forward_right_arrow);
        mBackwardText = (TextView) findViewById(R.id.backward_text);
        mForwardText = (TextView) findViewById(R.id.forward_text);
        mHint = (TextView) findViewById(R.id.hint);
        mMask = (FrameLayout) findViewById(R.id.mask);
    }

    @Override
    public void initWidgets() {
        // Everything starts hidden; the fades raise alpha themselves when they run, and the hint
        // is controlled by visibility rather than alpha.
        mBackwardLeftArrow.setAlpha(ALPHA_MIN);
        mBackwardMidArrow.setAlpha(ALPHA_MIN);
        mBackwardRightArrow.setAlpha(ALPHA_MIN);
        mForwardLeftArrow.setAlpha(ALPHA_MIN);
        mForwardMidArrow.setAlpha(ALPHA_MIN);
        mForwardRightArrow.setAlpha(ALPHA_MIN);
        mBackwardText.setAlpha(ALPHA_MIN);
        mForwardText.setAlpha(ALPHA_MIN);
        mMask.setAlpha(ALPHA_MIN);
        mHint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void canFullScreen(boolean b) {

    }

    @Override
    public void showQualities() {

    }

    @Override
    public void hideQualities() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {
        // Cancelling fires each animator's cancel listener, which clears its view; the counters
        // are zeroed as well, so the next seek replays a full animation even for animators never
        // built.
        cancelAnimation();
        forwardAnimatingCount = 0;
        backwardAnimatingCount = 0;
    }

    @Override
    public void onPreProcessVideoUrl(IVideoData videoData) {

    }

    @Override
    public void switchFullScreen(IVideoData videoData, boolean isVideoComplete) {

    }

    @Override
    public void switchNormalScreen(IVideoData videoData, boolean isVideoComplete) {

    }

    @Override
    public void onVideoSwitch(IVideoData videoData) {
        mAllowForward = true;
    }

    @Override
    public void onVideoRelease() {
        mAllowForward = false;
    }

    @Override
    public void onWifiPlayRefused() {

    }

    @Override
    public void onVideoPreparing(IVideoData videoData) {

    }

    @Override
    public void onVideoPlay(IVideoData videoData) {
        // Skipped for auto-play and once hasShownVideoDoubleClickForwardTip reports true;
        // otherwise the tip manager is told through markShowVideoDoubleClickForward(true).
        if (!videoData.isAuto() && !PopupTipsManager.getInstance().hasShownVideoDoubleClickForwardTip()) {
            PopupTipsManager.getInstance().markShowVideoDoubleClickForward(true);
        }
        mAllowForward = true;
    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onVideoResume(IVideoData videoData) {
        mAllowForward = true;
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete(IVideoData videoData) {
        mAllowForward = false;
    }

    @Override
    public boolean onConfirmBeforePlay(IVideoData videoData) {
        return true;
    }

    @Override
    public void onConfirmFailed() {
        // A failed confirmation removes the overlay from layout entirely.
        setVisibility(GONE);
    }

    @Override
    public void onConfirmed(IVideoData videoData) {
        // Videos flagged as inter-ads hide this overlay; every other confirmed video shows it.
        setVisibility(videoData.isInterAd() ? GONE : VISIBLE);
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public void onVideoError() {
        mAllowForward = false;
    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void onVideoVolumeMute() {

    }

    @Override
    public void onVideoVolumeUnMute() {

    }

    @Override
    public void onVideoBufferStart() {

    }

    @Override
    public void onVideoBufferEnd(boolean isControllerViewShowing, boolean isVideoComplete) {

    }

    @Override
    public void onVideoDragStart() {

    }

    @Override
    public void onVideoDragEnd(int position) {
        mAllowForward = true;
    }

    @Override
    public void onVideoSeek(long position) {

    }

    @Override
    public void onVideoProgress(long position, long duration, int percentBuffered) {

    }

    @Override
    public void show(boolean needAnimation, int timeout) {

    }

    @Override
    public void hide(boolean needAnimation) {

    }

    @Override
    public void onTouchProgressChange(String position) {

    }

    @Override
    public void onTouchProgressStart(String originalPosition, String targetPosition) {

    }

    @Override
    public void onTouchProgressStop() {

    }

    @Override
    public void onBrightChangeStart() {

    }

    @Override
    public void onVolumeChangeStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void hideVideoView() {
        setVisibility(GONE);
    }

    @Override
    public void showVideoView() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onSingleTap() {
        // Taps are ignored while mAllowForward is false, for example after completion or an error,
        // until play, resume, switch or drag end enables it again.
        if (!mAllowForward) {
            return;
        }
        // Acts only while the tip is not yet recorded as shown and the hint is visible; the hint
        // fade is cancelled first so it does not keep running after the hint is hidden.
        if (!PopupTipsManager.getInstance().hasShownVideoDoubleClickForwardTip() && mHint.getVisibility() == VISIBLE) {
            if (hintAnimation != null) {
                hintAnimation.cancel();
            }
            mHint.setVisibility(INVISIBLE);
        }
    }

    /**
     * mVideoPresenter is null until setPresenter runs, so a double tap before that throws.
     */
    @Override
    public void onDoubleTap(MotionEvent e) {
        // 双击任意位置都是播放/暂停
        mVideoPresenter.onPlayPauseClick();
    }

    /**
     * Fades the hint from opaque to clear over 500 ms, making it visible when the fade starts and
     * invisible on end or cancel. The delay is stored only when the animator is first built, so
     * later calls reuse the first delay whatever they pass.
     */
    private void startHintAnimation(long delay) {
        if (hintAnimation == null) {
            hintAnimation = ObjectAnimator.ofFloat(mHint, "alpha", ALPHA_MAX, ALPHA_MIN).setDuration(500);
            hintAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mHint.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mHint.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mHint.setVisibility(INVISIBLE);
                }
            });
            hintAnimation.setStartDelay(delay);
        }
        hintAnimation.start();
    }

    /**
     * The show fade runs from 0 to 1 over 200 ms, while the hide fade starts at the same moment
     * with a 600 ms delay and runs from 1 to 0 between 600 and 800 ms. This leaves the mask fully
     * shown from 200 to 600 ms. Cancelling either fade clears the mask.
     */
    private void startMaskAnimation() {
        if (maskShowAnimation == null) {
            maskShowAnimation = ObjectAnimator.ofFloat(mMask, "alpha", ALPHA_MIN, ALPHA_MAX).setDuration(200);
            maskShowAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    mMask.setAlpha(ALPHA_MIN);
                }
            });
        }
        maskShowAnimation.start();

        if (maskHideAnimation == null) {
            maskHideAnimation = ObjectAnimator.ofFloat(mMask, "alpha", ALPHA_MAX, ALPHA_MIN).setDuration(200);
            maskHideAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    mMask.setAlpha(ALPHA_MIN);
                }
            });
            maskHideAnimation.setStartDelay(600);
        }
        maskHideAnimation.start();
    }

    /**
     * Always seeks back by STEP, but restarts the animation only when no backward animation is
     * running. The third view fades first, the second after 200 ms and the first after 400 ms,
     * each over 600 ms, so the counter returns to 0 about 1000 ms after the start. Forward
     * animations are cancelled first, which zeroes the forward counter through its cancel
     * listener.
     */
    private void startBackwardAnimation(View first, View second, View third) {
        mVideoPresenter.doVideoBackward(STEP);
        if (backwardAnimatingCount == 0) {
            startMaskAnimation();
            cancelForwardAnimation();
            // Set before starting so each of the three arrow end callbacks lowers it by one.
            backwardAnimatingCount = 3;
            initBackwardAnimation(first, second, third);
            backwardThirdAnimation.start();
            // Delays are reapplied on every start; the third animator gets none and starts
            // immediately.
            backwardSecondAnimation.setStartDelay(200);
            backwardSecondAnimation.start();
            backwardFirstAnimation.setStartDelay(400);
            backwardFirstAnimation.start();
            // The text becomes opaque at once and then fades over 500 ms, starting at 400 ms.
            mBackwardText.setAlpha(ALPHA_MAX);
            backwardTextAnimation.setStartDelay(400);
            backwardTextAnimation.start();
        }
    }

    /**
     * Builds each animator only once; the false flag wires the arrow listeners to
     * backwardAnimatingCount.
     */
    private void initBackwardAnimation(View first, View second, View third) {
        if (backwardFirstAnimation == null) {
            backwardFirstAnimation = initImageAnimation(false, first);
        }
        if (backwardSecondAnimation == null) {
            backwardSecondAnimation = initImageAnimation(false, second);
        }
        if (backwardThirdAnimation == null) {
            backwardThirdAnimation = initImageAnimation(false, third);
        }
        if (backwardTextAnimation == null) {
            backwardTextAnimation = initTextAnimation(false, mBackwardText);
        }
    }

    /**
     * The null checks cover animators that have not been built because no backward seek has run
     * yet.
     */
    private void cancelBackwardAnimation() {
        if (backwardFirstAnimation != null) {
            backwardFirstAnimation.cancel();
        }
        if (backwardSecondAnimation != null) {
            backwardSecondAnimation.cancel();
        }
        if (backwardThirdAnimation != null) {
            backwardThirdAnimation.cancel();
        }
        if (backwardTextAnimation != null) {
            backwardTextAnimation.cancel();
        }
    }

    /**
     * Mirror of startBackwardAnimation with the arrow order reversed: the first view fades first
     * and the third last, and backward animations are cancelled instead.
     */
    private void startForwardAnimation(View first, View second, View third) {
        mVideoPresenter.doVideoForward(STEP);

        if (forwardAnimatingCount == 0) {
            startMaskAnimation();
            cancelBackwardAnimation();
            forwardAnimatingCount = 3;
            initForwardAnimation(first, second, third);
            forwardFirstAnimation.start();
            forwardSecondAnimation.setStartDelay(200);
            forwardSecondAnimation.start();
            forwardThirdAnimation.setStartDelay(400);
            forwardThirdAnimation.start();
            mForwardText.setAlpha(ALPHA_MAX);
            forwardTextAnimation.setStartDelay(400);
            forwardTextAnimation.start();
        }
    }

    private void cancelForwardAnimation() {
        if (forwardFirstAnimation != null) {
            forwardFirstAnimation.cancel();
        }
        if (forwardSecondAnimation != null) {
            forwardSecondAnimation.cancel();
        }
        if (forwardThirdAnimation != null) {
            forwardThirdAnimation.cancel();
        }
        if (forwardTextAnimation != null) {
            forwardTextAnimation.cancel();
        }
    }

    /**
     * Builds the forward animators once; the true flag wires the arrow listeners to
     * forwardAnimatingCount.
     */
    private void initForwardAnimation(View first, View second, View third) {
        if (forwardFirstAnimation == null) {
            forwardFirstAnimation = initImageAnimation(true, first);
        }
        if (forwardSecondAnimation == null) {
            forwardSecondAnimation = initImageAnimation(true, second);
        }
        if (forwardThirdAnimation == null) {
            forwardThirdAnimation = initImageAnimation(true, third);
        }
        if (forwardTextAnimation == null) {
            forwardTextAnimation = initTextAnimation(false, mForwardText);
        }
    }

    /**
     * Fades a view from 1 to 0 over 600 ms, with a listener tied to the counter for the given
     * direction. On start the view is forced opaque; on end it is cleared and the counter is
     * lowered, never below 0; on cancel it is cleared and the counter is zeroed so a later tap
     * starts afresh. Example: after a start at 3, three normal ends give 2, 1 and then 0.
     */
    private ObjectAnimator initImageAnimation(boolean forward, final View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", ALPHA_MAX, ALPHA_MIN).setDuration(600);
        objectAnimator.addListener(forward ? new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                view.setAlpha(ALPHA_MAX);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                forwardAnimatingCount = 0;
                view.setAlpha(ALPHA_MIN);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(ALPHA_MIN);
                forwardAnimatingCount--;
                // The clamp stops the end callback that Android sends after a cancel, which has
                // already zeroed the count, from driving it to -1.
                if (forwardAnimatingCount < 0) {
                    forwardAnimatingCount = 0;
                }
            }
        } : new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setAlpha(ALPHA_MAX);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                backwardAnimatingCount = 0;
                view.setAlpha(ALPHA_MIN);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(ALPHA_MIN);
                backwardAnimatingCount--;
                if (backwardAnimatingCount < 0) {
                    backwardAnimatingCount = 0;
                }
            }
        });
        return objectAnimator;
    }

    /**
     * Fades text from 1 to 0 over 500 ms, and a cancel leaves it clear. It keeps no counter, so
     * text fades never hold back a new seek.
     */
    private static ObjectAnimator initTextAnimation(boolean forward, final View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", ALPHA_MAX, ALPHA_MIN).setDuration(500);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                view.setAlpha(ALPHA_MIN);
            }
        });
        return objectAnimator;
    }

    /**
     * Stops every animator that has been built; each cancel listener returns its view to hidden.
     */
    private void cancelAnimation() {
        cancelForwardAnimation();
        cancelBackwardAnimation();
        if (hintAnimation != null) {
            hintAnimation.cancel();
        }
        if (maskShowAnimation != null) {
            maskShowAnimation.cancel();
        }
        if (maskHideAnimation != null) {
            maskHideAnimation.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animations once the view leaves the window and zeroes both counters, in the
        // same way as onActivityPause.
        cancelAnimation();
        backwardAnimatingCount = 0;
        forwardAnimatingCount = 0;
    }
}
