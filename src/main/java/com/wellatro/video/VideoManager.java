package com.wellatro.video;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.ad.AdEventListener;
import com.wellatro.ad.IAdInfoData;
import com.wellatro.news.presenter.IContinuousVideoPresenter;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.view.controller.VideoShareControllerView;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.video.intercut.IInterPosition;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.presenter.NullableVideoPresenter;
import com.wellatro.video.view.IFloatView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaPlayerProxy;

/**
 * 视频控件管理类: the one player of the app, its status, the presenters registered by each page
 * (activity or fragment), the presenter now playing, full screen, audio focus, wake lock and the
 * video settings. Pages register through the IVideoLifeCircle calls; VideoHandlerManager drives
 * the player and reads the status here.
 */
public class VideoManager implements IVideoLifeCircle {
    public static final String TAG = VideoManager.class.getSimpleName();

    public enum Status {
        IDLE, PROCESSING, PREPARING, PREPARED, PLAYING, PAUSED, RENDER_PAUSED, SWITCHING, COMPLETE,
        RESETING, ERROR, END, VR_END
    }

    public enum PlayerType {
        IJK_PLAYER, ANDROID_PLAYER
    }

    private static final String SP_NAME = "video_manager_sp";
    private static final String KEY_CONTINUOUS = "continuous_play";
    private static final String KEY_NO_WIFI_ALERT = "no_wifi_play_alert";
    private static final String KEY_NO_WIFI_PLAY_MONTH = "no_wifi_play_month";

    private static volatile VideoManager sInstance;

    /**
     * Set by a pause the user asked for; a resume then only nudges the player instead of starting
     * it again.
     */
    public volatile boolean mIsVideoPauseManually;

    private volatile Status mStatus = Status.IDLE;
    private IMediaPlayer mVideoPlayer;

    /** The pages that registered presenters, in registration order. */
    private final List<Host> mHosts = new ArrayList<>();
    private IVideoPresenter mCurrentPresenter = NullableVideoPresenter.getInstance();
    private IVideoData mCurrentVideoData;
    private String mCurrentVideoUrl;
    private String mSwitchVideoUrl;
    private AutoPlayData mAutoPlayData;

    private final Map<Activity, List<View>> mTopViews = new HashMap<>();
    private final Map<Activity, List<View>> mBottomViews = new HashMap<>();
    private final Map<String, Long> mPlayedPositions = new HashMap<>();

    private boolean mIsFullScreen;
    private boolean mFullScreenToggled;
    private boolean mPreFullScreen;

    private boolean mListenVideoEvenNoWifi;
    private boolean mPlayNoWifi;
    private boolean mStillNeedAudioFocus;
    private boolean mHaveAudioFocus;
    private boolean mMuted;
    private PowerManager.WakeLock mWakeLock;

    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                mHaveAudioFocus = false;
                if (!mStillNeedAudioFocus && mCurrentPresenter != null && !mCurrentPresenter.isNullable()) {
                    Message msg = new Message();
                    msg.what = VideoUIHandler.ON_AUDIO_FOCUS_LOSS;
                    msg.arg1 = mCurrentPresenter.hashCode();
                    VideoHandlerManager.getInstance().sendVideoViewMessage(msg);
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                mHaveAudioFocus = true;
            }
        }
    };

    public static VideoManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoManager();
                }
            }
        }
        return sInstance;
    }

    private VideoManager() {
    }

    /**
     * Called once by the application before any video plays.
     */
    public static void init(@NonNull Context context) {
        VideoApplication.setContext(context);
        VideoHandlerManager.init();
    }

    // ---------------------------------------------------------------- status

    public Status getVideoStatus() {
        return mStatus;
    }

    public void setVideoStatus(Status status) {
        mStatus = status;
    }

    public boolean isVideoStart() {
        switch (mStatus) {
            case PREPARED:
            case PLAYING:
            case PAUSED:
            case RENDER_PAUSED:
            case SWITCHING:
            case COMPLETE:
                return true;
            default:
                return false;
        }
    }

    public boolean isVideoPlaying() {
        return mStatus == Status.PLAYING;
    }

    public boolean isVideoPaused() {
        return mStatus == Status.PAUSED || mStatus == Status.RENDER_PAUSED;
    }

    public boolean isVideoPreparing() {
        return mStatus == Status.PROCESSING || mStatus == Status.PREPARING;
    }

    public boolean isVideoSwitching() {
        return mStatus == Status.SWITCHING;
    }

    /**
     * A video is loaded or on its way, with a real presenter to show it.
     */
    public boolean isVideoAvailable() {
        return (isVideoStart() || isVideoPreparing()) && !mCurrentPresenter.isNullable();
    }

    // ---------------------------------------------------------------- player

    public IMediaPlayer newVideoPlayer(PlayerType type) {
        if (type == PlayerType.ANDROID_PLAYER) {
            // Not an IjkMediaPlayer, so VideoHandlerManager does not fall back a second time.
            mVideoPlayer = new MediaPlayerProxy(new IjkMediaPlayer());
        } else {
            mVideoPlayer = new IjkMediaPlayer();
        }
        return mVideoPlayer;
    }

    public IMediaPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    public void releaseVideoPlayer() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
        mStatus = Status.END;
    }

    // ---------------------------------------------------------------- pages and presenters

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public void onActivityCreate(@NonNull Activity activity, @NonNull IFloatView floatView,
                                 VideoPresenterFactory.VideoPresenterEntity... entities) {
        Host host = register(activity, activity, entities);
        for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
            entity.videoPresenter.onActivityCreate(activity, floatView, entities);
        }
    }

    @Override
    public void onActivityResume(@NonNull Activity activity) {
        Host host = findHost(activity);
        if (host == null) {
            return;
        }
        for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
            entity.videoPresenter.onActivityResume(activity);
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        Host host = findHost(activity);
        if (host == null) {
            return;
        }
        for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
            entity.videoPresenter.onActivityPause(activity);
        }
    }

    /**
     * A second call for the same activity finds nothing and does nothing.
     */
    @Override
    public void onActivityDestroy(@NonNull Activity activity) {
        mTopViews.remove(activity);
        mBottomViews.remove(activity);
        if (mAutoPlayData != null && mAutoPlayData.activity == activity) {
            mAutoPlayData = null;
        }
        Host host = findHost(activity);
        if (host == null) {
            return;
        }
        for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
            entity.videoPresenter.onActivityDestroy(activity);
        }
        unregister(host);
    }

    @Override
    public void onFragmentCreate(Fragment fragment, IFloatView floatView,
                                 VideoPresenterFactory.VideoPresenterEntity... entities) {
        Host host = register(fragment, fragment.getActivity(), entities);
        for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
            entity.videoPresenter.onFragmentCreate(fragment, floatView, entities);
        }
    }

    @Override
    public void onFragmentResume(Fragment fragment) {
        Host host = findHost(fragment);
        if (host == null) {
            return;
        }
        for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
            entity.videoPresenter.onFragmentResume(fragment);
        }
    }

    @Override
    public void onFragmentPause(Fragment fragment) {
        Host host = findHost(fragment);
        if (host == null) {
            return;
        }
        for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
            entity.videoPresenter.onFragmentPause(fragment);
        }
    }

    @Override
    public void onFragmentDestroy(Fragment fragment) {
        Host host = findHost(fragment);
        if (host == null) {
            return;
        }
        for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
            entity.videoPresenter.onFragmentDestroy(fragment);
        }
        unregister(host);
    }

    @Override
    public void onFragmentRemove(Fragment fragment) {
        Host host = findHost(fragment);
        if (host == null) {
            return;
        }
        for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
            entity.videoPresenter.onFragmentRemove(fragment);
        }
    }

    /**
     * The presenter of the given type, looked up first on the page of the current presenter, then
     * on the pages registered last. NullableVideoPresenter when no page registered that type.
     */
    public IVideoPresenter getPresenter(VideoPresenterFactory.VIDEO_TYPE type) {
        Host current = findHostOf(mCurrentPresenter);
        if (current != null) {
            for (VideoPresenterFactory.VideoPresenterEntity entity : current.entities) {
                if (entity.videoType == type) {
                    return entity.videoPresenter;
                }
            }
        }
        for (int i = mHosts.size() - 1; i >= 0; i--) {
            for (VideoPresenterFactory.VideoPresenterEntity entity : mHosts.get(i).entities) {
                if (entity.videoType == type) {
                    return entity.videoPresenter;
                }
            }
        }
        return NullableVideoPresenter.getInstance();
    }

    /**
     * The registered presenter with that hash code; NullableVideoPresenter once its page is gone,
     * so late player events fall on a no-op.
     */
    public IVideoPresenter getActivePresenterByHashCode(int hashCode) {
        for (Host host : mHosts) {
            for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
                if (entity.videoPresenter.hashCode() == hashCode) {
                    return entity.videoPresenter;
                }
            }
        }
        return NullableVideoPresenter.getInstance();
    }

    public void clearCurrentPresenter() {
        Host host = findHostOf(mCurrentPresenter);
        if (host != null) {
            unregister(host);
        }
        setCurrentPresenter(NullableVideoPresenter.getInstance());
    }

    public void attachFloatViewToView(Fragment fragment, RefreshLayout refreshLayout) {
        Host host = findHost(fragment);
        if (host != null) {
            for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
                entity.videoPresenter.attachFloatViewToRefreshLayout(refreshLayout);
            }
        }
    }

    public void attachFloatViewToView(Activity activity, RefreshLayout refreshLayout) {
        for (Host host : hostsOf(activity)) {
            for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
                entity.videoPresenter.attachFloatViewToRefreshLayout(refreshLayout);
            }
        }
    }

    // ---------------------------------------------------------------- play

    /**
     * Plays the video on the page's presenter for its type; a video playing on another presenter
     * is released first. Returns what the presenter answers, false when the page has none.
     */
    public boolean playVideo(Activity activity, View rootView, View decoView, int width, int height, IVideoData videoData) {
        IVideoPresenter presenter = selectPresenter(activity, videoData);
        if (presenter == null || videoData == null) {
            return false;
        }
        if (mAutoPlayData != null && mAutoPlayData.activity == activity) {
            mAutoPlayData = null;
        }
        if (presenter != mCurrentPresenter && !mCurrentPresenter.isNullable()
                && (isVideoStart() || isVideoPreparing())) {
            mCurrentPresenter.hideAndReleaseVideoView();
        }
        setCurrentPresenter(presenter);
        mCurrentVideoData = videoData;
        return presenter.playVideo(activity, rootView, decoView, width, height, videoData);
    }

    /**
     * Keeps the video that may start on its own; realAutoPlayVideo plays it once the page has
     * settled. False when there is nothing to keep.
     */
    public boolean autoPlayVideo(Activity activity, View rootView, View decoView, int width, int height, IVideoData videoData) {
        if (activity == null || videoData == null) {
            return false;
        }
        mAutoPlayData = new AutoPlayData(activity, rootView, decoView, width, height, videoData);
        return true;
    }

    public void realAutoPlayVideo(Activity activity) {
        AutoPlayData data = mAutoPlayData;
        if (data == null || data.activity != activity) {
            return;
        }
        mAutoPlayData = null;
        if (isVideoDocPlaying(data.videoData.getVideoOriginUrl(), false)) {
            return;
        }
        playVideo(data.activity, data.rootView, data.decoView, data.width, data.height, data.videoData);
    }

    public void clearAutoPlayData(Activity activity, IVideoData videoData) {
        if (mAutoPlayData != null && mAutoPlayData.activity == activity && mAutoPlayData.videoData == videoData) {
            mAutoPlayData = null;
        }
    }

    /**
     * Goes on with the next video on the page's continuous presenter.
     *
     * @throws IllegalArgumentException when the page's presenter is not continuous
     */
    public boolean autoNextVideo(Activity activity, View rootView, View decoView, int width, int height, IVideoData videoData) {
        IVideoPresenter presenter = selectPresenter(activity, videoData);
        if (!(presenter instanceof IContinuousVideoPresenter)) {
            throw new IllegalArgumentException("presenter is not an IContinuousVideoPresenter: " + presenter);
        }
        return playVideo(activity, rootView, decoView, width, height, videoData);
    }

    public void beforeSwitchVideo() {
        mCurrentPresenter.beforeSwitchVideo();
    }

    public void afterSwitchVideo(Activity activity, View rootView, View decorView, int width, int height, IVideoData videoData) {
        IVideoPresenter presenter = selectPresenter(activity, videoData);
        if (presenter == null) {
            return;
        }
        setCurrentPresenter(presenter);
        mCurrentVideoData = videoData;
        mSwitchVideoUrl = null;
        presenter.afterSwitchVideo(activity, rootView, decorView, width, height, videoData);
    }

    public void setSwitchVideoUrl(String url) {
        mSwitchVideoUrl = url;
    }

    public void setCurrentVideoUrl(String url) {
        mCurrentVideoUrl = url;
    }

    /**
     * True when the url is the started video; with switching true, also when it is the video a
     * switch is heading to.
     */
    public boolean isVideoDocPlaying(String url, boolean switching) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (switching && TextUtils.equals(url, mSwitchVideoUrl)) {
            return true;
        }
        return TextUtils.equals(url, currentUrl()) && (isVideoStart() || isVideoPreparing());
    }

    /**
     * True only while the url is really playing.
     */
    public boolean isVideoDocActingPlaying(String url) {
        return !TextUtils.isEmpty(url) && TextUtils.equals(url, currentUrl()) && isVideoPlaying();
    }

    /**
     * A page opened on a video that the page before kept playing.
     */
    public boolean isPlayingOnEnterPage(String url) {
        return isVideoDocPlaying(url, true);
    }

    public void hideAndReleaseVideoView() {
        mCurrentPresenter.hideAndReleaseVideoView();
    }

    public void onShowFromTopOrBottom() {
        mCurrentPresenter.onShowFromTopOrBottom();
    }

    public void onHideFromTopOrBottom() {
        mCurrentPresenter.onHideFromTopOrBottom();
    }

    public void setAdInfoData(IAdInfoData adInfoData) {
        mCurrentPresenter.setAdInfoData(adInfoData);
    }

    public void setShowImageAd(boolean showImageAd) {
        mCurrentPresenter.setShowImageAd(showImageAd);
    }

    public void setOnImageAdClickListener(AdEventListener listener) {
        mCurrentPresenter.setImageAdEventListener(listener);
    }

    public void setOnVideoShareItemClickListener(VideoShareControllerView.OnVideoShareItemClickListener listener) {
        mCurrentPresenter.setOnVideoShareItemClickListener(listener);
    }

    public void setInterVideo(IVideoData data, IInterPosition position) {
        mCurrentPresenter.setInterVideo(data, position);
    }

    /**
     * An ad video is starting or playing on its own in the feed.
     */
    public boolean isAdAutoPlayingForAd() {
        return mCurrentVideoData != null && mCurrentVideoData.isAd() && mCurrentVideoData.isAuto()
                && isVideoAvailable();
    }

    /**
     * An ad video holds the player, so a normal video must not start on its own.
     */
    public boolean isAdAutoPlayingForNormal() {
        return mCurrentVideoData != null && mCurrentVideoData.isAd() && isVideoAvailable();
    }

    public void recordADPlayedPosition(IVideoData videoData) {
        recordPlayedPosition(videoData);
    }

    public void recordPlayedPosition(IVideoData videoData) {
        if (videoData != null && videoData.getVideoUrl() != null) {
            mPlayedPositions.put(videoData.getVideoUrl(), videoData.getCurrentPosition());
        }
    }

    public long getAdPlayedPosition(IVideoData videoData) {
        if (videoData == null || videoData.getVideoUrl() == null) {
            return 0;
        }
        Long position = mPlayedPositions.get(videoData.getVideoUrl());
        return position == null ? 0 : position;
    }

    public void clearPlayVideoUrlMap() {
        mPlayedPositions.clear();
    }

    // ---------------------------------------------------------------- full screen

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Set by the presenter when it enters or leaves full screen. The page's top and bottom views
     * are hidden in full screen and shown again after.
     */
    public void setFullScreenState(boolean isFullScreen) {
        if (mIsFullScreen != isFullScreen) {
            mFullScreenToggled = true;
        }
        mIsFullScreen = isFullScreen;
        int visibility = isFullScreen ? View.GONE : View.VISIBLE;
        for (List<View> views : new List[]{allViews(mTopViews), allViews(mBottomViews)}) {
            for (View view : views) {
                view.setVisibility(visibility);
            }
        }
    }

    public void disableFullScreen() {
        mCurrentPresenter.disableFullScreen();
    }

    public boolean isFullScreenToggled() {
        return mFullScreenToggled;
    }

    public void setFullScreenToggled(boolean toggled) {
        mFullScreenToggled = toggled;
    }

    public boolean isPreFullScreen() {
        return mPreFullScreen;
    }

    public void setPreFullScreenState(boolean preFullScreen) {
        mPreFullScreen = preFullScreen;
    }

    public void addActivityTopView(Activity activity, View view) {
        addView(mTopViews, activity, view);
    }

    public void addActivityBottomView(Activity activity, View view) {
        addView(mBottomViews, activity, view);
    }

    public void removeAllTopViews() {
        mTopViews.clear();
    }

    public void removeAllBottomViews() {
        mBottomViews.clear();
    }

    // ---------------------------------------------------------------- audio, volume, wake lock

    public boolean haveAudioFocus() {
        return mHaveAudioFocus;
    }

    public void requestAudioFocus() {
        AudioManager audioManager = audioManager();
        if (audioManager != null) {
            mHaveAudioFocus = audioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    /**
     * Kept while setStillNeedAudioFocus(true) holds, so continuous play does not lose the focus
     * between two videos.
     */
    public void abandonAudioFocus() {
        if (mStillNeedAudioFocus || !mHaveAudioFocus) {
            return;
        }
        AudioManager audioManager = audioManager();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(mAudioFocusListener);
        }
        mHaveAudioFocus = false;
    }

    public void setStillNeedAudioFocus(boolean stillNeedAudioFocus) {
        mStillNeedAudioFocus = stillNeedAudioFocus;
    }

    public void setVolumeMute() {
        AudioManager audioManager = audioManager();
        if (!mMuted && audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            mMuted = true;
        }
    }

    public void setVolumeUnMute() {
        AudioManager audioManager = audioManager();
        if (mMuted && audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        }
        mMuted = false;
    }

    public void acquireWakeLock() {
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) VideoApplication.getContext().getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                return;
            }
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
            mWakeLock.setReferenceCounted(false);
        }
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    // ---------------------------------------------------------------- settings

    public boolean isContinuous() {
        SharedPreferences sp = preferences();
        return sp == null || sp.getBoolean(KEY_CONTINUOUS, true);
    }

    public void setContinuous(boolean continuous) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().putBoolean(KEY_CONTINUOUS, continuous).apply();
        }
    }

    public boolean isNoWifiPlayAlertGlobal() {
        SharedPreferences sp = preferences();
        return sp == null || sp.getBoolean(KEY_NO_WIFI_ALERT, true);
    }

    public void setNoWifiPlayAlertGlobal(boolean alert) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().putBoolean(KEY_NO_WIFI_ALERT, alert).apply();
        }
    }

    public boolean isListenVideoEvenNoWifi() {
        return mListenVideoEvenNoWifi;
    }

    public void setListenVideoEvenNoWifi(boolean listen) {
        mListenVideoEvenNoWifi = listen;
    }

    public boolean isPlayNoWifi() {
        return mPlayNoWifi;
    }

    public void setPlayNoWifi(boolean playNoWifi) {
        mPlayNoWifi = playNoWifi;
    }

    /**
     * The user chose to play without Wi-Fi. With monthAlert the prompt stays away for the rest of
     * this month; without it, the prompt comes back next time.
     */
    public void setNotWifiPlayTime(Context context, boolean monthAlert) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_NO_WIFI_PLAY_MONTH, monthAlert ? currentMonth() : -1).apply();
    }

    /**
     * True when the no-Wi-Fi prompt is due again.
     */
    public boolean isNoWifiOverPeriod(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_NO_WIFI_PLAY_MONTH, -1) != currentMonth();
    }

    public boolean isHuaweiProVersion() {
        return AppInfoUtil.isHuaWeiProVersion();
    }

    // ---------------------------------------------------------------- inner

    private void setCurrentPresenter(IVideoPresenter presenter) {
        if (mCurrentPresenter == presenter) {
            return;
        }
        VideoHandlerManager.getInstance().removeVideoHashCode(mCurrentPresenter.hashCode());
        mCurrentPresenter = presenter;
        if (!presenter.isNullable()) {
            VideoHandlerManager.getInstance().updateVideoHashCode(presenter.hashCode());
        }
    }

    private Host register(Object owner, Activity activity, VideoPresenterFactory.VideoPresenterEntity... entities) {
        Host host = findHost(owner);
        if (host == null) {
            host = new Host(owner, activity);
            mHosts.add(host);
        }
        if (entities != null) {
            for (VideoPresenterFactory.VideoPresenterEntity entity : entities) {
                if (entity != null && entity.videoPresenter != null) {
                    host.entities.add(entity);
                }
            }
        }
        return host;
    }

    private void unregister(Host host) {
        mHosts.remove(host);
        for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
            if (entity.videoPresenter == mCurrentPresenter) {
                setCurrentPresenter(NullableVideoPresenter.getInstance());
                mCurrentVideoData = null;
            }
        }
    }

    private Host findHost(Object owner) {
        for (Host host : mHosts) {
            if (host.owner == owner) {
                return host;
            }
        }
        return null;
    }

    private Host findHostOf(IVideoPresenter presenter) {
        for (Host host : mHosts) {
            for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
                if (entity.videoPresenter == presenter) {
                    return host;
                }
            }
        }
        return null;
    }

    private List<Host> hostsOf(Activity activity) {
        List<Host> result = new ArrayList<>();
        for (Host host : mHosts) {
            if (host.activity == activity) {
                result.add(host);
            }
        }
        return result;
    }

    /**
     * The page's presenter for the video: the VR presenter for VR videos, else the first other
     * one. The current presenter wins when it belongs to the page and fits.
     */
    private IVideoPresenter selectPresenter(Activity activity, IVideoData videoData) {
        boolean vr = videoData != null && (videoData.getVideoType() == IVideoData.VideoType.VR
                || videoData.getVideoType() == IVideoData.VideoType.VR_FULL);
        List<Host> hosts = hostsOf(activity);
        Host current = findHostOf(mCurrentPresenter);
        if (current != null && hosts.remove(current)) {
            hosts.add(0, current);
        }
        IVideoPresenter fallback = null;
        for (Host host : hosts) {
            for (VideoPresenterFactory.VideoPresenterEntity entity : host.entities) {
                boolean vrEntity = entity.videoType == VideoPresenterFactory.VIDEO_TYPE.VR_VIDEO;
                if (vrEntity == vr) {
                    return entity.videoPresenter;
                }
                if (fallback == null) {
                    fallback = entity.videoPresenter;
                }
            }
        }
        return fallback;
    }

    private String currentUrl() {
        if (mCurrentVideoUrl != null) {
            return mCurrentVideoUrl;
        }
        return mCurrentVideoData == null ? null : mCurrentVideoData.getVideoOriginUrl();
    }

    private static void addView(Map<Activity, List<View>> map, Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        List<View> views = map.get(activity);
        if (views == null) {
            views = new ArrayList<>();
            map.put(activity, views);
        }
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    private static List<View> allViews(Map<Activity, List<View>> map) {
        List<View> result = new ArrayList<>();
        for (Iterator<List<View>> it = map.values().iterator(); it.hasNext(); ) {
            result.addAll(it.next());
        }
        return result;
    }

    private static AudioManager audioManager() {
        return (AudioManager) VideoApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private static SharedPreferences preferences() {
        try {
            return VideoApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        } catch (NullPointerException e) {
            return null;
        }
    }

    private static int currentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
    }

    private static final class Host {
        final Object owner;
        final Activity activity;
        final List<VideoPresenterFactory.VideoPresenterEntity> entities = new ArrayList<>();

        Host(Object owner, Activity activity) {
            this.owner = owner;
            this.activity = activity;
        }
    }

    private static final class AutoPlayData {
        final Activity activity;
        final View rootView;
        final View decoView;
        final int width;
        final int height;
        final IVideoData videoData;

        AutoPlayData(Activity activity, View rootView, View decoView, int width, int height, IVideoData videoData) {
            this.activity = activity;
            this.rootView = rootView;
            this.decoView = decoView;
            this.width = width;
            this.height = height;
            this.videoData = videoData;
        }
    }
}
