/*
 * Builds the playback control overlay for a video player. It holds a control bar with play/pause,
 * replay, full-screen, time labels and a seek bar, plus a center play button, a thin bottom
 * progress bar, a mute button and a quality picker. Player lifecycle callbacks switch which of
 * these are visible, and progress callbacks map position and buffer onto a 0..1000 scale. Clicks
 * and seek drags go to mVideoPresenter, which must be set before any callback or click that uses
 * it, while play state is read from the VideoManager singleton. show and hide swap the control bar
 * against the bottom progress bar and schedule or cancel the auto-hide runnable.
 */
package com.wellatro.video.view.controller;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wellatro.news.data.VideoSource;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.view.controller.BaseVideoControllerViewBridge;
import com.wellatro.video.R;
import com.wellatro.video.VideoManager;
import com.wellatro.video.ViewUtils;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Every constructor runs init, so the layout from inflateLayout must contain each id looked up in
 * inflateWidgets. initWidgets dereferences all widgets except the quality entries without null
 * checks.
 */
public abstract class BaseVideoControllerView extends BaseVideoControllerViewBridge
        implements View.OnClickListener {
    public static final String TAG = BaseVideoControllerView.class.getSimpleName();
    /**
     * Posted with a delay by show and removed by both show and hide, so those two methods leave at
     * most one of their own postings pending; when it runs it hides the controls with animation.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide(true);
        }
    };
    /**
     * Set only by the two-argument constructor; when true, switchFullScreen leaves the quality
     * label hidden.
     */
    protected boolean mbAsLocalVideoCtrView;
    protected IVideoPresenter mVideoPresenter;
    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    int lastPlayVisible = View.GONE;
    /**
     * Saved from mCurrentTime when the replay icon is shown and restored to it when the replay
     * icon is hidden.
     */
    int lastCurrentTimeVisible = View.VISIBLE;
    /**
     * Gates onFullScreenClick; changed through canFullScreen(boolean), which also shows or hides
     * the full-screen button.
     */
    boolean canFullScreen;
    /**
     * Index into mQualityTexts (0 low, 1 normal, 2 high), or -1 until initQualities reads the
     * video's quality.
     */
    protected int currentQuality = -1;
    TextView mCurrentTime;
    protected TextView mEndTime;
    ProgressBar mBottomProgressBar;
    ProgressBar mProgressBar;
    protected View mMediaControllerBar;
    protected ImageButton mCenterPlayButton;
    protected ImageView mVolumeMuteButton;
    protected ImageButton mPlayButton;
    protected ImageButton mReplayButton;
    protected ImageButton mFullScreenButton;
    protected TextView mQuality;
    protected LinearLayout mQualityContainer;
    protected ArrayList<TextView> mQualityTexts;
    protected SeekBar mSeekBar;
    private TranslateAnimation showQualityAnimation;
    private TranslateAnimation hideQualityAnimation;

    public BaseVideoControllerView(@NonNull Context context) {
        super(context);
        canFullScreen = true;
        init();
    }

    public BaseVideoControllerView(@NonNull Context context, boolean isLocal) {
        super(context);
        mbAsLocalVideoCtrView = isLocal;
        canFullScreen = true;
        init();
    }

    public BaseVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        canFullScreen = true;
        init();
    }

    public BaseVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        canFullScreen = true;
        init();
    }

    /**
     * Order matters: inflateLayout must add the child views before inflateWidgets finds them, and
     * initWidgets needs the found widgets. Because this runs inside the constructor, subclass
     * field initializers have not yet run when inflateLayout is called.
     */
    private void init() {
        inflateLayout();
        inflateWidgets();
        initWidgets();
    }

    @Override
    public void inflateWidgets() {
        mMediaControllerBar = findViewById(R.id.mediaControllerBar);

        mCenterPlayButton = (ImageButton) findViewById(R.id.centerPlayPauseBtn);
        mBottomProgressBar = (ProgressBar) findViewById(R.id.bottomProgressBar);
        mVolumeMuteButton = (ImageView) findViewById(R.id.volumeMuteBtn);
        mPlayButton = (ImageButton) findViewById(R.id.playPauseBtn);
        mReplayButton = (ImageButton) findViewById(R.id.btnReplay);
        mFullScreenButton = (ImageButton) findViewById(R.id.maxBtn);

        mCurrentTime = (TextView) findViewById(R.id.time_current);
        mSeekBar = (SeekBar) findViewById(R.id.controller_progress);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mEndTime = (TextView) findViewById(R.id.time_total);
        mQuality = (TextView) findViewById(R.id.quality);
        mQualityContainer = (LinearLayout) findViewById(R.id.quality_container);

        // Indexed by quality level: 0 low, 1 normal, 2 high
        mQualityTexts = new ArrayList<>(3);
        mQualityTexts.add(0, (TextView) findViewById(R.id.quality_low));
        mQualityTexts.add(1, (TextView) findViewById(R.id.quality_normal));
        mQualityTexts.add(2, (TextView) findViewById(R.id.quality_high));

        // The builder and formatter are reused by every stringForTime call, which resets the
        // builder length first so output does not accumulate.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    @Override
    public void initWidgets() {
        mCenterPlayButton.setOnClickListener(this);
        ViewUtils.doShowView(mCenterPlayButton);

        // Both progress views use a 0..1000 scale that matches the per-mille value computed in
        // onVideoProgress.
        mBottomProgressBar.setMax(1000);

        mVolumeMuteButton.setAlpha(0.7f);

        mVolumeMuteButton.setOnClickListener(this);

        mPlayButton.setOnClickListener(this);
        // Play and replay buttons start GONE; the replay button is later toggled by
        // showReplayIcon.
        mPlayButton.setVisibility(GONE);
        mReplayButton.setOnClickListener(this);
        mReplayButton.setVisibility(GONE);
        mFullScreenButton.setOnClickListener(this);

        mSeekBar.setOnSeekBarChangeListener(mSeekListener);
        mSeekBar.setMax(1000);

        mProgressBar.setVisibility(GONE);

        mQualityContainer.setVisibility(GONE);
        mQuality.setOnClickListener(this);
        mQuality.setVisibility(GONE);
        // Quality entries start in gray; initQualities recolors the available ones white and the
        // selected one blue.
        for (final TextView item : mQualityTexts) {
            if (item != null) {
                item.setOnClickListener(this);
                item.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
            }
        }
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public boolean onConfirmBeforePlay(IVideoData videoData) {
        return true;
    }

    @Override
    public void onConfirmed(IVideoData videoData) {
        // The whole controller is hidden while isInterAd() is true and shown otherwise;
        // onPreProcessVideoUrl and onVideoPreparing apply the same rule.
        setVisibility(videoData.isInterAd() ? GONE : VISIBLE);
    }

    @Override
    public void onConfirmFailed() {
        setVisibility(GONE);
    }

    @Override
    public void onPreProcessVideoUrl(final IVideoData videoData) {
        setVisibility(videoData.isInterAd() ? GONE : VISIBLE);

        hide(false);

        ViewUtils.doInvisibleView(mCenterPlayButton);
        mBottomProgressBar.setProgress(0);
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        showReplayIcon(false);

        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                // The spinner fade-in is skipped while mVideoPresenter.isInterSwitching() is true,
                // the same check used in onVideoPreparing and onVideoBufferStart.
                if (!mVideoPresenter.isInterSwitching()) {
                    doFadeInAnimation(mProgressBar);
                }
                initQualities(videoData);
            }
        });
    }

    @Override
    public void switchFullScreen(IVideoData videoData, boolean isVideoComplete) {
        updateFullScreenIcon();
        // The quality label appears only in full screen and only when this is not a local-video
        // controller; switchNormalScreen always hides it.
        if (!mbAsLocalVideoCtrView) {
            mQuality.setVisibility(VISIBLE);
        }
    }

    @Override
    public void switchNormalScreen(IVideoData videoData, boolean isVideoComplete) {
        updateFullScreenIcon();
        mQuality.setVisibility(GONE);
    }

    @Override
    public void onWifiPlayRefused() {

    }

    @Override
    public void onVideoSwitch(IVideoData videoData) {
        hide(false);
        ViewUtils.doInvisibleView(mProgressBar);
        initQualities(videoData);
    }

    @Override
    public void onVideoRelease() {
        hide(false);
        AnimationUtil.doFadeInvisibleAnimation(mProgressBar, 150, null, AnimationUtil.InterpolatorType.DEC);
    }

    @Override
    public void onVideoPreparing(IVideoData videoData) {
        setVisibility(videoData.isInterAd() ? GONE : VISIBLE);
        if (!mVideoPresenter.isInterSwitching()) {
            doFadeInAnimation(mProgressBar);
        }
    }

    @Override
    public void onVideoPlay(IVideoData videoData) {
        ViewUtils.doInvisibleView(mProgressBar);
    }

    @Override
    public void onVideoPrepared() {
        setVisibility(mVideoPresenter.isInterAd() ? GONE : VISIBLE);
        AnimationUtil.doFadeInvisibleAnimation(mProgressBar, 150, null, AnimationUtil.InterpolatorType.DEC);

        // Stops and detaches any animation still attached to the bottom progress bar once the
        // video is prepared.
        if (mBottomProgressBar.getAnimation() != null) {
            mBottomProgressBar.getAnimation().cancel();
            mBottomProgressBar.clearAnimation();
        }
    }

    @Override
    public void onVideoResume(IVideoData videoData) {
        updatePlayPauseIcon();
        // Resume shows the controls with animation and a 3000 ms auto-hide. Pause shows them
        // instantly with timeout 0, so they stay until hide is called.
        show(true, 3000);
    }

    @Override
    public void onVideoPause() {
        updatePlayPauseIcon();
        show(false, 0);
    }

    @Override
    public void onVideoComplete(IVideoData videoData) {
        setVisibility(GONE);
        mVideoPresenter.hideQualities();
    }

    @Override
    public void onVideoError() {
        setVisibility(GONE);
        AnimationUtil.doFadeInvisibleAnimation(mProgressBar, 150, null, AnimationUtil.InterpolatorType.DEC);
    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void onVideoBufferStart() {
        if (!mVideoPresenter.isInterSwitching()) {
            doFadeInAnimation(mProgressBar);
        }
        // The center button fades out while buffering unless the player is PAUSED, so a paused
        // video keeps its center button.
        if (VideoManager.getInstance().getVideoStatus() != VideoManager.Status.PAUSED) {
            doFadeInvisibleAnimation(mCenterPlayButton);
        }
    }

    @Override
    public void onVideoBufferEnd(boolean isMediaControllerViewShowing, boolean isComplete) {
        AnimationUtil.doFadeInvisibleAnimation(mProgressBar, 150, null, AnimationUtil.InterpolatorType.DEC);
        // The play/pause icon is refreshed only when the controls are showing and playback has not
        // completed.
        if (isMediaControllerViewShowing && !isComplete) {
            updatePlayPauseIcon();
        }
    }

    @Override
    public void onVideoDragStart() {
        show(false, 0);
    }

    @Override
    public void onVideoDragEnd(int progress) {
        // After a drag the controls stay visible for 3000 ms before the auto-hide runs.
        show(false, 3000);
    }

    @Override
    public void onVideoVolumeMute() {
        mVolumeMuteButton.setImageResource(R.drawable.video_icon_mute);
        showMuteButton();
    }

    @Override
    public void onVideoVolumeUnMute() {
        mVolumeMuteButton.setImageResource(R.drawable.video_icon_unmute);
        mVolumeMuteButton.setVisibility(GONE);
    }

    @Override
    public void onVideoSeek(long newPos) {
        // newPos is divided by 1000 before formatting as seconds; for example 75000 gives 75,
        // shown as "01:15".
        mCurrentTime.setText(stringForTime(newPos / 1000L));
    }

    @Override
    public void onVideoProgress(long position, long duration, int bufferPercent) {
        // Position becomes per-mille of duration, multiplying first to keep precision: 30000 of
        // 120000 gives 1000*30000/120000 = 250. A zero duration leaves 0 and avoids division by
        // zero.
        long pos = 0L;
        if (duration != 0L) {
            pos = 1000L * position / duration;
        }
        int progress = (int) pos;

        mSeekBar.setProgress(progress);
        mBottomProgressBar.setProgress(progress);

        // bufferPercent (0..100) times 10 fits the 0..1000 scale; for example 45 becomes 450.
        progress = bufferPercent * 10;
        mSeekBar.setSecondaryProgress(progress);
        mBottomProgressBar.setSecondaryProgress(progress);

        mEndTime.setText(stringForTime(duration / 1000L));
        mCurrentTime.setText(stringForTime(position / 1000L));
    }

    public void showMuteButton() {
        mVolumeMuteButton.setVisibility(VISIBLE);
    }

    @Override
    public void show(boolean isAnimation, int timeout) {
        // Moves focus to the bottom play button and refreshes both play/pause icons before
        // showing.
        mPlayButton.requestFocus();
        updatePlayPauseIcon();

        if (isAnimation) {
            showMediaControllerWithAnimation();
            doFadeInAnimation(mCenterPlayButton);
        } else {
            showMediaControllerInstantly();
            ViewUtils.doShowView(mCenterPlayButton);
        }

        // The presenter is told on each show and each hide, animated or not.
        mVideoPresenter.onControllerViewShow();

        // Any pending auto-hide is cancelled before a new one is posted; a timeout of 0 or less
        // leaves the controls up until hide is called.
        removeCallbacks(hideRunnable);
        if (timeout > 0) {
            postDelayed(hideRunnable, timeout);
        }
    }

    @Override
    public void hide(boolean isAnimation) {
        if (isAnimation) {
            hideMediaControllerWithAnimation();
            doFadeInvisibleAnimation(mCenterPlayButton);
        } else {
            hideMediaControllerInstantly();
            ViewUtils.doInvisibleView(mCenterPlayButton);
        }

        mVideoPresenter.onControllerViewHide();

        removeCallbacks(hideRunnable);
    }

    /**
     * The full bar and the thin bottom progress bar are shown alternately: showing the bar hides
     * the thin bar, and the hide methods do the reverse.
     */
    public void showMediaControllerWithAnimation() {
        doFadeInAnimation(mMediaControllerBar);
        doFadeInvisibleAnimation(mBottomProgressBar);
    }

    public void showMediaControllerInstantly() {
        ViewUtils.doShowView(mMediaControllerBar);
        ViewUtils.doInvisibleView(mBottomProgressBar);
    }

    private void hideMediaControllerWithAnimation() {
        doFadeInvisibleAnimation(mMediaControllerBar);
        doFadeInAnimation(mBottomProgressBar);
    }

    private void hideMediaControllerInstantly() {
        ViewUtils.doInvisibleView(mMediaControllerBar);
        ViewUtils.doShowView(mBottomProgressBar);
    }

    @Override
    public void canFullScreen(boolean canFull) {
        canFullScreen = canFull;
        mFullScreenButton.setVisibility(canFull ? VISIBLE : GONE);
    }

    @Override
    public void showQualities() {
        showQualityContainer(true);
    }

    @Override
    public void hideQualities() {
        showQualityContainer(false);
    }

    private void showQualityContainer(boolean show) {
        // Slides the container in from 180 dp to the right over 420 ms, but only when it is GONE.
        // Both animations are created on first use and then reused.
        if (show && mQualityContainer.getVisibility() == GONE) {
            mQualityContainer.setVisibility(VISIBLE);

            if (showQualityAnimation == null) {
                showQualityAnimation = new TranslateAnimation(DensityUtil.dp2px(180.0f), 0, 0, 0);
                showQualityAnimation.setDuration(420);
            }
            mQualityContainer.startAnimation(showQualityAnimation);
            return;
        }

        // A visible container is slid out, also on a show request
        if (mQualityContainer.getVisibility() == VISIBLE) {
            if (hideQualityAnimation == null) {
                hideQualityAnimation = new TranslateAnimation(0, DensityUtil.dp2px(180.0f), 0, 0);
                hideQualityAnimation.setDuration(420);

                hideQualityAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // GONE is set only when the slide-out ends, so the container stays VISIBLE
                        // meanwhile and any show or hide request during the slide restarts the
                        // slide-out.
                        mQualityContainer.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            mQualityContainer.startAnimation(hideQualityAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Starts equal to currentQuality, so clicks that pick no quality fail the change check
        // below.
        int newQuality = currentQuality;
        if (id == R.id.playPauseBtn || id == R.id.centerPlayPauseBtn) {
            onPlayPauseClick();
        } else if (id == R.id.btnReplay) {
            onReplayClick();
        } else if (id == R.id.maxBtn) {
            onFullScreenClick();
        } else if (id == R.id.quality) {
            mVideoPresenter.showQualities();
        } else if (id == R.id.quality_high) {
            newQuality = 2;
        } else if (id == R.id.quality_normal) {
            newQuality = 1;
        } else if (id == R.id.volumeMuteBtn) {
            // Audio focus is requested only when not already held, then the volume is unmuted and
            // the presenter is notified.
            VideoManager videoManager = VideoManager.getInstance();
            if (!videoManager.haveAudioFocus()) {
                videoManager.requestAudioFocus();
            }
            videoManager.setVolumeUnMute();
            mVideoPresenter.onVolumeUnMute();
        }

        // newQuality is used as a list index here and must be 0..2; currentQuality may still be -1.
        // The switch happens only when the view sits in an Activity.
        if (newQuality != currentQuality && getContext() instanceof Activity) {
            // The old entry is deselected unless it is -1, and the new one is selected. Then the
            // label is updated, the presenter switches source, and the picker is closed.
            if (currentQuality >= 0) updateQualitySelected(mQualityTexts.get(currentQuality), false);
            updateQualitySelected(mQualityTexts.get(newQuality), true);

            currentQuality = newQuality;
            mQuality.setText(getStringByQuality(currentQuality));

            mVideoPresenter.switchSource(newQuality);
            mVideoPresenter.hideQualities();
        }
    }

    /**
     * Null entries are ignored; a selected entry turns blue and an unselected one turns white.
     */
    private void updateQualitySelected(TextView textView, boolean isSelected) {
        if (textView == null)
            return;
        textView.setTextColor(getContext().getResources().getColor(isSelected ? R.color.blue_129aee : R.color.white_ffffff));
    }

    private void initQualities(IVideoData videoData) {
        // Does nothing when videoData.isNullable() is true. Each source's quality indexes
        // mQualityTexts, so it must be 0..2. An empty source list marks the normal entry, and any
        // other list marks the currentQuality entry.
        if (videoData.isNullable()) return;
        currentQuality = videoData.getQuality();
        CharSequence text = getStringByQuality(currentQuality);
        if (text != null) {
            this.mQuality.setText(text);
            mQuality.setTextColor(getContext().getResources().getColor(R.color.white_ffffff));
        } else {
            mQuality.setEnabled(false);
            mQuality.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
        }

        List<VideoSource> sources = videoData.getVideoSourceList();
        if (sources == null) return;
        for (VideoSource item : sources) {
            TextView source = mQualityTexts.get(item.quality);
            if (source != null) {
                source.setVisibility(VISIBLE);
                source.setEnabled(true);
                updateQualitySelected(source, false);
            }
        }
        TextView selected = sources.isEmpty() ? mQualityTexts.get(1) : mQualityTexts.get(currentQuality);
        updateQualitySelected(selected, true);
    }

    /**
     * Quality 2 maps to the high label, and any other value, including 0 and -1, maps to the
     * normal label.
     */
    private CharSequence getStringByQuality(int quality) {
        int resId = R.string.video_quality_normal_without_resolution;
        if (quality == 2) {
            resId = R.string.video_quality_high_without_resolution;
        } else if (quality == 1) {
            resId = R.string.video_quality_normal_without_resolution;
        }
        return resId != 0 ? getContext().getResources().getText(resId) : null;
    }

    private void onPlayPauseClick() {
        mVideoPresenter.onPlayPauseClick();
    }

    private void onReplayClick() {
        mVideoPresenter.onReplayButtonClick(getContext());
    }

    private void onFullScreenClick() {
        // Clicks are ignored while full screen is disabled through canFullScreen(false).
        if (canFullScreen) mVideoPresenter.onFullScreenClick();
    }

    private void updateFullScreenIcon() {
        // Shows the minimize image while VideoManager reports full screen and the maximize image
        // otherwise.
        mFullScreenButton.setImageResource(VideoManager.getInstance().isFullScreen() ?
                R.drawable.video_control_min2 : R.drawable.video_control_max2);
    }

    public void showReplayIcon(boolean show) {
        showReplayIcon(show, false);
    }

    /**
     * Showing saves the current-time visibility and, if hidePlayOrPause is set, also hides the
     * play button. Hiding restores that saved visibility but does not re-show the play button.
     */
    public void showReplayIcon(boolean show, boolean hidePlayOrPause) {
        if (show) {
            lastCurrentTimeVisible = mCurrentTime.getVisibility();
            mReplayButton.setVisibility(View.VISIBLE);
            if (hidePlayOrPause) {
                mPlayButton.setVisibility(View.GONE);
            }
        } else {
            mCurrentTime.setVisibility(lastCurrentTimeVisible);

            mReplayButton.setVisibility(View.GONE);
        }
    }

    public void setLastPlayVisible(int lastPlayVisible) {
        this.lastPlayVisible = lastPlayVisible;
    }

    protected void updatePlayPauseIcon() {
        // A source switch counts as playing, so the pause icons stay up while the video switches.
        if (VideoManager.getInstance().isVideoPlaying()
                || VideoManager.getInstance().isVideoSwitching()) {
            mPlayButton.setImageResource(R.drawable.video_control_pause);
            mCenterPlayButton.setImageResource(R.drawable.video_pause_icon2);
        } else {
            mPlayButton.setImageResource(R.drawable.video_control_play);
            mCenterPlayButton.setImageResource(R.drawable.video_play_icon2);
        }
    }

    protected static void doFadeInAnimation(View view) {
        AnimationUtil.doFadeInAnimation(view);
    }

    protected static void doFadeOutAnimation(View view) {
        AnimationUtil.doFadeOutAnimation(view);
    }

    protected static void doFadeInvisibleAnimation(View view) {
        AnimationUtil.doFadeInvisibleAnimation(view);
    }

    /**
     * Formats whole seconds: 75 gives "01:15", and 3725 gives 1 h, 62 % 60 = 2 min and 5 s, shown
     * as "1:02:05". Hours appear only when nonzero.
     */
    private String stringForTime(long seconds) {
        long timeMs = seconds;
        mFormatBuilder.setLength(0);

        final long hours = timeMs / 3600L;
        final long minutes = (timeMs / 60L) % 60L;
        final long secs = timeMs % 60L;
        final String text = hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, secs).toString()
                : mFormatter.format("%02d:%02d", minutes, secs).toString();
        return text;
    }

    @Override
    public void onTouchProgressChange(String percentChange) {

    }

    @Override
    public void onTouchProgressStart(String newPercent, String currentPercent) {
        // Starting a touch-progress, brightness or volume gesture, or a double tap, hides the
        // controls with animation.
        hide(true);
    }

    @Override
    public void onTouchProgressStop() {

    }

    @Override
    public void onBrightChangeStart() {
        hide(true);
    }

    @Override
    public void onVolumeChangeStart() {
        hide(true);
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
    public void onDoubleTap(MotionEvent e) {
        hide(true);
    }

    /**
     * Drag start, movement and end go to the presenter. setProgress calls from onVideoProgress
     * arrive with fromuser false and are ignored, so progress updates never start a seek.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            mVideoPresenter.doVideoDragStart();
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }
            mVideoPresenter.doVideoDragging(progress);
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // The icon is refreshed before the presenter ends the drag.
            updatePlayPauseIcon();
            mVideoPresenter.doVideoDragEnd();
        }
    };

    @Override
    public void onDestroy() {

    }

    /**
     * Subclasses must add a layout containing every id used in inflateWidgets; it is called from
     * the constructor, before subclass fields are initialized.
     */
    @Override
    public abstract void inflateLayout();
}
