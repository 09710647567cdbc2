/*
 * Runs playback for the VR player inside a host activity or fragment. It sits between the shared
 * VideoManager singleton, a FloatView container, per-type video and controller views, and a view
 * loaded from the "vrplug" plugin through RePlugin. The create hooks store the activity, build a
 * gesture detector and register this presenter with IVrPlayerCallbackImp, so a create hook must
 * run before playVideo; destroy unregisters it and resets its references to null-object instances.
 * playVideo lays out the views for the video's type, asks every controller to confirm, then sets
 * the status to IDLE and fans out a preparing event. Player callbacks such as onStatus,
 * onVideoPrepared, onVideoPause and onVideoComplete update VideoManager's status, URL and wake
 * lock and forward each event to the video view, the controller views and the registered player
 * listeners.
 */
package com.wellatro.news.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.ad.AdEventListener;
import com.wellatro.ad.IAdInfoData;
import com.wellatro.news.plugexport.IVrPlayerCallback;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ReflectUtil;
import com.wellatro.news.view.VideoViewFactory;
import com.wellatro.news.view.controller.VideoControllerViewFactory;
import com.wellatro.news.view.controller.VideoShareControllerView;
import com.wellatro.news.view.controller.imp.IVrPlayerCallbackImp;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.report.OriginVideoClickData;
import com.wellatro.video.VideoManager;
import com.wellatro.video.VideoProgressHandler;
import com.wellatro.video.intercut.IInterPosition;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.model.IVideoModel;
import com.wellatro.video.model.NullableVideoModel;
import com.wellatro.video.model.VideoModel;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.FloatView;
import com.wellatro.video.view.IBaseVideoView;
import com.wellatro.video.view.IFloatView;
import com.wellatro.video.view.NullableVideoView;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class VrVideoPresenter implements IVideoPresenter,IVrPlayerCallback {
    private static final String TAG = VrVideoPresenter.class.getSimpleName();
    /**
     * Last value received by doVideoDragging, handed to the views on drag end; if no dragging
     * value arrives, the value from an earlier drag (initially 0) is sent.
     */
    int mProgress;

    /**
     * Hash code of the most recent activity seen by a create, resume or destroy hook, passed on to
     * the internal resume and destroy steps.
     */
    private Integer mCurrentHashCode;
    FloatView mFloatView;
    /**
     * Starts as the null-object model; prepareVideoViewAndModel replaces it with a real VideoModel
     * on the first play, and destroy puts the null object back.
     */
    IVideoModel mVideoModel = NullableVideoModel.getInstance();

    View mVideoThumbnail;
    protected Activity mContext;

    /**
     * Null-object view until initVideoView selects the cached view for the current video type, so
     * calls before the first play go to the placeholder rather than to null.
     */
    IBaseVideoView mVideoView = NullableVideoView.getInstance();
    private View mPlayButton;
    /**
     * One video view per video type, created on first use and reused on later plays of the same
     * type until destroy clears the map.
     */
    protected Map<IVideoData.VideoType, IBaseVideoView> mVideoViewsMap = new EnumMap<>(IVideoData.VideoType.class);

    /**
     * The controller list for the current type; initVideoControllerView assigns the list stored in
     * mVideoControllerViewsMap, so both refer to the same list.
     */
    protected List<IBaseVideoControllerView> mVideoControllerViews = new ArrayList<>();
    protected Map<IVideoData.VideoType, List<IBaseVideoControllerView>> mVideoControllerViewsMap
            = new EnumMap<>(IVideoData.VideoType.class);

    private boolean mDragging;


    private IVideoPresenter.OnReplayButtonClickListener mOnReplayButtonClickListener;
    private IVideoPresenter.OnGetMoreButtonClickListener mOnGetMoreButtonClickListener;
    private IVideoPresenter.VideoPlayerListener mVideoPlayerListener;
    /**
     * Created on the first addVideoPlayerListener call; stays null until then, so every broadcast
     * checks it for null first.
     */
    private List<IVideoPresenter.VideoPlayerListener> mVideoPlayerListeners;
    private IVideoPresenter.VideoFullScreenListener mVideoFullScreenListener;
    /**
     * Bound to the main looper; showControllerView schedules and cancels message 1 on it.
     */
    private final VideoProgressHandler mVideoProgressHandler = new VideoProgressHandler(Looper.getMainLooper(), this);
    VideoManager mVideoManager = VideoManager.getInstance();
    /**
     * Changed only by the onControllerViewShow and onControllerViewHide callbacks, and read by
     * toggleControllerViewInternal to choose between hide and show.
     */
    private boolean mIsControllerViewShowing;



    /**
     * Size last given to playVideo, read by the view factories and layout code, and reused by
     * replayVideo.
     */
    int mVideoViewWidth;
    int mVideoViewHeight;
    GestureDetector mGestureDetector;

    /**
     * Set by onVideoPause and cleared by onVideoResume, so returning to the activity does not
     * resume views the user paused.
     */
    private boolean mIsPauseManually;

    @Override
    public void onActivityCreate(@NonNull Activity context, @NonNull IFloatView floatView, VideoPresenterFactory.VideoPresenterEntity... videoPresenterEntities) {
        // The activity is stored before onCreateInternal because the GestureDetector there is
        // built from getContext().
        mContext = context;
        mCurrentHashCode = context.hashCode();
        onCreateInternal(floatView);
        registerReceiver();
    }

    @Override
    public void onActivityResume(@NonNull Activity context) {
        // The context is stored again on each resume because destroy sets it to null and a
        // different activity instance may be shown.
        mContext = context;
        mCurrentHashCode = context.hashCode();
        onResumeInternal(mCurrentHashCode);
    }

    @Override
    public void onActivityPause(Activity context) {
        onPauseInternal();
    }

    @Override
    public void onActivityDestroy(@NonNull Activity context) {
        // Destroy runs the internal teardown first, while the views and listeners are still
        // referenced, and unregisters from IVrPlayerCallbackImp last.
        mCurrentHashCode = context.hashCode();
        onDestroyInternal(mCurrentHashCode);
        unregisterReceiver();
    }

    @Override
    public void switchSource(int position) {

    }

    @Override
    public void onFragmentCreate(Fragment f, IFloatView floatView, VideoPresenterFactory.VideoPresenterEntity... videoPresenterEntities) {
        // getActivity() must be non-null here, so the fragment has to be attached; a detached
        // fragment would fail at hashCode().
        mContext = f.getActivity();
        mCurrentHashCode = f.getActivity().hashCode();
        onCreateInternal(floatView);
        registerReceiver();
    }

    @Override
    public void onFragmentResume(Fragment f) {
        mContext = f.getActivity();
        mCurrentHashCode = f.getActivity().hashCode();
        onResumeInternal(mCurrentHashCode);
    }

    @Override
    public void onFragmentPause(Fragment f) {
        onPauseInternal();
    }

    @Override
    public void onFragmentDestroy(Fragment f) {
        mCurrentHashCode = f.getActivity().hashCode();
        onDestroyInternal(mCurrentHashCode);
        unregisterReceiver();
    }

    @Override
    public void onFragmentRemove(Fragment f) {

    }

    @Override
    public boolean onConfirmBeforePlay() {
        // Combines every controller's answer with AND; &= does not short-circuit, so each
        // controller is asked even after one refuses. An empty list yields true, and a single
        // false makes the result false.
        boolean result = true;
        for (IBaseVideoControllerView view : mVideoControllerViews) {
            result &= view.onConfirmBeforePlay(getVideoData());
        }
        return result;
    }

    @Override
    public void onProcessVideoUrl(IVideoData videoData) {

    }

    @Override
    public void onProcessVideoUrlSuccess(IVideoData videoData, String videUrl) {

    }

    @Override
    public void onProcessVideoUrlFailed() {

    }

    private void onCreateInternal(IFloatView floatView) {
        updateFloatView(floatView);
        // Builds the detector that the thumbnail and float-view touch listeners feed; playVideo
        // before any create hook leaves it null when those listeners fire.
        mGestureDetector = new GestureDetector(getContext(), new VideoGestureDetectorListener());
    }

    private void onResumeInternal(int hashCode) {
        // Views are resumed only when VideoManager reports PAUSED and the user did not pause; a
        // manual pause or any other status leaves them untouched.
        if (mIsPauseManually) {
            return;
        }
        if (!VideoManager.getInstance().isVideoPaused()) {
            return;
        }
        mVideoView.onActivityResume();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onActivityResume();
        }
    }

    private void onPauseInternal() {
        // A video still preparing is torn down through VideoManager rather than paused; after
        // that, only a playing video has its views paused.
        if (VideoManager.getInstance().isVideoPreparing()) {
            VideoManager.getInstance().hideAndReleaseVideoView();
        }
        if (!VideoManager.getInstance().isVideoPlaying()) {
            return;
        }

        mVideoView.onActivityPause();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onActivityPause();
        }
    }

    @Override
    public void canFullScreen(boolean isPort) {
        // When full screen is no longer allowed (isPort false) and the player is full screen, it
        // first drops back to normal screen, then every controller receives the flag.
        if (!isPort && VideoManager.getInstance().isFullScreen()) {
            switchNormalScreen();
        }
        for (IBaseVideoControllerView view : mVideoControllerViews) {
            view.canFullScreen(isPort);
        }
    }

    private void onDestroyInternal(Integer hashCode) {
        // Listeners hear onDestroy first, then the views are destroyed, and only then are the
        // fields reset, so every callback runs against the live objects.
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onDestroy();
        }
        if (mVideoPlayerListeners != null) {
            for (IVideoPresenter.VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onDestroy();
            }
        }
        LogUtils.d(TAG, "onDestroyInternal");
        mVideoView.onDestroy();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onDestroy();
        }
        // Clearing both maps makes the next playVideo build fresh views for the new activity
        // instead of reusing views tied to the old one.
        mVideoViewsMap.clear();
        mVideoControllerViewsMap.clear();
        mFloatView = null;
        mVideoModel = NullableVideoModel.getInstance();
        mVideoThumbnail = null;
        mPlayButton = null;
        mContext = null;
        mVideoView = NullableVideoView.getInstance();
        mVideoPlayerListener = null;
        // The listener list object is kept but emptied, so getVideoPlayerListener returns an empty
        // list rather than null after destroy.
        if (mVideoPlayerListeners != null) {
            mVideoPlayerListeners.clear();
        }
        mVideoFullScreenListener = null;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void updateFloatView(IFloatView floatView) {
        // Only a FloatView is accepted; any other IFloatView, or null, keeps the previous one, and
        // with none stored playVideo returns false.
        if (floatView instanceof FloatView) {
            mFloatView = (FloatView) floatView;
        }
    }

    @Override
    public void onHideFromTopOrBottom() {
        VideoManager.getInstance().hideAndReleaseVideoView();
    }

    @Override
    public void onShowFromTopOrBottom() {

    }

    @Override
    public void switchFullScreen() {
        // System bars are hidden before the view switches; the visibility listener is only
        // installed when VideoManager already reports the video started and full screen.
        SystemBarUtils.hideStatusBarAndNavigationBar(mContext, true);
        if (VideoManager.getInstance().isVideoStart() && VideoManager.getInstance().isFullScreen()) {
            // mContext is declared as an Activity, so this test only fails when it is null, as
            // after destroy.
            if (mContext instanceof Activity) {
                mContext.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if (VideoManager.getInstance().isVideoStart() && VideoManager.getInstance().isFullScreen()) {
                            // Whenever the bars become visible again while the video is still
                            // started and full screen, they are hidden again, keeping full screen
                            // immersive.
                            if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                                SystemBarUtils.hideStatusBarAndNavigationBar(mContext, true);
                            }
                        }
                    }
                });
            }

        }
        // mIsVideoComplete is passed along so the view can lay out the finished state in the new
        // mode.
        mVideoView.switchFullScreen(getVideoData(), mIsVideoComplete);
    }

    @Override
    public void switchNormalScreen() {
        mVideoView.switchNormalScreen(getVideoData(), mIsVideoComplete);
    }

    @Override
    public void onFullScreenSwitched() {
        // Runs after the view reports that the switch happened: the full-screen listener is told
        // first, then each controller.
        if (mVideoFullScreenListener != null) {
            mVideoFullScreenListener.switchFullScreen(getVideoData());
        }
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.switchFullScreen(getVideoData(), mIsVideoComplete);
        }
    }

    @Override
    public void onNormalScreenSwitched() {
        // The status bar hidden by switchFullScreen is restored before listeners and controllers
        // are told about normal screen.
        SystemBarUtils.showStatusBar(mContext);
        if (mVideoFullScreenListener != null) {
            mVideoFullScreenListener.switchNormalScreen(getVideoData());
        }
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.switchNormalScreen(getVideoData(), mIsVideoComplete);
        }
    }

    @Override
    public boolean isDragging() {
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    public void beforeSwitchVideo() {

    }

    @Override
    public void afterSwitchVideo(Activity context, View videoThumbnail, View playButton, int width, int height, IVideoData videoData) {

    }

    @Override
    public boolean canGetVideoTime() {
        return false;
    }

    @Override
    public void doVideoForward(long progress) {

    }

    @Override
    public void doVideoBackward(long progress) {

    }

    @Override
    public void doVideoDragStart() {
        // The flag is set before the views are notified, and doVideoDragEnd clears it.
        mDragging = true;
        onVideoDragStart();
    }

    @Override
    public void doVideoDragging(int progress) {
        // Only stores the value; nothing is forwarded until the drag ends. Example: dragging
        // through 40 and then 55 delivers 55 on release.
        mProgress = progress;
    }

    @Override
    public void doVideoDragEnd() {
        mDragging = false;
        // Views receive the last stored progress, then every controller gets the same value.
        mVideoView.onVideoDragEnd(mProgress);
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoDragEnd(mProgress);
        }
    }

    @Override
    public void onVideoRelease(IVideoData videodata) {
        // Full screen is left before release so the views are released in normal layout; the wake
        // lock is dropped before the views are told.
        disableFullScreen();
        VideoManager.getInstance().releaseWakeLock();

        mVideoView.onVideoRelease();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoRelease();
        }

        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoRelease(videodata);
        }
        if (mVideoPlayerListeners != null) {
            for (IVideoPresenter.VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoRelease(videodata);
            }
        }
    }

    @Override
    public void onVideoPlay() {
        // Called at the end of onVideoPrepared; only the player listeners are told, not the views.
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoPlay(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (IVideoPresenter.VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoPlay(getVideoData());
            }
        }
    }

    @Override
    public void onVideoPreparing() {
        // Cleared first so that screen switches during and after this play treat the video as not
        // finished.
        mIsVideoComplete = false;
        mVideoView.onVideoPreparing(getVideoData());
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoPreparing(getVideoData());
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoPreparing(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (IVideoPresenter.VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoPreparing(getVideoData());
            }
        }
    }

    @Override
    public void onStatus(int status) {
        //根据state状态设置相应状态检测轮
        switch (status) {
            case 3:
                VideoManager.getInstance().setVideoStatus(VideoManager.Status.PREPARING);
                break;
            case 5:
                VideoManager.getInstance().setVideoStatus(VideoManager.Status.PLAYING);
                break;
            case 8:
                VideoManager.getInstance().setVideoStatus(VideoManager.Status.PAUSED);
                break;
            case 6:
                VideoManager.getInstance().setVideoStatus(VideoManager.Status.RENDER_PAUSED);
                break;
        }
    }

    @Override
    public void onVideoPrepared() {
        // A prepared event arriving while paused is ignored, so a paused video is not moved to
        // PREPARED and the wake lock is not taken.
        if (VideoManager.getInstance().isVideoPaused()) {
            return;
        }
        hidePlayButton();
        // The URL recorded here is cleared again by onVideoComplete and hideAndReleaseVideoView.
        VideoManager.getInstance().setCurrentVideoUrl(getVideoData().getVideoOriginUrl());
        VideoManager.getInstance().setVideoStatus(VideoManager.Status.PREPARED);
        VideoManager.getInstance().acquireWakeLock();

        if (mVideoView != null) {
            mVideoView.onVideoPrepared();
        }
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoPrepared();
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoPrepared(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (IVideoPresenter.VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoPrepared(getVideoData());
            }
        }
        // Preparation and playback start are reported as two separate events, prepared first, then
        // play.
        onVideoPlay();
    }

    @Override
    public void onVideoResume() {
        mIsPauseManually = false;
        // The wake lock taken here is released again by onVideoPause, onVideoComplete,
        // onVideoRelease and hideAndReleaseVideoView.
        VideoManager.getInstance().acquireWakeLock();
        mVideoView.onVideoResume(getVideoData());
        // With a 3000 ms timeout, showControllerView schedules message 1 three seconds later and
        // passes the timeout to the controllers.
        showControllerView(3000);
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoResume(getVideoData());
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoResume(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (IVideoPresenter.VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoResume(getVideoData());
            }
        }
    }

    @Override
    public void onVideoPause() {
        // Marks the pause as the user's, so onResumeInternal leaves the views paused when the
        // activity returns.
        mIsPauseManually = true;
        VideoManager.getInstance().releaseWakeLock();
        mVideoView.onVideoPause();
        // A timeout of 0 cancels any pending message 1 and schedules none, and the controllers
        // receive 0.
        showControllerView(0);
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoPause();
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoPause(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (IVideoPresenter.VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoPause(getVideoData());
            }
        }
    }

    @Override
    public void onVideoComplete() {
        // Stays true until the next onVideoPreparing and is passed into every later full-screen or
        // normal-screen switch.
        mIsVideoComplete = true;
        // Only VR_FULL videos show the play button again when playback ends; other types keep it
        // as it was.
        if (getVideoData().getVideoType() == IVideoData.VideoType.VR_FULL) {
            reshowPlayButton();
        }
        VideoManager.getInstance().setCurrentVideoUrl(null);
        VideoManager.getInstance().releaseWakeLock();

        mVideoView.onVideoComplete(getVideoData());
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoComplete(getVideoData());
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoComplete(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (IVideoPresenter.VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoComplete(getVideoData());
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onVideoBufferStart() {
    }

    @Override
    public void onVideoBufferEnd() {
    }

    @Override
    public void onVideoDragStart() {
        mVideoView.onVideoDragStart();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoDragStart();
        }

    }

    @Override
    public void onVideoDragEnd() {
    }

    @Override
    public void onVideoError() {
      // Any player error is handled by hiding and releasing the video view through VideoManager.
      VideoManager.getInstance().hideAndReleaseVideoView();
    }

    @Override
    public void onFullScreenState(boolean isFullScreen) {
        // VideoManager holds the full-screen flag; isFullScreen, disableFullScreen,
        // onFullScreenClick and the thumbnail touch listener all read it from there.
        VideoManager.getInstance().setFullScreenState(isFullScreen);
    }

    @Override
    public boolean isFullScreen() {
        return VideoManager.getInstance().isFullScreen();
    }

    @Override
    public void addView() {
        // Adds the plugin view only when it exists and has no parent; Android refuses to add a
        // view that already has one.
        View pluginView = getPluginVrView();
        if(pluginView != null && pluginView.getParent() == null){
            mVideoView.addView(pluginView);
        }
    }


    /**
     * Cached plugin view; removeView clears it so the next getPluginVrView call fetches a new one.
     */
    private View view;
    public View getPluginVrView(){
        if(view == null){
            // When RePlugin returns no class loader for "vrplug", nothing is loaded and null is
            // returned, so addView does nothing.
            ClassLoader loader = RePlugin.fetchClassLoader("vrplug");
            if ( null !=  loader ){
                try {
                    // Calls the static getView of the plugin's VrPlayerImp with no arguments and
                    // casts the result to a View.
                    view =(View) ReflectUtil.invokeStaticMethod( loader,"com.wellatro.news.plugexport.imp.VrPlayerImp", "getView", null);

                }catch (Exception e) {
                    // On failure the cache stays null, so every later call tries to load the view
                    // again.
                    e.printStackTrace();
                }
            }

        }
        return view;
    }

    @Override
    public void removeView(){
        View pluginView = getPluginVrView();
        // Detaches the view only if it is attached, then drops the cache either way; if the cache
        // was empty this call may load a view just to discard it.
        if(pluginView != null && pluginView.getParent()!= null) {
            mVideoView.removeView(pluginView);
        }
        view = null;
    }

    @Override
    public void onVideoSeek(long position) {

    }

    @Override
    public void onVideoUnknown() {

    }

    @Override
    public void onVideoSwitching() {

    }

    @Override
    public void doVideoSeek(long position) {

    }

    @Override
    public void onVolumeMute() {

    }

    @Override
    public void onVolumeUnMute() {

    }

    @Override
    public void toggleControllerView() {
        // Does nothing unless playback has started, the model is real and its video data is real.
        if (!VideoManager.getInstance().isVideoStart()) {
            return;
        }
        if (!mVideoModel.isNullable()) {

            if (getVideoData().isNullable()) {
                return;
            }
            toggleControllerViewInternal();
        }

    }

    private void toggleControllerViewInternal() {
        if (!VideoManager.getInstance().isVideoStart()) {
            return;
        }
        // Relies on mIsControllerViewShowing, so the result is only correct if the controllers
        // report show and hide through the callbacks.
        if (mIsControllerViewShowing) {
            hideControllerView();
        } else {
            showControllerView(3000);
        }
    }

    public boolean showControllerView(int timeout) {
        if (!VideoManager.getInstance().isVideoStart()) {
            return false;
        }
        // The message is obtained before removeMessages(1); it is not queued yet, so it survives
        // the removal and is sent only when the timeout is non-zero.
        Message msg = mVideoProgressHandler.obtainMessage(1);
        mVideoProgressHandler.removeMessages(1);
        if (timeout != 0) {
            mVideoProgressHandler.sendMessageDelayed(msg, timeout);
        }
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.show(true, timeout);
        }
        return true;
    }

    public boolean hideControllerView() {
        VideoManager.Status status = VideoManager.getInstance().getVideoStatus();
        // Both tests together hold only for PLAYING, so controllers are hidden only while playing;
        // any other status returns false and leaves them shown.
        if (status != VideoManager.Status.PREPARED && status == VideoManager.Status.PLAYING) {
            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                controllerView.hide(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onControllerViewShow() {
        mIsControllerViewShowing = true;
    }

    @Override
    public void onControllerViewHide() {
        mIsControllerViewShowing = false;
    }

    @Override
    public void removeProgressHandlerMessage() {

    }

    @Override
    public void setVideoPlayerListener(IVideoPresenter.VideoPlayerListener videoPlayerListener) {
        mVideoPlayerListener = videoPlayerListener;
    }

    @Override
    public void addVideoPlayerListener(IVideoPresenter.VideoPlayerListener videoPlayerListener) {
        // Duplicates are not checked, so a listener added twice receives each event twice until
        // removed twice.
        if (mVideoPlayerListeners == null) {
            mVideoPlayerListeners = new ArrayList<>();
        }
        mVideoPlayerListeners.add(videoPlayerListener);
    }

    @Override
    public List<IVideoPresenter.VideoPlayerListener> getVideoPlayerListener() {
        // Returns the internal list itself, or null if no listener was ever added.
        return mVideoPlayerListeners;
    }

    @Override
    public void removeVideoPlayerListener(IVideoPresenter.VideoPlayerListener videoPlayerListener) {
        if (mVideoPlayerListeners != null) {
            // Removes only the first matching entry.
            mVideoPlayerListeners.remove(videoPlayerListener);
        }
    }

    @Override
    public void clearVideoPlayerListener() {
        if (mVideoPlayerListeners != null) {
            mVideoPlayerListeners.clear();
        }
    }

    @Override
    public void onVideoProgress(long position, long duration) {
        // The view and controllers receive position and duration plus a fixed 0; the listeners
        // also receive the current context and video data.
        mVideoView.onVideoProgress(position, duration, 0);
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoProgress(position, duration, 0);
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onProgress(mContext, getVideoData(), position, duration);
        }
        if (mVideoPlayerListeners != null) {
            for (IVideoPresenter.VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onProgress(mContext, getVideoData(), position, duration);
            }
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public void setVideoFullScreenListener(IVideoPresenter.VideoFullScreenListener videoFullScreenListener) {
        mVideoFullScreenListener = videoFullScreenListener;
    }

    @Override
    public void setToggleInfoListener(IVideoPresenter.OnToggleInfoListener onToggleInfoListener) {

    }

    @Override
    public void onFullScreenClick() {
        // The toggle direction comes from VideoManager's flag, not from the view.
        if (isFullScreen()) {
            switchNormalScreen();
        } else {
            switchFullScreen();
        }
    }

    @Override
    public void onReplayButtonClick(Context context) {
        if (mOnReplayButtonClickListener != null) {
            mOnReplayButtonClickListener.onReplay(getVideoData());
        }
    }

    @Override
    public void onPlayPauseClick() {
        // Only PLAYING and PAUSED react; in any other status the click is ignored.
        if (VideoManager.getInstance().isVideoPlaying()) {
            onVideoPause();
        } else if  (VideoManager.getInstance().isVideoPaused()) {
            onVideoResume();
        }
    }

    @Override
    public void disableFullScreen() {
        // Safe to call at any time: it only switches when VideoManager reports full screen.
        if (VideoManager.getInstance().isFullScreen()) {
            switchNormalScreen();
        }
    }

    @Override
    public void onTouchProgressChange(int progress, int maxProgress) {

    }

    @Override
    public void onTouchProgressStart() {

    }

    @Override
    public void onTouchProgressStop(int progress, int maxProgress) {

    }

    @Override
    public void onVolumeChangeStart() {

    }

    @Override
    public void onBrightChangeStart() {

    }

    @Override
    public void replayVideo(Activity context) {
        // Setting isReplay makes playVideo skip controller confirmation for this one call.
        isReplay = true;
        // The data is read before the view is released, then replayed with the thumbnail, button
        // and size saved by the previous playVideo.
        IVideoData videoData = getVideoData();
        hideAndReleaseVideoView();
        playVideo(context, mVideoThumbnail, mPlayButton, mVideoViewWidth, mVideoViewHeight, videoData);
        if (mOnReplayButtonClickListener != null) {
            mOnReplayButtonClickListener.onReplay(videoData);
        }

    }

    /**
     * @param videoThumbnail 点击的封面 按钮 FL所对应的imageview
     */
    @Override
    public boolean playVideo(Activity context, View videoThumbnail, View playButton,
                             int width, int height, IVideoData videoData) {
        // A null thumbnail or null data, or no FloatView yet, returns false before any state
        // changes.
        if (videoThumbnail == null || videoData == null) {
            return false;
        }
        if (mFloatView == null) {
            return false;
        }
        // Routes touches on the float view into the gesture detector built at create time.
        updateFloatViewListener();

        // Runs before mPlayButton is replaced, so it is the previous video's button that becomes
        // visible again.
        reshowPlayButton();

        mPlayButton = playButton;
        mDragging = false;
        // Width and height must be stored before prepareVideoViewAndModel, because the factories
        // and layout code read these fields.
        mVideoViewWidth = width;
        mVideoViewHeight = height;


        prepareVideoViewAndModel(context, videoThumbnail, width, height, videoData);

        // onConfirmBeforePlay 结果为false时，不可播放
        // 但如果是用户点击了重播按钮，会直接播放
        if (isReplay || onConfirmBeforePlay()) {
            // The flag is cleared at once so only the call started by replayVideo bypasses
            // confirmation.
            isReplay = false;
            reshowPlayButton();
            for (IBaseVideoControllerView view : mVideoControllerViews) {
                view.onConfirmed(videoData);
            }

            mVideoView.onPreProcessVideoUrl(videoData);
            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                controllerView.onPreProcessVideoUrl(videoData);
            }

            // IDLE is set just before onVideoPreparing announces the new play.
            VideoManager.getInstance().setVideoStatus(VideoManager.Status.IDLE);

            onVideoPreparing();
        } else {
            // On refusal the play button is hidden and the controllers are told, but the views
            // added to the float view stay in place.
            hidePlayButton();
            for (IBaseVideoControllerView view : mVideoControllerViews) {
                view.onConfirmFailed();
            }
            return false;
        }
        return true;
    }

    protected void prepareVideoViewAndModel(Activity context, View videoThumbnail, final int width,
                                            final int height, final IVideoData videoData) {
        // The first play turns the null-object model into a VideoModel; later plays reuse it and
        // only swap its data.
        if (mVideoModel.isNullable()) {
            mVideoModel = new VideoModel(videoData);
        }
        mVideoModel.updateVideoData(videoData);
        // The video view must be chosen before the controllers, and both before showVideoView and
        // the float view calls that use them.
        initVideoView(context, videoData);
        initVideoControllerView(context, videoData);

        mVideoThumbnail = videoThumbnail;
        setVideoThumbnailClickListener();

        showVideoView();

        mFloatView.addVideoView(mVideoView);
        mFloatView.addControllerViews(mVideoControllerViews);
        // The float view is prepared last, with the thumbnail and size from this play.
        mFloatView.prepareForPlay(videoThumbnail, width, height);


    }
    /**
     * One-shot flag set by replayVideo and consumed by playVideo.
     */
    private boolean isReplay;

    private void initVideoView(Activity context, IVideoData videoData) {
        // The factory runs once per video type; later plays of that type only resize the cached
        // view.
        if (!mVideoViewsMap.containsKey(videoData.getVideoType())) {
            IBaseVideoView videoView = VideoViewFactory.createVideoView(context, videoData.getVideoType(),
                    mVideoViewWidth, mVideoViewHeight, this);
            mVideoViewsMap.put(videoData.getVideoType(), videoView);
        }
        mVideoView = mVideoViewsMap.get(videoData.getVideoType());
        LogUtils.d(TAG, "initVideoView mVideoView = " + mVideoView);

        // The view's layout params must already be FrameLayout.LayoutParams; other or missing
        // params would fail here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((View) mVideoView).getLayoutParams();
        layoutParams.width = mVideoViewWidth;
        layoutParams.height = mVideoViewHeight;
        ((View) mVideoView).setLayoutParams(layoutParams);
    }

    private void initVideoControllerView(Activity context, IVideoData videoData) {
        // Controllers are also created once per type and reused until destroy clears the map.
        if (!mVideoControllerViewsMap.containsKey(videoData.getVideoType())) {
            List<IBaseVideoControllerView> videoControllerView = VideoControllerViewFactory.createVideoControllerView(context,
                    videoData.getVideoType(), mVideoViewWidth, mVideoViewHeight, this);
            mVideoControllerViewsMap.put(videoData.getVideoType(), videoControllerView);
        }
        mVideoControllerViews = mVideoControllerViewsMap.get(videoData.getVideoType());
        // Each controller is resized to the current play size, the same as the video view.
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            View view = (View) controllerView;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = mVideoViewWidth;
            layoutParams.height = mVideoViewHeight;
            view.setLayoutParams(layoutParams);

        }
    }

    /**
     * Only acts when a play button was stored by playVideo; before the first play it does nothing.
     */
    public void reshowPlayButton() {
        if (mPlayButton != null) {
            mPlayButton.setVisibility(View.VISIBLE);
        }
    }

    private void hidePlayButton() {
        if (mPlayButton != null) {
            mPlayButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideAndReleaseVideoView() {
        // Hiding always happens; the release steps below run only when VideoManager reports that a
        // video has started.
        reshowPlayButton();
        resetVideoThumbnailClickListener();
        if (mVideoView != null) {
            mVideoView.hideVideoView();
        }
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.hideVideoView();
        }
        if (!VideoManager.getInstance().isVideoStart()) {
            return;
        }
        // The status moves to VR_END, the wake lock is released and the URL cleared before the
        // views are told to release.
        VideoManager.getInstance().setVideoStatus(VideoManager.Status.VR_END);
        VideoManager.getInstance().releaseWakeLock();
        VideoManager.getInstance().setCurrentVideoUrl(null);
        if (mVideoView != null) {
            LogUtils.d(TAG, "mVideoView.onVideoRelease()");
            mVideoView.onVideoRelease();
        }
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoRelease();
        }
    }

    @Override
    public void hideVideoView() {
        // Same hiding as hideAndReleaseVideoView, but the play button, status, wake lock and URL
        // stay as they are.
        resetVideoThumbnailClickListener();
        if (mVideoView != null) {
            mVideoView.hideVideoView();
        }
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.hideVideoView();
        }
    }


    @Override
    public void showVideoView() {
        if (mVideoView != null) {
            mVideoView.showVideoView();
        }
        for (IBaseVideoControllerView view : mVideoControllerViews) {
            view.showVideoView();
        }
    }

    @Override
    public long setProgress() {
        return 0;
    }

    @Override
    public void setSwitchPosition(long position) {

    }

    @Override
    public void setCurrentVideoPosition() {

    }

    @Override
    public void fetchRecommendVideo() {

    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public float getVideoRotate() {
        return 0f;
    }

    @Override
    public void onGetMoreButtonClick(OriginVideoClickData videoClickData) {
        if (mOnGetMoreButtonClickListener != null) {
            mOnGetMoreButtonClickListener.onClick(getVideoData(), videoClickData);
        }
    }

    @Override
    public void showQualities() {

    }

    @Override
    public void hideQualities() {

    }

    @Override
    public boolean isReplay() {
        return false;
    }

    @Override
    public void setOnGetMoreButtonClickListener(IVideoPresenter.OnGetMoreButtonClickListener listener) {
        mOnGetMoreButtonClickListener = listener;
    }

    @Override
    public void setOnReplayButtonClickListener(IVideoPresenter.OnReplayButtonClickListener listener) {
        mOnReplayButtonClickListener = listener;
    }

    @Override
    public void onFetchRecommendVideoSuccess(IVideoData currentVideoData, List<IVideoData> recommendList) {
    }

    @Override
    public void onRecommendVideoClick(IVideoData videoData) {

    }

    @Override
    public void onFetchRecommendVideoFail(IVideoData videoData) {

    }

    @Override
    public void setFetchRecommendVideosListener(IVideoPresenter.FetchRecommendVideosListener listener) {

    }

    @Override
    public void setGetConvertedVideoUrlListener(IVideoPresenter.GetConvertedVideoUrlListener listener) {
    }

    @Override
    public void setOnVideoShareItemClickListener(VideoShareControllerView.OnVideoShareItemClickListener listener) {

    }

    @Override
    public void setImageAdEventListener(AdEventListener imageAdEventListener) {
    }

    @Override
    public void setAdInfoData(IAdInfoData adData) {

    }


    @Override
    public void setShowImageAd(boolean showImageAd) {

    }

    @Override
    public void attachFloatViewToRefreshLayout(RefreshLayout refreshLayout) {
        if (mFloatView != null) {
            mFloatView.attachToRefreshLayout(refreshLayout);
        }
    }

    @Override
    public void interCutVideo(IVideoData videoData) {
    }

    @Override
    public void saveCurrent() {

    }

    @Override
    public void resumeVideo(IVideoData videoData) {

    }

    @Override
    public void setInterVideo(IVideoData videoData, IInterPosition position) {

    }

    @Override
    public boolean isInterSwitching() {
        return false;
    }

    @Override
    public boolean isInterAd() {
        return false;
    }

    @Override
    public void addViewRelatedVideo(IVideoData videoData) {

    }

    @Override
    public void reportViewRelatedVideos() {

    }

    @Override
    public boolean isAd() {
        // Reads the ad flag from the current model's data.
        return getVideoData().isAd();
    }

    @Override
    public int showProviderBackFlow() {
        return 0;
    }

    @Override
    public void disableRecommendVideo() {

    }

    @Override
    public boolean needLandscapeFullScreen() {
        return true;
    }

    @Override
    public void setBackFlowListener(IVideoPresenter.BackFlowListener backFlowListener) {

    }

    @Override
    public void getBackFlowListener(IVideoData videoData) {

    }

    @Override
    public void showBackFlowView(IVideoData videoData) {

    }

    @Nullable
    @Override
    public IBinder asBinder() {
        return null;
    }

    protected IVideoData getVideoData() {
        // Returns whatever the current model holds, which is the null-object model's data before
        // the first play and after destroy.
        return mVideoModel.getVideoData();
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    /**
     * Forwards confirmed single taps and double taps to the video view and then to each
     * controller.
     */
    class VideoGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mVideoView.onDoubleTap(e);
            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                controllerView.onDoubleTap(e);
            }
            // Returns the SimpleOnGestureListener default, which is false.
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            mVideoView.onSingleTap();
            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                controllerView.onSingleTap();
            }
            return super.onSingleTapConfirmed(e);
        }

    }


    /**
     * True from onVideoComplete until the next onVideoPreparing.
     */
    private boolean mIsVideoComplete;



    private void setVideoThumbnailClickListener() {
        if (mVideoThumbnail != null) {

            // Outside full screen, touches are fed to the gesture detector and consumed; in full
            // screen they return false and pass on to other handlers.
            mVideoThumbnail.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!VideoManager.getInstance().isFullScreen()) {
                        mGestureDetector.onTouchEvent(event);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void resetVideoThumbnailClickListener() {
        if (mVideoThumbnail != null) {
            mVideoThumbnail.setOnTouchListener(null);
        }
    }

    private void updateFloatViewListener() {
        if (mFloatView != null) {

            mFloatView.setOnDispatchTouchEvent(new FloatView.OnDispatchTouchEvent() {
                @Override
                public boolean dispatchTouchEvent(MotionEvent event) {
                    // The detector's result decides whether the float view treats the event as
                    // handled.
                    return mGestureDetector.onTouchEvent(event);
                }
            });

        }
    }
    private void registerReceiver() {
        // Registration with the IVrPlayerCallbackImp singleton is paired with unregisterReceiver
        // in the destroy hooks.
        IVrPlayerCallbackImp.getInstance().registerReceiver(this);
    }

    private void unregisterReceiver() {
        IVrPlayerCallbackImp.getInstance().unregisterReceiver(this);
    }


}
