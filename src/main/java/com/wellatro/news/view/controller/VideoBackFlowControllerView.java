/*
 * Overlay that slides a back-flow prompt in near the end of playback and slides it out when the
 * remaining time grows again. onVideoProgress drives showing and hiding through the
 * isNeedShowBackFlow flag, which keeps the prompt from being triggered twice. It stays out of the
 * way while the presenter reports an inter ad. The view also follows the main controller: show()
 * raises the prompt's bottom margin from 8dp to 48dp. A delayed hideRunnable lowers it again, and
 * drags pause and re-arm that runnable. The video data stored on confirm or complete is passed to
 * the presenter on display and on click.
 */
package com.wellatro.news.view.controller;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.util.DensityUtil;
import com.wellatro.video.R;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.model.NullableVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

/**
 * 新增第三好播放器的提示回流文案的实现
 */
public class VideoBackFlowControllerView extends BaseVideoControllerViewBridge {
    private final static String TAG = VideoBackFlowControllerView.class.getSimpleName();
    /**
     * 距离视频还剩多长时间显示回流布局
     * **/
    private final int mShowBackFlowTime = 5;
    private TextView backFlowTextView;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    IVideoPresenter mVideoPresenter;
    private boolean isNeedShowBackFlow = true;
    private IVideoData mVideoData = NullableVideoData.getInstance();
    /**
     * The slide distance defaults to 87dp and is replaced by the text view's measured width when
     * that is known.
     */
    private float offsetX = DensityUtil.dp2px(87f);
    /**
     * This holds the last controller show time and is reused to re-arm the delayed hide after a
     * drag ends.
     */
    private long videoControllerShowTime = 3000;

    public VideoBackFlowControllerView(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoBackFlowControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoBackFlowControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor inflates, resolves and wires the widgets, then starts the whole view GONE
     * until the prompt is needed.
     */
    private void init(){
        inflateLayout();
        inflateWidgets();
        initWidgets();
        this.setVisibility(GONE);

    }
    /**
     * Posted with delays by hide, show and drag end, this lowers the prompt without the delayed
     * post path.
     */
    protected Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide(false);
        }
    };

    @Override
    public void setPresenter(IVideoPresenter presenter) {
        mVideoPresenter = presenter;
    }

    @Override
    public void inflateLayout() {
        inflate(getContext(), R.layout.video_back_flow_controller_view, this);
    }

    @Override
    public void inflateWidgets() {
        backFlowTextView = (TextView) findViewById(R.id.video_back_flow_view);

    }

    @Override
    public void initWidgets() {
        backFlowTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is only forwarded when data with a card has been stored through
                // onConfirmed or onVideoComplete.
                if (null != mVideoPresenter && mVideoData != null && mVideoData.getCard() != null) {
                    mVideoPresenter.getBackFlowListener(mVideoData);
                }
            }
        });
        // During construction the view has usually not been measured, so this width is 0 and the
        // 87dp default stays.
        int backFlowViewWidth = backFlowTextView.getMeasuredWidth();
        if (backFlowViewWidth > 0){
            offsetX = backFlowViewWidth;
        }
    }

    /**
     * 显示回流布局
     * */
    private void showBackFlowView(){
        // Nothing is shown unless the presenter returns exactly 1 here.
        if (mVideoPresenter.showProviderBackFlow() != 1){
            return;
        }
        if (backFlowTextView != null && isNeedShowBackFlow){
            // The flag is cleared before the delayed post, so later progress ticks cannot schedule
            // a second show.
            isNeedShowBackFlow = false;
            backFlowTextView.setText(getContext().getString(R.string.video_back_flow_from_youku));
            Drawable backFlowIcon = getContext().getResources().getDrawable(R.drawable.video_back_flow_youku_icon);
            // setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum
            // width and height.
            backFlowIcon.setBounds(0, 0, backFlowIcon.getMinimumWidth(), backFlowIcon.getMinimumHeight());
            backFlowTextView.setCompoundDrawables(backFlowIcon, null, null, null);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAnimation(true);
                }
            }, 500);
        }
    }

    private void showAnimation(boolean showAnim) {
        // The presenter is told the prompt is shown, whether or not it animates.
        if( mVideoPresenter != null && mVideoData != null){
            mVideoPresenter.showBackFlowView(mVideoData);
        }
        if(!showAnim){
            this.setVisibility(VISIBLE);
            return;
        }
        // The animation is built once and captures offsetX at that moment, so later width changes
        // do not affect it.
        if(showAnimation == null ) {
            // The view slides from offsetX pixels to the right into its laid-out position over 350
            // ms. It becomes VISIBLE when the slide starts.
            showAnimation = new TranslateAnimation(offsetX, 0, 0, 0);
            showAnimation.setDuration(350);
            showAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
                @Override
                public void onAnimationStart(android.view.animation.Animation animation) {
                    VideoBackFlowControllerView.this.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(android.view.animation.Animation animation) {

                }

                @Override
                public void onAnimationRepeat(android.view.animation.Animation animation) {

                }
            });
        }
        this.startAnimation(showAnimation);
    }

    private void hideBackFlowView(boolean hideAnim){
        // This only acts after a show has cleared the flag. Resetting the flag lets the prompt
        // appear again on a later pass near the end.
        if (backFlowTextView != null &&
                !isNeedShowBackFlow ){
            isNeedShowBackFlow = true;
            hideAnimation(hideAnim);
        }
    }

    private void hideAnimation(boolean hideAnim) {
        if (!hideAnim) {
            this.setVisibility(GONE);
            return;
        }
        if(hideAnimation == null ){
            // The reverse slide runs from 0 to offsetX, and the view is set GONE only when it
            // ends, so it stays visible while moving out.
            hideAnimation = new TranslateAnimation(0, offsetX, 0, 0);
            hideAnimation.setDuration(350);
            hideAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
                @Override
                public void onAnimationStart(android.view.animation.Animation animation) {

                }

                @Override
                public void onAnimationEnd(android.view.animation.Animation animation) {
                    VideoBackFlowControllerView.this.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(android.view.animation.Animation animation) {

                }
            });
        }
        this.startAnimation(hideAnimation);
    }

    @Override
    public void onVideoProgress(long currentPosition, long duration, int bufferPercent) {
        // While the presenter reports an inter ad, progress ticks neither show nor hide the
        // prompt.
        if(mVideoPresenter.isInterAd()) {
            return;
        }
        // Example: with duration 100 and position 96, the remaining 4 is at most 5, so the prompt
        // shows once. With position 90, the remaining 10 is above 5, so it slides out if it was
        // shown.
        long time = duration - currentPosition;
        if (time <= mShowBackFlowTime &&
                isNeedShowBackFlow){
            showBackFlowView();
        } else if (time > mShowBackFlowTime){
            hideBackFlowView(true);
        }
    }
    @Override
    public void hideVideoView() {
        super.hideVideoView();
        // When the video view is hidden, the prompt goes GONE immediately with no slide.
        hideBackFlowView(false);
    }

    @Override
    public void hide(boolean animation) {
        if(backFlowTextView != null){
            // Any pending lowering is cancelled first. An animated hide re-posts it 350 ms later,
            // and an instant hide lowers the prompt now.
            removeCallbacks(hideRunnable);
            if (animation) {
                postDelayed(hideRunnable, 350);
            } else {
                changeBackFlowViewLocation(false);
            }
        }

    }

    @Override
    public void show(boolean animation, int time) {
        // Example: with time 3000, the margin rises to 48dp now and returns to 8dp after 3350 ms.
        // A time of 0 or less leaves it raised until the next hide.
        videoControllerShowTime = time;
        if(backFlowTextView != null){
            changeBackFlowViewLocation(true);
            removeCallbacks(hideRunnable);
            if(time > 0){
                postDelayed(hideRunnable, time + 350);
            }
        }
    }

    @Override
    public void onVideoDragStart() {
        // While dragging, the prompt stays raised with no pending lowering.
        removeCallbacks(hideRunnable);
    }

    @Override
    public void onVideoDragEnd(int gap) {
        // After a drag the lowering is re-armed with the last show time plus 350 ms, matching the
        // delay that show() uses.
        postDelayed(hideRunnable, 350 + videoControllerShowTime);
    }

    @Override
    public void onConfirmed(IVideoData videoData) {
        mVideoData = videoData;
    }

    @Override
    public void onVideoComplete(IVideoData videoData) {
        mVideoData = videoData;
    }

    private void changeBackFlowViewLocation(boolean isShow){
        // Showing animates the bottom margin from 8dp to 48dp, and hiding animates it from 48dp
        // back to 8dp, over 250 ms. The cast requires the text view to sit in a FrameLayout.
        final int current = DensityUtil.dp2px(isShow ? 8f : 48f);
        final int target = DensityUtil.dp2px(!isShow ? 8f : 48f);
        ValueAnimator va = ValueAnimator.ofInt(current, target);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) backFlowTextView.getLayoutParams();
                lp.bottomMargin = currentValue;
                backFlowTextView.setLayoutParams(lp);
            }
        });
        va.setDuration(250);
        va.start();
    }
}
