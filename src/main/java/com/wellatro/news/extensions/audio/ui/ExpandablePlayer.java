/*
 * A collapsible mini audio player that shows a round cover image or a loading spinner, and expands
 * sideways to show the title plus play/pause, next and stop controls. Outside code drives it
 * through showLoading, showPause, showPlaying and showNothing, and receives the user's actions
 * through AudioControlCallback; the control handlers call the callback without a null check, so
 * setCallback must run first. Expanding and shrinking are ScrollAnimation runs that resize mPlayer
 * between mContentMinWidth and mContentMaxWidth, and the controls are shown or hidden according to
 * the current width. A delayed UI task shrinks the player after INTERVAL of inactivity, and
 * reschedules itself while clicks keep arriving. Cover images are cached on disk under LOCAL_PATH
 * and downloaded when missing, then cropped to a circle and spun by an ObjectAnimator whose play
 * time is saved on every stop so rotation resumes where it left off.
 */
package com.wellatro.news.extensions.audio.ui;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.ui.ConfigurationChangedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.offline.BlockedImageDownloadApi;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadListener;
import com.wellatro.yddownload.download.YDDownloadManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Frame layout hosting the player; mStatus holds one of the four status constants below and
 * decides which of play or pause is visible.
 */
public class ExpandablePlayer extends YdFrameLayout implements View.OnClickListener {
    /**
     * Only PAUSE and PLAYING change what the play and pause buttons do; LOADING and IDLE are set
     * but only read as "not PAUSE".
     */
    private static final int IDLE = 1;
    private static final int LOADING = 2;
    private static final int PLAYING = 3;
    private static final int PAUSE = 4;
    private final String TAG = ExpandablePlayer.class.getSimpleName();
    private final String CLICK_ON_MINI_PLAYER = "clickOnMiniPlayer";
    private final Context mContext;
    /**
     * Milliseconds of inactivity after which the expanded player shrinks itself.
     */
    private final long INTERVAL = 5000;
    /**
     * Tolerance in milliseconds: an action within 100 ms of the extend time is not counted as a
     * later action by actionAfterExtend.
     */
    private final long ERROR = 100;
    private LinearLayout mRoot;
    /**
     * The view that is resized by ScrollAnimation and whose click toggles expansion; the cast
     * requires the audio_player view to be an ExpandablePlayer.
     */
    private ExpandablePlayer mPlayer;
    private TextView mTitle;
    private ImageView mControlPlay;
    private ImageView mControlPause;
    private YdNetworkImageView mAdImageView;
    private ImageView mNext;
    private ImageView mPowerOff;
    private View mAudioStatusView;
    private ObjectAnimator rotateAnimation;
    private String coverImageFileName;
    private View mPlaceHolderOnLeft;
    private String mTitleString;
    private String mImageUrl;
    private String mAdInfo_ImageUrl;
    /**
     * Compared with the current time converted to server time when an expand starts; once the
     * current time is past it, the ad image is hidden.
     */
    private long mAdImageShownExpiredTimeStamp;
    private boolean mAdImageLoadSuccess;
    private String mBelongsToDocId;
    private String mRid;
    private AudioControlCallback mCallback;
    /**
     * Set at the start of an expand and cleared at the start of a shrink, not when the animations
     * end.
     */
    private boolean mExtented;
    /**
     * Collapsed width, captured once from mPlayer's measured width on the first toggle click;
     * until then it is 0, so ScrollAnimation has no floor.
     */
    private int mContentMinWidth;
    /**
     * Expanded width target, baked into each ScrollAnimation when it is built.
     */
    private int mContentMaxWidth;
    private LinearLayout.LayoutParams mParams;
    private Animation animationScrollLeft;
    private Animation animationScrollRight;
    private int mStatus;
    /**
     * Volatile because these timestamps are read by the delayed auto-shrink runnable.
     */
    private volatile long mLastExtendTime;
    private volatile long mLastActionTime;
    /**
     * Prevents a second auto-shrink chain from being scheduled while one is pending.
     */
    private volatile boolean mIsShrinkRunnableRunning;
    /**
     * Saved rotation play time of the cover, so a restart continues at the same angle; reset to 0
     * when the cover is replaced or the next track starts.
     */
    private long currentAnimationPlayTime;
    /**
     * True while an expand animation runs; showPlaying then leaves control visibility to
     * ScrollAnimation.
     */
    private boolean isRightToLeftAnimationRun;

    /**
     * The context is kept for creating status views, registering the night-mode receiver and
     * logging events.
     */
    public ExpandablePlayer(Context context) {
        super(context, null);
        mContext = context;
    }

    public ExpandablePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ExpandablePlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    private static final int MINI_PLAYER_LEFT_MARGIN_DP = 0;
    /**
     * Evaluated once when the class loads; cover files are stored in this directory and read back
     * from it.
     */
    private static final String LOCAL_PATH = StorageUtil.getImageCachePath() + File.separator + "static_image" + File.separator + "expandable_player_cover";

    /**
     * Binds the inflated children, so it must run after inflation; clicks on the buttons, the
     * title and the ad all go to onClick.
     */
    private void init() {
        mRoot = (LinearLayout) findViewById(R.id.player_no_ad);
        mPlayer = (ExpandablePlayer) findViewById(R.id.audio_player);
        mTitle = (TextView) findViewById(R.id.title);
        mControlPlay = (ImageView) findViewById(R.id.btnCtrlPlay);
        mControlPause = (ImageView) findViewById(R.id.btnCtrlPause);
        mNext = (ImageView) findViewById(R.id.btnNext);
        mPowerOff = (ImageView) findViewById(R.id.btnPowerOff);
        mAdImageView = (YdNetworkImageView) findViewById(R.id.ad);
        if (mAdImageView != null) {
            mAdImageView.withStrokeWidth(0);
        }
        mPlaceHolderOnLeft = findViewById(R.id.placeholder);

        mPlayer.setOnClickListener(new ExpandListener());
        // One-shot listener: after the first layout it sets the max width to the width of mRoot's
        // grandparent, or the screen width if there is none, and then removes itself so later
        // layouts do not overwrite the value.
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mRoot.getParent() != null) {
                    mContentMaxWidth = (mRoot.getParent().getParent() == null) ? DensityUtil.getScreenWidth() : ((ViewGroup) mRoot.getParent().getParent()).getWidth();
                } else {
                    mContentMaxWidth = DensityUtil.getScreenWidth();
                }
                // removeOnGlobalLayoutListener exists from API 16; older versions only have the
                // removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        // Subtracts the margin on both sides in pixels; with MINI_PLAYER_LEFT_MARGIN_DP at 0, this
        // subtracts 0.
        mContentMaxWidth = mContentMaxWidth - (DensityUtil.dp2px(MINI_PLAYER_LEFT_MARGIN_DP) + DensityUtil.dp2px(MINI_PLAYER_LEFT_MARGIN_DP));
        ClickUtil.setClickListener(mControlPause, this);
        ClickUtil.setClickListener(mControlPlay, this);
        ClickUtil.setClickListener(mNext, this);
        ClickUtil.setClickListener(mPowerOff, this);
        ClickUtil.setClickListener(mTitle, this);
        ClickUtil.setClickListener(mAdImageView, this);
        // Applies the icon tint for the current night-mode setting at startup; nightmodeReceiver
        // reapplies it later.
        setButtonColor();
    }

    /**
     * Child views only exist after inflation, which is why init runs here and not in the
     * constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregistration in onDetachedFromWindow; EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this);
        // Added on every attach, since detaching removes it.
        XimaPlayerHelper.getInstance().addPlayerStatusListener(iXmPlayerStatusListener);
        // Lets a night-mode broadcast recolour the buttons while the view is attached.
        NMAssistBroadcastUtil.registerNMAssistBroadcast(mContext, nightmodeReceiver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        XimaPlayerHelper.getInstance().removePlayerStatusListener(iXmPlayerStatusListener);
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(mContext, nightmodeReceiver);
    }

    /**
     * On a configuration change, the player collapses (with the old animation's width), then the
     * max width is recomputed from the screen, and both animations are rebuilt because each
     * ScrollAnimation keeps the width it was created with.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof ConfigurationChangedEvent) {
            if (mExtented) {
                shrinkPlayerInternal();
            }
            this.mContentMaxWidth = DensityUtil.getScreenWidth();
            mContentMaxWidth = mContentMaxWidth - (DensityUtil.dp2px(MINI_PLAYER_LEFT_MARGIN_DP) + DensityUtil.dp2px(MINI_PLAYER_LEFT_MARGIN_DP));
            initAnimationScrollLeft();
            initAnimationScrollRight();
        }
    }

    /**
     * Tints all four control icons with one colour resource in night mode and another otherwise.
     */
    private void setButtonColor() {
        this.mControlPlay.setImageDrawable
                (ColorUtil.tintDrawable(R.drawable.fm_player_in_list_play_icon, getResources().getColor(NightModeConfig.getInstance().getNightMode() ? R.color.white_bfbfbf : R.color.black_first)));
        this.mControlPause.setImageDrawable
                (ColorUtil.tintDrawable(R.drawable.fm_player_in_list_pause_icon, getResources().getColor(NightModeConfig.getInstance().getNightMode() ? R.color.white_bfbfbf : R.color.black_first)));
        this.mNext.setImageDrawable
                (ColorUtil.tintDrawable(R.drawable.fm_player_in_list_next_icon, getResources().getColor(NightModeConfig.getInstance().getNightMode() ? R.color.white_bfbfbf : R.color.black_first)));
        this.mPowerOff.setImageDrawable
                (ColorUtil.tintDrawable(R.drawable.fm_player_in_list_stop_icon, getResources().getColor(NightModeConfig.getInstance().getNightMode() ? R.color.white_bfbfbf : R.color.black_first)));
    }

    /**
     * Expanded shows the title, next, stop and placeholder plus exactly one of play or pause: play
     * only when mStatus is PAUSE, so LOADING and PLAYING show pause. Collapsed hides all of them.
     */
    private void setControlButtonStatus(boolean extended) {
        int status = extended ? View.VISIBLE : View.GONE;
        mTitle.setVisibility(status);
        if (extended) {
            if (mStatus == PAUSE) {
                mControlPlay.setVisibility(View.VISIBLE);
                mControlPause.setVisibility(View.GONE);
            } else {
                mControlPause.setVisibility(View.VISIBLE);
                mControlPlay.setVisibility(View.GONE);
            }
        } else {
            mControlPause.setVisibility(View.GONE);
            mControlPlay.setVisibility(View.GONE);
        }
        mNext.setVisibility(status);
        mPowerOff.setVisibility(status);
        mPlaceHolderOnLeft.setVisibility(status);
    }

    /**
     * Has side effects: when offline it shows a prompt and calls mCallback.pause(), even when the
     * caller meant to play or skip.
     */
    private boolean isNetworkAvailable() {
        if (NewNetworkUtil.isNetworkAvailable()) {
            return true;
        } else {
            CustomizedToastUtil.showAudioNetworkPrompt();
            mCallback.pause();
            return false;
        }
    }

    /**
     * Recording the action time first keeps the auto-shrink timer from collapsing the player right
     * after a click. mStatus is left unchanged here, so it stays PLAYING until showPause is
     * called.
     */
    private void onPauseBtnClicked() {
        mLastActionTime = now();
        if (mStatus == PLAYING) {
            mCallback.pause();
            mControlPause.setVisibility(View.GONE);
            mControlPlay.setVisibility(View.VISIBLE);
            YdReportHelper.reportAudioEventEntry(102, 41, 0, null);
            ReportProxy.logEvent(mContext, CLICK_ON_MINI_PLAYER, "pause");
        }
    }

    /**
     * The network check runs first, so when offline the player is paused and nothing else happens;
     * playback only resumes from PAUSE.
     */
    private void onPlayBtnClicked() {
        mLastActionTime = now();
        if (isNetworkAvailable() && mStatus == PAUSE) {
            mCallback.play();
            mControlPlay.setVisibility(View.GONE);
            mControlPause.setVisibility(View.VISIBLE);
            YdReportHelper.reportAudioEventEntry(103, 41, 0, null);
            ReportProxy.logEvent(mContext, CLICK_ON_MINI_PLAYER, "play");
        }
    }

    /**
     * Resetting currentAnimationPlayTime makes the next track's cover spin from angle 0. A false
     * result from playNext means there is no further item, and a last-item tip is shown instead.
     */
    private void onNextBtnClicked() {
        mLastActionTime = now();
        if (isNetworkAvailable()) {

            CustomizedToastUtil.showNotWifiNetworkPrompt();
            if (mCallback.playNext()) {
                currentAnimationPlayTime = 0;
                mControlPlay.setVisibility(View.GONE);
                mControlPause.setVisibility(View.VISIBLE);
            } else {
                CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.play_tip_last),false);
            }
        }
        // These reports run whether or not the network check passed.
        YdReportHelper.reportAudioEventEntry(104, 41, 0, null);
        ReportProxy.logEvent(mContext, CLICK_ON_MINI_PLAYER, "next");
    }

    /**
     * clearAnimation stops any running expand or shrink before the callback turns playback off.
     */
    private void onPowerOffBtnClicked() {
        mLastActionTime = now();
        clearAnimation();
        mCallback.powerOff();
        YdReportHelper.reportAudioEventEntry(106, 41, 0, null);
        ReportProxy.logEvent(mContext, CLICK_ON_MINI_PLAYER, "powerOff");
    }

    /**
     * Only forwards to the callback; the ad image also ends up here through onClick.
     */
    private void onTitleClicked() {
        mLastActionTime = now();

        mCallback.clickPlayableModel();
    }

    /**
     * Dispatches by view id; the play-params reset runs for every click before the switch.
     */
    @Override
    public void onClick(final View view) {
        XimaPlayerHelper.getInstance().setXimaPlayParams(null);
        switch (view.getId()) {
            case R.id.ad:
                // Triggers the title's own click listener, so an ad click behaves exactly like a
                // title click.
                mTitle.callOnClick();
                break;
            case R.id.btnCtrlPause:
                onPauseBtnClicked();
                break;
            case R.id.btnCtrlPlay:
                onPlayBtnClicked();
                break;
            case R.id.btnNext:
                onNextBtnClicked();
                break;
            case R.id.btnPowerOff:
                onPowerOffBtnClicked();
                break;
            case R.id.title:
                onTitleClicked();
                break;
        }
    }

    /**
     * Recolours the buttons whenever the night-mode broadcast arrives.
     */
    private final BroadcastReceiver nightmodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setButtonColor();
        }
    };

    /**
     * mExtented is cleared before the animation runs, so a click during the shrink starts an
     * expand.
     */
    private void shrinkPlayerInternal() {
        mExtented = false;
        if (this.animationScrollRight == null) {
            initAnimationScrollRight();
        }
        this.startAnimation(this.animationScrollRight);
    }

    /**
     * The max width is recomputed only when the left animation is first built; later expands reuse
     * the stored width until a configuration change rebuilds it. mLastExtendTime takes the latest
     * action time as the baseline for the auto-shrink check.
     */
    private void extendPlayerInternal() {
        if (this.animationScrollLeft == null) {
            this.mContentMaxWidth = this.mRoot.getParent() != null
                    ? this.mRoot.getParent().getParent() == null
                    ? DensityUtil.getScreenWidth()
                    : ((ViewGroup) this.mRoot.getParent().getParent()).getWidth()
                    : DensityUtil.getScreenWidth();
            this.initAnimationScrollLeft();
        }
        this.startAnimation(this.animationScrollLeft);
        if (!mIsShrinkRunnableRunning) {
            mLastExtendTime = mLastActionTime;
            shrinkPlayerAuto(INTERVAL);
        }
        mExtented = true;
    }

    /**
     * Listener of the expand animation: when it starts, an expired ad is hidden, and a
     * still-valid, loaded ad is shown and reported once per expand; otherwise the ad's visibility
     * is left as it was.
     */
    private final Animation.AnimationListener fromRightToLeftAnimation = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            isRightToLeftAnimationRun = true;
            long currentTimeStamp = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
            boolean expired = currentTimeStamp > mAdImageShownExpiredTimeStamp;
            if (expired) {
                mAdImageView.setVisibility(GONE);
            } else {
                if (mAdImageLoadSuccess) {
                    mAdImageView.setVisibility(VISIBLE);
                    sendOfflineEventForAd();
                }
            }

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            isRightToLeftAnimationRun = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * 500 ms expand that grows mPlayer toward mContentMaxWidth.
     */
    private void initAnimationScrollLeft() {
        this.animationScrollLeft = new ScrollAnimation(this.mPlayer, this.mContentMaxWidth, true);
        this.animationScrollLeft.setDuration(500L);
        this.animationScrollLeft.setInterpolator(new AccelerateDecelerateInterpolator());
        this.animationScrollLeft.setAnimationListener(this.fromRightToLeftAnimation);
    }

    /**
     * 500 ms shrink from mContentMaxWidth down to the min width; its listener hides the ad when it
     * ends.
     */
    private void initAnimationScrollRight() {
        this.animationScrollRight = new ScrollAnimation(this.mPlayer, this.mContentMaxWidth, false);
        this.animationScrollRight.setDuration(500L);
        this.animationScrollRight.setInterpolator(new AccelerateDecelerateInterpolator());
        this.animationScrollRight.setAnimationListener(this.fromLeftToRightAnimation);
    }

    /**
     * Toggles between expanded and collapsed. clearAnimation cancels a running scroll so the new
     * one replaces it, and the collapsed width is measured here on the first click, before any
     * expansion changes it.
     */
    private class ExpandListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            mLastActionTime = now();
            clearAnimation();
            if (mContentMinWidth == 0) {
                mContentMinWidth = mPlayer.getMeasuredWidth();
            }
            if (!mExtented) {
                extendPlayerInternal();
                ReportProxy.logEvent(mContext, CLICK_ON_MINI_PLAYER, "expand");
            } else {
                shrinkPlayerInternal();
                ReportProxy.logEvent(mContext, CLICK_ON_MINI_PLAYER, "shrink");
            }
        }
    }

    /**
     * Resizes the target view from the interpolated time, never below mContentMinWidth. Example
     * with targetWidth 1000 and min 120: during expand, t=0.1 gives 100, which is clamped to 120
     * with the controls hidden; t=0.5 gives 500 with the controls shown. Shrinking runs the same
     * widths in reverse.
     */
    class ScrollAnimation extends Animation {
        private final View view;
        private final int targetWidth;
        private final boolean mScrollOut;

        public ScrollAnimation(View targetview, int viewWidth, boolean scrollOut) {
            this.view = targetview;
            this.targetWidth = viewWidth;
            this.mScrollOut = scrollOut;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The int cast truncates, e.g. 1000 × 0.333 gives 333.
            int newWidth = (mScrollOut ? (int) (targetWidth * interpolatedTime) : (int) (targetWidth * (1 - interpolatedTime)));
            if (newWidth > mContentMinWidth) {
                this.view.getLayoutParams().width = newWidth;
                setControlButtonStatus(true);
            } else {
                this.view.getLayoutParams().width = mContentMinWidth;
                setControlButtonStatus(false);
            }
            // Only the layout params changed, so a layout pass must be requested for the new width
            // to show.
            this.view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        /**
         * Tells the framework this animation changes the view's bounds.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    private long now() {
        return System.currentTimeMillis();
    }

    /**
     * Example: extended at 10,000 ms, so the baseline is 10,000; an action at 10,050 is not past
     * 10,100 and the player shrinks; an action at 12,000 is, so the timer is extended.
     */
    private boolean actionAfterExtend() {
        return mLastActionTime > (mLastExtendTime + ERROR);
    }

    /**
     * Example: extended at 0 with the timer set for 5,000; a click at 3,000 is seen when the timer
     * fires at 5,000, so the baseline becomes 3,000 and the next delay is 5000 − 2000 = 3000,
     * firing at 8,000. Without a newer click the player then shrinks, and the flag is cleared so
     * the next expand can schedule again.
     */
    private void shrinkPlayerAuto(long sleepTime) {
        Log.d(TAG, "sleepTime will be " + sleepTime / 1000);
        mIsShrinkRunnableRunning = true;
        ThreadUtils.postDelayed2UI(new Runnable() {
            @Override
            public void run() {
                if (actionAfterExtend()) {
                    Log.d(TAG, "actionAfterExtend, " + (now() - mLastActionTime) / 1000);
                    mLastExtendTime = mLastActionTime;
                    shrinkPlayerAuto(INTERVAL - (now() - mLastActionTime));
                } else {
                    shrinkPlayer();
                    mIsShrinkRunnableRunning = false;
                }
            }
        }, sleepTime);
    }


    /**
     * Cached 40 dp × 40 dp centred params shared by every status view inserted into mRoot.
     */
    private LinearLayout.LayoutParams getParams() {
        if (mParams != null) {
            return mParams;
        }
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(40f), DensityUtil.dp2px(40f));
        params.gravity = Gravity.CENTER;
        params.rightMargin = params.bottomMargin = params.topMargin = params.leftMargin = 0;
        mParams = params;
        return mParams;
    }

    /**
     * Stops the spin first, which saves its play time, then resets that time to 0, so a
     * replacement view starts unrotated.
     */
    private void removeOldStatus() {
        stopCoverImageAnimation();
        if (mAudioStatusView != null) {
            mAudioStatusView.setAnimation(null);
            mRoot.removeView(mAudioStatusView);
            mAudioStatusView = null;
        }
        currentAnimationPlayTime = 0;
    }

    /**
     * Infinite 1.5 s spinner around the view's own centre. When expanded, only the old view is
     * removed, so the saved rotation time survives; when collapsed, the state is fully reset and
     * the player is made visible.
     */
    public void showLoading() {
        mStatus = LOADING;
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(-1);
        anim.setDuration(1500L);
        if (mExtented) {
            mRoot.removeView(mAudioStatusView);
        } else {
            removeOldStatus();
            mPlayer.setVisibility(View.VISIBLE);
        }
        // Inserted at index 1 of mRoot. A view animation on mAudioStatusView marks it as the
        // spinner, which needSetNetworkImageView treats as needing a cover.
        mAudioStatusView = new ImageView(mContext);
        mAudioStatusView.setId(R.id.expandable_player);
        setBackgroundResource(mAudioStatusView, R.drawable.fm_loading);
        mRoot.addView(mAudioStatusView, 1, getParams());
        mAudioStatusView.startAnimation(anim);
    }

    /**
     * Stores the track fields and enters PAUSE. The player is hidden when there is neither an
     * image nor a title, or when playback is powered off. While expanded, only the controls and
     * the spin change; otherwise the cover is rebuilt only when needed.
     */
    public void showPause(String belongsToDocId, String imageUrl, String title, String rid) {
        mImageUrl = imageUrl;
        mTitleString = title;
        mBelongsToDocId = belongsToDocId;
        mRid = rid;
        mStatus = PAUSE;
        if (mImageUrl == null && mTitleString == null) {
            showNothing();
            return;
        }
        if (XimaPlayerHelper.getInstance().getPowerOff()) {
            showNothing();
            return;
        }
        if (mExtented) {
            setControlButtonStatus(true);
            stopCoverImageAnimation();
            return;
        }
        if (needSetNetworkImageView(mAudioStatusView, mImageUrl)) {
            // The title text is only refreshed in this branch; an unchanged cover keeps the
            // earlier title.
            mTitle.setText(mTitleString);
            showCoverImageView();
            stopCoverImageAnimation();
        } else {
            if (mPlayer.getVisibility() == View.GONE) {
                mPlayer.setVisibility(View.VISIBLE);
            }
            stopCoverImageAnimation();
        }
    }

    /**
     * Stores the fields, sets the title and enters PLAYING. In landscape the player is hidden
     * instead. Otherwise it is made visible, the cover is replaced if needed, and the cover spins
     * from its saved play time.
     */
    public void showPlaying(String belongsToDocId, String imageUrl, String title, String rid, AudioCard.AdInfo ximalayaAdInfo) {
        mImageUrl = imageUrl;
        mTitleString = title;
        mBelongsToDocId = belongsToDocId;
        mRid = rid;
        mTitle.setText(mTitleString);
        mStatus = PLAYING;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showNothing();
            return;
        }
        if (mPlayer.getVisibility() == View.GONE) {
            mPlayer.setVisibility(View.VISIBLE);
        }
        if (needSetNetworkImageView(mAudioStatusView, mImageUrl)) {
            showCoverImageView();
        }
        // While an expand animation runs, ScrollAnimation sets the controls from the width, so
        // they are not forced visible here.
        if (mExtented) {
            if (!isRightToLeftAnimationRun) {
                setControlButtonStatus(true);
            }
        }
        startCoverImageAnimation();
    }


    /**
     * Offline, an existing cover is kept even if its URL changed; online, the cache file name
     * derived from the URL is compared with the one the current cover was loaded from.
     */
    private boolean needSetNetworkImageView(View networkImageView, String imageUrl) {
        // No view, a view that is not an ImageView, or the loading spinner always needs a new cover.
        if (!(networkImageView instanceof ImageView) || networkImageView.getAnimation() != null) {
            return true;
        }
        if (!NewNetworkUtil.isNetworkAvailable()) {
            return false;
        }
        return !TextUtils.equals(StorageUtil.getCacheFileName(imageUrl, 3, null), coverImageFileName);
    }

    /**
     * One turn every 10 s, repeating forever from 0°. It targets the current mAudioStatusView, so
     * it must be built after initCoverImage creates that view.
     */
    private void intiAnimationOfCoverImage() {
        rotateAnimation = ObjectAnimator.ofFloat(mAudioStatusView, "rotation", 0.0f, 360.0f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimation.setDuration(10000L);
    }

    /**
     * The cache name is derived before a null URL becomes "". A cached file is loaded at once. A
     * missing file with a non-empty URL starts downloads, and coverDownloadListener loads it on
     * finish. A missing file with an empty URL goes straight to loadCoverImage, which falls back
     * to the placeholder bitmap.
     */
    private void initCoverImage() {
        mAudioStatusView = new ImageView(mContext);
        mAudioStatusView.setId(R.id.expandable_player);
        setBackgroundResource(mAudioStatusView, R.drawable.fm_quan);

        coverImageFileName = StorageUtil.getCacheFileName(mImageUrl, 3, null);
        if (mImageUrl == null) {
            mImageUrl = "";
        }
        boolean flag = checkImageExist(coverImageFileName);
        if (!flag && !mImageUrl.isEmpty()) {
            BlockedImageDownloadApi downloadApi = new BlockedImageDownloadApi();
            downloadApi.asyncDownloadImage(mImageUrl, coverImageFileName, false);

            // This task writes to LOCAL_PATH under the cache name, where checkImageExist and
            // loadCoverImage look, and its finish callback shows the image.
            YDDownloadManager.Companion.getInstance().addTask(
                    new DownloadEntityBuilder()
                            .setUrl(mImageUrl)
                            .setPath(LOCAL_PATH)
                            .setName(coverImageFileName)
                            .absolutePath(true)
                            .build(),
                    coverDownloadListener);
        } else {
            loadCoverImage();
        }
        // The view is added after loading or downloading starts; loadCoverImage only needs
        // mAudioStatusView to be set, not attached.
        mRoot.addView(mAudioStatusView, 1, getParams());
    }

    private void showCoverImageView() {
        removeOldStatus();
        initCoverImage();
        intiAnimationOfCoverImage();
    }


    /**
     * Checks existence by fully decoding the file; an empty or null name, a missing file or an
     * undecodable file all give false.
     */
    private static boolean checkImageExist(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        Bitmap bitmaps = BitmapFactory.decodeFile(LOCAL_PATH + File.separator + filePath);
        return bitmaps != null;
    }

    /**
     * Alternative status view that shows a wave graphic in place of the cover.
     */
    @Deprecated
    private void showWorkingWaveView() {
        mPlayer.setVisibility(View.VISIBLE);
        mAudioStatusView = new WaveView(mContext);
        mAudioStatusView.setId(R.id.expandable_player);
        setBackgroundResource(mAudioStatusView, R.drawable.fm_quan);
        mRoot.addView(mAudioStatusView, 1, getParams());
        ((WaveView) mAudioStatusView).startWave();
        ((WaveView) mAudioStatusView).changWater(0.5f, 1000);
    }

    /**
     * Resets to IDLE and hides everything at once, without animation; mExtented is cleared so the
     * next toggle click expands.
     */
    public void showNothing() {
        mStatus = IDLE;
        removeOldStatus();
        mPlayer.setVisibility(View.GONE);
        setControlButtonStatus(false);
        mExtented = false;
        mTitleString = "";
        mBelongsToDocId = "";
        mImageUrl = "";
    }

    /**
     * Sets a drawable background; below API 21 the padding is saved and restored around the call.
     */
    private static void setBackgroundResource(@NonNull View view, @DrawableRes int resId) {
        if (Build.VERSION.SDK_INT < 21) {
            // keep the padding, which setting the background may reset on older versions
            int paddingTop = view.getPaddingTop();
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int paddingBottom = view.getPaddingBottom();
            view.setBackgroundResource(resId);
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * A null callback is ignored and the previous one is kept.
     */
    public void setCallback(AudioControlCallback callback) {
        if (callback != null) {
            this.mCallback = callback;
        }
    }

    /**
     * Public entry points only animate when the state actually changes.
     */
    public void shrinkPlayer() {
        if (mExtented) {
            shrinkPlayerInternal();
        }
    }

    public void extendPlayer() {
        if (!mExtented) {
            extendPlayerInternal();
        }
    }

    public boolean isExtend() {
        return mExtented;
    }
    /**
     * Only onFinish acts. loadCoverImage reads the current coverImageFileName and status view, so
     * a late finish loads whichever cover is current at that moment.
     */
    private final YDDownloadListener coverDownloadListener = new YDDownloadListener() {
        @Override
        public void onStart(String url, long currentSize, long totalSize, float progress) {

        }

        @Override
        public void onProgress(String url, long currentSize, long totalSize, float progress) {

        }

        @Override
        public void onPause(String url) {

        }

        @Override
        public void onResume(String url, long currentSize, long totalSize, float progress) {

        }

        @Override
        public void onCancel(String url) {

        }

        @Override
        public void onFinish(String url, File file) {
            loadCoverImage();
        }

        @Override
        public void onError(String url, String error) {

        }
    };

    /**
     * playNext returns whether a next item was started; false leads to the last-item prompt.
     */
    public interface AudioControlCallback {
        void pause();

        void play();

        void powerOff();

        boolean playNext();

        void clickPlayableModel();

    }
    /**
     * Only track switches are handled: the title text and stored image URL are updated, but the
     * cover view is not, so the next showPlaying or showPause compares against the new URL.
     */
    private final IXmPlayerStatusListener iXmPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayPause() {

        }

        @Override
        public void onPlayStop() {

        }

        @Override
        public void onSoundPlayComplete() {
        }

        @Override
        public void onSoundPrepared() {
        }

        @Override
        public void onSoundSwitch(PlayableModel playableModel, PlayableModel model1) {
            // The new model is treated as a Track; a null model leaves the title and URL
            // unchanged.
            Track track = (Track) model1;
            if (track != null) {
                mTitleString = track.getTrackTitle();
                mImageUrl = track.getCoverUrlSmall();
                mTitle.setText(mTitleString);
            }
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferProgress(int i) {
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {

        }

        @Override
        public boolean onError(XmPlayerException e) {
            return false;
        }
    };

    /**
     * Makes the player visible with a given expanded flag and shows the controls unless an expand
     * animation is running.
     */
    @Deprecated
    private void reShowPlaying(boolean extended) {
        mPlayer.setVisibility(View.VISIBLE);
        mExtented = extended;
        if (!isRightToLeftAnimationRun) {
            setControlButtonStatus(true);
        }
    }

    /**
     * Listener of the shrink animation: hides the ad image once the player has collapsed.
     */
    private final Animation.AnimationListener fromLeftToRightAnimation = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mAdImageView.setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Submits a fixed report event each time the ad image is shown during an expand.
     */
    private static void sendOfflineEventForAd() {
        new Report.Builder(2501)
                .card(1055)
                .page(17)
                .cardSubtype("MiniPlayer")
                .submit();
    }



    /**
     * Output is square with the input's width as its side: a filled circle is drawn first, then
     * SRC_IN keeps only the input pixels inside it. Example: a 200×300 input gives 200×200 with a
     * radius-100 circle centred at (100,100), and input rows below 200 are dropped.
     */
    public static Bitmap drawCircleView(Bitmap bmInput) {
        int width = bmInput.getWidth();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        Bitmap bmCircle = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmCircle);
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmInput, 0, 0, paint);
        return bmCircle;
    }

    /**
     * Does nothing without a status view; otherwise it shows the cached file cropped to a circle,
     * or the placeholder resource when the file is missing or cannot be decoded.
     */
    public void loadCoverImage() {
        if (mAudioStatusView == null) {
            return;
        }
        Bitmap bmCover = BitmapFactory.decodeFile(LOCAL_PATH + File.separator + coverImageFileName);
        Bitmap coverBitmap = (null != bmCover) ? drawCircleView(bmCover) : BitmapFactory.decodeResource(getResources(), R.drawable.fm_quan);
        ((ImageView) mAudioStatusView).setImageBitmap(coverBitmap);
    }

    /**
     * Saves the elapsed play time before cancelling, e.g. 12,500 ms, which is 1.25 turns, so the
     * restart resumes at 90°.
     */
    private void stopCoverImageAnimation() {
        if (rotateAnimation == null) {
            return;
        }
        currentAnimationPlayTime = rotateAnimation.getCurrentPlayTime();
        rotateAnimation.cancel();
    }

    /**
     * start() rewinds the animator, so the seek to the saved time must come after it.
     */
    private void startCoverImageAnimation() {
        rotateAnimation.start();
        rotateAnimation.setCurrentPlayTime(currentAnimationPlayTime);

    }
}
