/*
 * Routes video playback commands and media player callbacks between callers, a background event
 * handler, the main-thread UI handler and the shared VideoManager state. The send methods wrap
 * integer event codes in Messages stamped with the current presenter hash code and post them
 * either to the handler on its own HandlerThread or to the UI handler on the main looper. The do
 * methods change the player and its status and return result codes, while the on methods look up
 * the presenter for a hash code and forward to it. Shared state is mCurrentHashCode, mVideoUrl and
 * retryAndroidPlayer. Every message is dropped while no presenter hash code is set, so
 * updateVideoHashCode has to run before events flow.
 */
package com.wellatro.video;

import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.ReportProxy;
import com.wellatro.signal.RxNetQuality;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.yddownload.download.YDDownloadManager;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * One instance implements all six player listener interfaces, so a single object receives every
 * callback from whichever player is current.
 */
public final class VideoHandlerManager implements
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {
    public static final String TAG = VideoHandlerManager.class.getSimpleName();

    /**
     * Volatile is what makes the double-checked locking in getInstance sound: without it another
     * thread could see a reference to a partly constructed instance.
     */
    private static volatile VideoHandlerManager mInstance = null;

    private final VideoEventHandler mVideoEventHandler; //视频事件处理Handler
    private final VideoUIHandler mVideoUIHandler;       //视频UI处理Handler
    private final VideoManager mVideoManager;  //视频控件管理类

    /**
     * -1 means no active presenter; both send paths return early on this value, so nothing is
     * posted.
     */
    private int mCurrentHashCode = -1;

    private static final String HOSTURL_MIGU_SHORTVIDEO = "vod.gslb.cmvideo.cn";
    /**
     * Set by onError when an ijk player fails while preparing; the next doVideoLoad builds the
     * Android player once and then clears it.
     */
    public boolean retryAndroidPlayer;
    /**
     * Last URL given to doVideoLoad, reused by sendReloadVideoEvent when retrying with the other
     * player.
     */
    private String mVideoUrl;
    /**
     * False by default; while false getXingyuUrlIfNeed returns every URL unchanged and reports
     * nothing.
     */
    private boolean xyvodSdkEnable;

    private VideoHandlerManager() {
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not running; the thread is never quit in this class.
        HandlerThread handlerThread = new HandlerThread("VideoEventHandlerThread");
        handlerThread.start();
        //will pass this object to handler, so publish it here
        mVideoEventHandler = new VideoEventHandler(handlerThread.getLooper(), this);
        mVideoUIHandler = new VideoUIHandler(Looper.getMainLooper(), this);
        mVideoManager = VideoManager.getInstance();
    }

    public void setGetIpAddressListener(GetIpAddressListener getIpAddressListener) {
        mGetIpAddressListener = getIpAddressListener;
    }

    /**
     * May stay null, in which case getIpAddress adds no parameter.
     */
    private GetIpAddressListener mGetIpAddressListener;

    /**
     * Implementations must return a non-null URL, because getIpAddress calls getHost on the result
     * and catches only MalformedURLException.
     */
    public interface GetIpAddressListener {
        URL onGetIpAddress(URL url);
    }

    public static VideoHandlerManager getInstance() {
        //分两次if判断来避免进行同步
        if (mInstance == null) {
            synchronized (VideoHandlerManager.class) {
                if (mInstance == null) {
                    mInstance = new VideoHandlerManager();
                }
            }
        }
        return mInstance;
    }

    public void setXyvodSdkEnable(boolean enable) {
        this.xyvodSdkEnable = enable;
    }

    public static void init() {
        // SDK initialisation is posted to the logic thread, whereas recycle releases the SDK
        // synchronously on the caller's thread.
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                XYVodSDK.INIT();
            }
        });
    }

    public static void recycle() {
        XYVodSDK.RELEASE();
    }

    //内部使用，视频播放的presenter更新了
    void updateVideoHashCode(int hashCode) {
        mCurrentHashCode = hashCode;
    }

    //内部使用，视频播放presenter去掉了
    void removeVideoHashCode(int hashCode) {
        // Clears only if the caller is still the current presenter, so a stale presenter being
        // removed after a newer one registered does not silence the newer one.
        if (mCurrentHashCode == hashCode) {
            mCurrentHashCode = -1;
        }
    }

    void sendVideoViewMessage(Message message) {
        mVideoUIHandler.sendMessage(message);
    }

    private void sendMessageToVideoEventHandler(int what) {
        sendMessageToVideoEventHandler(what, null, null);
    }

    private void sendMessageToVideoEventHandler(int what, Object object) {
        sendMessageToVideoEventHandler(what, null, object);
    }

    //发送视频事件，不能直接发送给VideoManager，需要经过VideoHandlerManager
    private void sendMessageToVideoEventHandler(int what, Bundle bundle, Object object) {
        if (mCurrentHashCode == -1) return;
        Message msg = new Message();
        msg.what = what; //message type
        if (bundle != null) {
            msg.setData(bundle);
        }
        // arg1 carries the presenter hash code captured at send time, so the message stays tied to
        // that presenter even if mCurrentHashCode changes before it is handled.
        msg.arg1 = mCurrentHashCode;
        msg.obj = object;
        mVideoEventHandler.sendMessage(msg);
    }

    private void sendMessageToVideoViewHandler(int what) {
        sendMessageToVideoViewHandler(what, null);
    }

    //发送视频UI事件，必须经过VideoHandlerManager这层,才能发送给VideoView
    private void sendMessageToVideoViewHandler(int what, Bundle bundle) {
        if (mCurrentHashCode == -1) return;
        printLog("event: " + VideoUIHandler.getEventString(what));
        Message msg = new Message();
        msg.what = what; //message type
        if (bundle != null) {
            msg.setData(bundle);
        }
        msg.arg1 = mCurrentHashCode;
        sendVideoViewMessage(msg);
    }

    //send video events
    public void sendPlayVideoEvent() {
        // Event handler codes used here are 2 play, 1 pause, 6 resume, 5 load and 4 release.
        sendMessageToVideoEventHandler(2);
    }

    public void sendPauseVideoEvent() {
        sendMessageToVideoEventHandler(1);
    }

    public void sendResumeVideoEvent() {
        sendMessageToVideoEventHandler(6);
    }

    public void sendLoadVideoEvent(String videoUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", videoUrl);
        // Status becomes PROCESSING at once on the caller's thread, before the load runs, and even
        // when the message is then dropped because no presenter is set.
        mVideoManager.setVideoStatus(VideoManager.Status.PROCESSING);
        sendMessageToVideoEventHandler(5, bundle, null);
    }

    private void sendReloadVideoEvent() {
        // If no URL was loaded yet this sends a null URL, which doVideoLoad turns into ERROR
        // status.
        sendLoadVideoEvent(mVideoUrl);
    }

    public void sendReleaseVideoEvent(IVideoData videoData) {
        sendMessageToVideoEventHandler(4, videoData);
    }

    public void removeReleaseVideoEvent() {
        // Release messages are cleared separately from removeVideoEventHandleMessages, which
        // leaves both release (4) and resume (6) messages queued.
        mVideoEventHandler.removeMessages(4);
    }

    public void removeVideoEventHandleMessages() {
        mVideoEventHandler.removeMessages(2);
        mVideoEventHandler.removeMessages(1);
        mVideoEventHandler.removeMessages(5);
        mVideoEventHandler.removeMessages(3);
    }

    //do video event
    int doVideoPlay() {
        VideoManager.Status status = mVideoManager.getVideoStatus();
        printLog("do video play in status: " + status);
        if (!mVideoManager.isVideoStart()) {
            printLog("do video play in wrong status: " + status);
            return 0;
        }
        if (mVideoManager.isVideoSwitching()) {
            //视频正在切换中时的播放请求，屏蔽掉
            sendMessageToVideoViewHandler(14);
            return -1;
        }
        if (mVideoManager.isVideoPlaying()) {
            return 5;
        } else {
            mVideoManager.getVideoPlayer().start();
            mVideoManager.setVideoStatus(VideoManager.Status.PLAYING);
            return 5;
        }
    }

    /**
     * Returns 0 when not started, -1 when already paused or switching, and 6 after pausing the
     * player and marking it PAUSED.
     */
    int doVideoPause() {
        VideoManager.Status status = mVideoManager.getVideoStatus();
        printLog("do video pause in status: " + status);
        if (!mVideoManager.isVideoStart()) {
            printLog("do video pause in wrong status: " + status);
            return 0;
        }
        if (mVideoManager.isVideoPaused() || mVideoManager.isVideoSwitching()) {
            return -1;
        } else {
            mVideoManager.getVideoPlayer().pause();
            mVideoManager.setVideoStatus(VideoManager.Status.PAUSED);
            return 6;
        }
    }

    /**
     * Returns 0 when not started, -1 when already playing, 6 after a manual pause (the player is
     * only nudged by two seeks and left paused with its status unchanged) and 7 after restarting
     * playback.
     */
    int doVideoResume() {
        VideoManager.Status status = mVideoManager.getVideoStatus();
        printLog("do video resume in status: " + status);
        if (!mVideoManager.isVideoStart()) {
            printLog("do video resume in wrong status: " + status);
            return 0;
        }
        if (mVideoManager.isVideoPlaying()) return -1;
        if (mVideoManager.mIsVideoPauseManually) {
            //手动暂停时前后各seek一次，不重新开始播放
            mVideoManager.getVideoPlayer().seekTo(mVideoManager.getVideoPlayer().getCurrentPosition() - 100);
            mVideoManager.getVideoPlayer().seekTo(mVideoManager.getVideoPlayer().getCurrentPosition() + 100);
            return 6;
        } else {
            mVideoManager.getVideoPlayer().start();
            mVideoManager.mIsVideoPauseManually = false;
            mVideoManager.setVideoStatus(VideoManager.Status.PLAYING);
            return 7;
        }
    }

    /**
     * Builds a fresh player on every call and registers the listeners before setDataSource and
     * prepareAsync, so no prepare or error callback can fire without a listener. Returns 4 once
     * preparing has begun, or 1 with ERROR status for an empty URL or any of the four caught
     * exceptions.
     */
    int doVideoLoad(String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)) {
            mVideoUrl = videoUrl;
            try {
                IMediaPlayer mMediaPlayer;
                if (retryAndroidPlayer) {
                    mMediaPlayer = mVideoManager.newVideoPlayer(VideoManager.PlayerType.ANDROID_PLAYER);
                    // Clearing the flag limits the Android player to one retry; the load after
                    // that goes back to the ijk player.
                    retryAndroidPlayer = false;
                } else {
                    mMediaPlayer = mVideoManager.newVideoPlayer(VideoManager.PlayerType.IJK_PLAYER);
                }
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setLooping(false);
                updateMediaPlayerListener(mMediaPlayer);
                mMediaPlayer.setDataSource(VideoApplication.getContext(), Uri.parse(getXingyuUrlIfNeed(videoUrl)));//当前线程执行比较耗时
                mMediaPlayer.prepareAsync();//非阻塞
                // PREPARING is what onError checks to decide on the retry; onPrepared later moves
                // the status to PREPARED.
                mVideoManager.setVideoStatus(VideoManager.Status.PREPARING);
                return 4;
            } catch (IOException e) {
                LogUtils.printStackTrace(e);
                mVideoManager.setVideoStatus(VideoManager.Status.ERROR);
            } catch (IllegalArgumentException e) {
                LogUtils.printStackTrace(e);
                mVideoManager.setVideoStatus(VideoManager.Status.ERROR);
            } catch (IllegalStateException e) {
                LogUtils.printStackTrace(e);
                mVideoManager.setVideoStatus(VideoManager.Status.ERROR);
            } catch (NullPointerException e) {
                LogUtils.printStackTrace(e);
                mVideoManager.setVideoStatus(VideoManager.Status.ERROR);
            }
        } else {
            mVideoManager.setVideoStatus(VideoManager.Status.ERROR);
        }
        return 1;
    }

    /**
     * Returns the URL unchanged unless the SDK flag is on, the URL is non-empty, its host is not
     * the short-video host, and it is a hierarchical http or https URL whose host is not
     * 127.0.0.1. Only then is it rewritten through XYVodSDK with an optional xycip parameter
     * appended. Local proxy URLs and file URLs only report their play source.
     */
    private String getXingyuUrlIfNeed(final String url) {
        String finalUrl = url;
        if (xyvodSdkEnable && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (isMiguShortVideoHost(uri)) {
                return finalUrl;
            }
            if (uri.isHierarchical()) {
                String scheme = uri.getScheme(); //http,https,file,rtmp,rtsp
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    String host = uri.getHost();
                    if (!"127.0.0.1".equals(host)) {
                        finalUrl = XYVodSDK.URL_REWRITE(url + getIpAddress(url, host));
                    }else {
                        // The proxy case keeps the URL as is and checks the download cache on the
                        // logic thread, so file lookups stay off the caller's thread.
                        ThreadUtils.post2Logic(new Runnable() {
                            @Override
                            public void run() {
                                // The temporary file is checked first and the finished file
                                // second; if either exists the source is reported as cache.
                                File file = YDDownloadManager.Companion.getInstance().getTempFileWithProxyUrl(url);
                                if (file == null || !file.exists()) {
                                    file = YDDownloadManager.Companion.getInstance().getFileWithProxyUrl(url);
                                }
                                if (file != null && file.exists()) {
                                    reportVideoPlaySource("cache");
                                } else {
                                    reportVideoPlaySource("network");
                                }
                            }
                        });
                    }
                } else if ("file".equalsIgnoreCase(scheme)) {
                    reportVideoPlaySource("file");
                }
            }
        }
        return finalUrl;
    }

    private boolean isMiguShortVideoHost(Uri uri) {
        String host = uri.getHost();
        if (TextUtils.equals(host, HOSTURL_MIGU_SHORTVIDEO)) {
            return true;
        }
        return false;
    }

    private void reportVideoPlaySource(String source) {
        LogUtils.i(TAG, "video_player_source_"+source);
        ReportProxy.logEvent(null, "video_player_source", source);
    }

    /**
     * Returns an extra query parameter carrying the host of the URL that the listener returns, or
     * an empty string when there is no listener, the URL is malformed, the host is empty, or it
     * equals the original host. For example, a URL containing a query that does not end in a
     * separator gets an ampersand form, and a URL with no question mark gets a question-mark form.
     */
    private String getIpAddress(String url, String cdnAddress) {
        String ip = "";
        if (mGetIpAddressListener != null) {
            try {
                ip = mGetIpAddressListener.onGetIpAddress(new URL(url)).getHost();
            } catch (MalformedURLException e) {
                LogUtils.printStackTrace(e);
            }
        }
        if (!TextUtils.isEmpty(ip) && !TextUtils.equals(ip, cdnAddress)) {
            String split;
            if (url.contains("?")) {
                // A URL that already ends in a separator needs only the bare key, which avoids a
                // doubled separator.
                if (url.endsWith("?") || url.endsWith("&")) {
                    split = "xycip=";
                } else {
                    split = "&xycip=";
                }
            } else {
                split = "?xycip=";
            }
            return split + ip;
        }
        return "";
    }

    /**
     * Returns -1 only in END status; any other status goes through RESETING to IDLE around the
     * player reset and returns 8.
     */
    int doVideoReset() {
        VideoManager.Status status = mVideoManager.getVideoStatus();
        printLog("do video reset in status: " + status);
        if (status == VideoManager.Status.END) {
            printLog("do video reset in wrong status: " + VideoManager.Status.END);
            return -1;
        }
        mVideoManager.setVideoStatus(VideoManager.Status.RESETING);
        mVideoManager.getVideoPlayer().reset();
        mVideoManager.setVideoStatus(VideoManager.Status.IDLE);
        return 8;
    }

    /**
     * Returns -1 in END or IDLE status. Otherwise it restores the volume, the wake lock and the
     * audio focus before releasing the player, and returns 9.
     */
    int doVideoRelease() {
        VideoManager.Status status = mVideoManager.getVideoStatus();
        printLog("do video release in status: " + status);
        if (status == VideoManager.Status.END || status == VideoManager.Status.IDLE) {
            printLog("do video release in wrong status: " + status);
            return -1;
        }
        mVideoManager.setVolumeUnMute();
        mVideoManager.releaseWakeLock();
        mVideoManager.abandonAudioFocus();
        mVideoManager.releaseVideoPlayer();
        return 9;
    }

    //send video view events
    public void sendOnVideoPreparedEvent() {
        // View handler codes used here are 2 prepared, 1 error, 12 drag start, 13 drag end and 9
        // release; the player callbacks below also send 3, 10, 15 and 16.
        sendMessageToVideoViewHandler(2);
    }

    public void sendOnVideoErrorEvent() {
        sendMessageToVideoViewHandler(1);
    }

    public void sendOnVideoDragStartEvent() {
        sendMessageToVideoViewHandler(12);
    }

    public void sendOnVideoDragEndEvent() {
        sendMessageToVideoViewHandler(13);
    }

    public void sendOnVideoReleaseEvent() {
        sendMessageToVideoViewHandler(9);
    }

    //do ui callback
    public void onVideoPlay(int keyHashCode) {
        IVideoPresenter presenter = mVideoManager.getActivePresenterByHashCode(keyHashCode);
        presenter.onVideoPlay();
    }

    public void onVideoPause(int keyHashCode) {
        IVideoPresenter presenter = mVideoManager.getActivePresenterByHashCode(keyHashCode);
        presenter.onVideoPause();
    }

    public void onVideoResume(int keyHashCode) {
        IVideoPresenter presenter = mVideoManager.getActivePresenterByHashCode(keyHashCode);
        presenter.onVideoResume();
    }

    void onVideoSwitching(int keyHashCode) {
        mVideoManager.getActivePresenterByHashCode(keyHashCode).onVideoSwitching();
    }

    public void onVideoPreparing(int keyHashCode) {
        mVideoManager.getActivePresenterByHashCode(keyHashCode).onVideoPreparing();
    }

    public void onVideoPrepared(int keyHashCode) {
        IVideoPresenter presenter = mVideoManager.getActivePresenterByHashCode(keyHashCode);
        // A presenter that reports itself nullable gets no prepared call; the player and view are
        // released instead, so preparation finishing with no real presenter frees the resources.
        if (presenter.isNullable()) {
            mVideoManager.releaseVideoPlayer();
            mVideoManager.hideAndReleaseVideoView();
        } else {
            presenter.onVideoPrepared();
        }
    }

    public void onVideoRelease(int keyHashCode, IVideoData videoData) {
        mVideoManager.getActivePresenterByHashCode(keyHashCode).onVideoRelease(videoData);
    }

    public void onVideoComplete(int keyHashCode) {
        // Volume is unmuted before the presenter hears of completion.
        mVideoManager.setVolumeUnMute();
        mVideoManager.getActivePresenterByHashCode(keyHashCode).onVideoComplete();
    }

    public void onVideoError(int keyHashCode) {
        mVideoManager.getActivePresenterByHashCode(keyHashCode).onVideoError();
    }

    void onAudioFocusLoss(int keyHashCode) {
        // Losing audio focus is handled exactly like an explicit hide and release of the view.
        hideAndReleaseVideoView(keyHashCode);
    }

    public void onVideoSizeChanged(int videoWidth, int videoHeight, int keyHashCode) {
        mVideoManager.getActivePresenterByHashCode(keyHashCode).onVideoSizeChanged(videoWidth, videoHeight);
    }

    void onVideoUnknown(int keyHashCode) {
        mVideoManager.getActivePresenterByHashCode(keyHashCode).onVideoUnknown();
    }

    public void onVideoBufferStart(int keyHashCode) {
        mVideoManager.getActivePresenterByHashCode(keyHashCode).onVideoBufferStart();
    }

    public void onVideoBufferEnd(int keyHashCode) {
        mVideoManager.getActivePresenterByHashCode(keyHashCode).onVideoBufferEnd();
    }

    public void onVideoDragStart(int keyHashCode) {
        mVideoManager.getActivePresenterByHashCode(keyHashCode).onVideoDragStart();
    }

    public void onVideoDragEnd(int keyHashCode) {
        mVideoManager.getActivePresenterByHashCode(keyHashCode).onVideoDragEnd();
    }

    public void hideAndReleaseVideoView(int keyHashCode) {
        mVideoManager.getActivePresenterByHashCode(keyHashCode).hideAndReleaseVideoView();
    }

    private static void printLog(String str) {
        // Platform logging needs a debug build and a log level of at most 2, whereas LogUtils logs
        // in any debug build.
        if (BuildConfig.DEBUG && Log.getLogLevel() <= 2) {
            android.util.Log.d(TAG, str);
        }
        if (BuildConfig.DEBUG) {
            LogUtils.i("CHI", str, true);
        }
    }

    //IjkMediaPlayer Listener implement
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // Unlike the other player callbacks, this one calls the current presenter directly on the
        // callback thread instead of posting a message. For the ijk player it also feeds the TCP
        // speed into RxNetQuality.
        mVideoManager.getActivePresenterByHashCode(mCurrentHashCode).onBufferingUpdate(percent);
        if (iMediaPlayer instanceof IjkMediaPlayer) {
            IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) iMediaPlayer;
            RxNetQuality.sample(ijkMediaPlayer.getTcpSpeed());
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        mVideoManager.setVideoStatus(VideoManager.Status.PREPARED);
        printLog("onVideoPrepared: ");
        // The prepared notice also goes straight to the presenter rather than through the UI
        // handler.
        mVideoManager.getActivePresenterByHashCode(mCurrentHashCode).onPrepared();
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        int eventCode;
        switch (what) {
            // 701 and 702 are the platform MediaPlayer buffering start and end info codes, mapped
            // to view codes 15 and 16. Every path returns false.
            case 701: //buffering start
                eventCode = 15;
                break;
            case 702: //buffering end
                eventCode = 16;
                break;
            default:
                return false;
        }
        sendMessageToVideoViewHandler(eventCode);
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        printLog("");
        mVideoManager.setVideoStatus(VideoManager.Status.COMPLETE);
        sendMessageToVideoViewHandler(3);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        VideoManager.Status status = mVideoManager.getVideoStatus();
        Log.d(TAG, "onMediaPlayerError: what: " + what + "extra: " + extra);
        // For example, an ijk player failing while PREPARING sets the retry flag, resets the
        // status to IDLE and reloads mVideoUrl, so the next doVideoLoad uses the Android player.
        // Any other failure sets ERROR, logs the known code in debug builds and sends view code 1.
        // Both paths return true, marking the error as handled.
        if (mp instanceof IjkMediaPlayer && status == VideoManager.Status.PREPARING) {
            retryAndroidPlayer = true;
            mVideoManager.setVideoStatus(VideoManager.Status.IDLE);
            sendReloadVideoEvent();
            return true;
        }
        mVideoManager.setVideoStatus(VideoManager.Status.ERROR);
        switch (what) {
            case -1004:
                printLog("MEDIA_ERROR_IO");
                break;

            case -1007:
                printLog("MEDIA_ERROR_MALFORMED");
                break;

            case 200:
                printLog("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                break;

            case 100:
                printLog("MEDIA_ERROR_SERVER_DIED");
                break;

            case -110:
                printLog("MEDIA_ERROR_TIMED_OUT");
                break;

            case 1:
                printLog("MEDIA_ERROR_UNKNOWN");
                break;

            case -1010:
                printLog("MEDIA_ERROR_UNSUPPORTED");
                break;
            default:
                break;
        }
        sendMessageToVideoViewHandler(1);
        return true;
    }

    //设置MediaPlayer监听器
    private static void updateMediaPlayerListener(IMediaPlayer mediaPlayer) {
        mediaPlayer.setOnPreparedListener(mInstance);
        mediaPlayer.setOnBufferingUpdateListener(mInstance);
        mediaPlayer.setOnErrorListener(mInstance);
        mediaPlayer.setOnCompletionListener(mInstance);
        mediaPlayer.setOnVideoSizeChangedListener(mInstance);
        mediaPlayer.setOnInfoListener(mInstance);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        // The sample aspect ratio arguments are ignored; only width and height travel to the view,
        // as code 10.
        Bundle bundle = new Bundle();
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        sendMessageToVideoViewHandler(10, bundle);
    }
}
