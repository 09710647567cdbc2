package com.wellatro.ad.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.ui.feed.ScaleAnimationUtil;
import com.wellatro.ad.ui.feed.ScaleVideoView;
import com.wellatro.ad.ui.widget.AdVideoReplyView;
import com.wellatro.news.util.Log;

/**
 * The "scale" splash ad: a splash whose correlated feed ad keeps playing its video after the
 * splash, shrinking from full screen into its card in the popular channel's list. This class holds
 * that state from the splash to the end of the animation.
 */
public final class ScaleViewUtil {
    private static final String TAG = "ScaleAdLog";

    /**
     * Why the enlarged phase ended: on its own, by the back key, or by a click to the landing page.
     */
    public static final int STOP_DEFAULT = 0;
    public static final int STOP_BACK_PRESS = 1;
    public static final int STOP_CLICK_H5 = 2;

    /**
     * The shrink into the card, in ms.
     */
    static final int SCALE_TIME = 500;

    private static ScaleViewUtil sInstance;

    private boolean mScaleAdEnable;
    private SplashScreenConfig mSplashConfig;
    private AdvertisementCard mScaleFeedAd;
    private int mStayTime;
    private boolean mFirstResume;
    private boolean mIsPopularChannel;
    private boolean mHasScaleAdInScreen;
    private boolean mAnimationed;
    private boolean mAnimationPlaying;
    private boolean mAnimationEnd;
    private final ScaleAnimationUtil mAnimationUtil = new ScaleAnimationUtil();
    private ScaleVideoView mScaleVideoView;

    private ScaleViewUtil() {
    }

    public static synchronized ScaleViewUtil newInstance() {
        if (sInstance == null) {
            sInstance = new ScaleViewUtil();
        }
        return sInstance;
    }

    /**
     * Forgets the scale ad and its views (the home screen is gone); the server switch stays.
     */
    public static synchronized void reset() {
        if (sInstance != null) {
            boolean enable = sInstance.mScaleAdEnable;
            if (sInstance.mScaleVideoView != null) {
                sInstance.mScaleVideoView.detach();
            }
            sInstance = new ScaleViewUtil();
            sInstance.mScaleAdEnable = enable;
        }
    }

    public void scaleAdEnable(boolean enable) {
        mScaleAdEnable = enable;
    }

    /**
     * Takes the splash whose correlated ad will scale into the list; duration is how long the
     * video stays enlarged before shrinking.
     */
    public void setScaleSplashConfig(SplashScreenConfig config, int duration) {
        mSplashConfig = config;
        mStayTime = duration;
        mScaleFeedAd = config == null ? null : config.scaleAd;
        if (mScaleFeedAd != null) {
            mScaleFeedAd.isScaleAd = true;
        }
        mAnimationed = false;
        mAnimationEnd = false;
        mAnimationPlaying = false;
    }

    public AdvertisementCard getScaleFeedAd() {
        return mScaleAdEnable ? mScaleFeedAd : null;
    }

    /**
     * The scale ad goes into the list only when the switch is on, a splash brought one, the
     * popular channel is the home page and its animation has not ended yet.
     */
    public boolean adCanInsertToList() {
        return mScaleAdEnable && mScaleFeedAd != null && mIsPopularChannel && !mAnimationEnd;
    }

    public void firstResume(boolean firstResume) {
        mFirstResume = firstResume;
    }

    public void setPopularChannel(boolean isPopularChannel) {
        mIsPopularChannel = isPopularChannel;
    }

    public void setHasScaleAdInScreen(boolean hasScaleAdInScreen) {
        mHasScaleAdInScreen = hasScaleAdInScreen;
    }

    /**
     * Starts the splash's video, full screen, in the view that later shrinks into the card.
     */
    public void initScaleVideoView(Activity activity) {
        mScaleVideoView = new ScaleVideoView(activity);
        String videoPath = mSplashConfig == null ? null : mSplashConfig.getVideoLocalPath();
        if (TextUtils.isEmpty(videoPath)) {
            animationFail();
            return;
        }
        try {
            mScaleVideoView.playSplashVideo(mScaleFeedAd, videoPath);
        } catch (Exception e) {
            Log.e(TAG, "play scale video failed: " + e.getMessage());
            animationFail();
        }
    }

    public ScaleVideoView getScaleVideoView() {
        return mScaleVideoView;
    }

    /**
     * The view in the card that takes over the playing video after the animation.
     */
    public ScaleVideoView getVideoInListView(Context context) {
        return new ScaleVideoView(context);
    }

    public AdVideoReplyView getScaleVideoReplayView(Context context) {
        return new AdVideoReplyView(context);
    }

    /**
     * Puts the floating video over the activity's content, at the card's width and 16:9 height.
     */
    public void addToDecoView(Activity activity) {
        if (mScaleVideoView == null || mScaleVideoView.getParent() != null || activity == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        decor.addView(mScaleVideoView, new FrameLayout.LayoutParams(width, width * 9 / 16));
    }

    /**
     * Only on the home screen's first resume, once, and with the floating video ready.
     */
    public boolean canShowScaleAd() {
        return mFirstResume && !mAnimationed && mScaleVideoView != null;
    }

    public void startAnimation(AdvertisementCard card, View target) {
        if (mScaleVideoView == null || target == null) {
            animationFail();
            return;
        }
        mAnimationed = true;
        mAnimationPlaying = true;
        int[] location = new int[2];
        target.getLocationInWindow(location);
        mScaleVideoView.bindAdCard(card);
        mScaleVideoView.setVisibility(View.VISIBLE);
        mAnimationUtil.startAnimation(mScaleVideoView, location[0], location[1], mStayTime, SCALE_TIME);
    }

    /**
     * The scale ad can't be shown: the card shows as a normal video ad and the list may refresh.
     */
    public void animationFail() {
        mAnimationed = true;
        mAnimationPlaying = false;
        mAnimationEnd = true;
        if (mScaleVideoView != null) {
            mScaleVideoView.releaseVideoAndReportEvent(false);
            mScaleVideoView.detach();
        }
    }

    public void stopAnimation(int scene) {
        mAnimationUtil.stopStayScaleAnimation(scene);
    }

    public void setAnimationPlaying(boolean playing) {
        mAnimationPlaying = playing;
        if (!playing && mAnimationed) {
            mAnimationEnd = true;
        }
    }

    public boolean isAnimationPlaying() {
        return mAnimationPlaying;
    }

    public boolean isAnimationed() {
        return mAnimationed;
    }

    public boolean isAnimationEnd() {
        return mAnimationEnd;
    }

    /**
     * The popular list must not refresh while the scale ad is in it and its animation has not
     * ended, or the card it shrinks into would go away.
     */
    public boolean canRefresh() {
        return !mAnimationPlaying && !(adCanInsertToList() && mHasScaleAdInScreen);
    }

    /**
     * The splash part of the video is over (its full-screen phase); the video itself plays on in
     * the card.
     */
    public void reportScaleVideoEnd(boolean isComplete) {
        if (mSplashConfig != null) {
            AdvertisementUtil.reportVideoEvent(mSplashConfig, isComplete ? "video_finish" : "video_end", null);
        }
    }

    public ScaleAnimationUtil getAnimationUtil() {
        return mAnimationUtil;
    }
}
