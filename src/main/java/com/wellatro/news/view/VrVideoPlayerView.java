/*
 * Relays player lifecycle events to a VR player that lives in the "vrplug" plugin and is reached
 * over a binder. Construction fetches the plugin's "IVrPlayer" binder through RePlugin, wraps it
 * in the AIDL proxy, and reflectively hands the host context to the plugin's VrPlayerImp; the view
 * itself is only a black FrameLayout. Each forwarding method does nothing when no binder was
 * obtained and prints RemoteException instead of throwing. Completion, errors and failed
 * confirmation hide the view, while confirmation and showVideoView show it again.
 */
package com.wellatro.news.view;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.plugexport.IVrPlayer;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ReflectUtil;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

public class VrVideoPlayerView extends FrameLayout implements IVrVideoView {

    public static final String TAG = VrVideoPlayerView.class.getSimpleName();
    public static final String PLUGIN_NAME = "vrplug";
    public static final String IBINDER_NAME = "IVrPlayer";

    /**
     * Null when the plugin binder could not be fetched; every forwarding method checks it first.
     */
    private IVrPlayer iVrPlayer;
    private IVideoPresenter mPresenter;

    public VrVideoPlayerView(@NonNull Context context) {
        super(context);
        init();
    }

    public VrVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VrVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setPresenter(IVideoPresenter videoPresenter) {
        mPresenter = videoPresenter;
    }

    @Override
    public long getPosition() {
        // Without a binder, or when the remote call fails, the position reads as 0; getDuration
        // follows the same rule.
        if (iVrPlayer == null) return 0;
        try {
            return iVrPlayer.getPosition();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (iVrPlayer == null) return 0;
        try {
            return iVrPlayer.getDuration();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Calls the plugin's static VrPlayerImp.setActivity by reflection through the plugin's class
     * loader. When the plugin is not loaded this does nothing, and reflection errors are only
     * printed.
     */
    public static void setHostActivity(Context activity) {
        ClassLoader cl = RePlugin.fetchClassLoader(PLUGIN_NAME);
        if (null != cl) {
            try {
                ReflectUtil.invokeStaticMethod(cl,
                        "com.wellatro.news.plugexport.imp.VrPlayerImp",
                        "setActivity", new Class[]{Context.class},
                        activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean canPlay() {
        // Checks installation only; a later fetchBinder can still return null, and then the view
        // just shows its black background.
        return RePlugin.isPluginInstalled(PLUGIN_NAME);
    }

    private void init() {
        // The plugin is bound before the layout steps. Of those steps, only initWidgets does
        // anything here, by setting the background.
        initPlugin();
        inflateLayout();
        inflateWidgets();
        initWidgets();
    }

    private void initPlugin() {
        // Keeps an existing binder if initialisation runs again.
        if (iVrPlayer != null) {
            return;
        }
        IBinder iBinder = RePlugin.fetchBinder(PLUGIN_NAME, IBINDER_NAME);
        if (iBinder != null) {
            iVrPlayer = IVrPlayer.Stub.asInterface(iBinder);
        }
        // Runs even when no binder was found, so the plugin gets the context whenever its class
        // loader is available.
        setHostActivity(getContext());
    }

    @Override
    public void inflateLayout() {

    }

    @Override
    public void inflateWidgets() {

    }

    @Override
    public void initWidgets() {
        // Opaque black, with alpha 0xff.
        setBackgroundColor(0xff000000);
    }
    
    @Override
    public void onActivityResume() {
        if (iVrPlayer == null) return;
        try {
            LogUtils.d(TAG, "onActivityResume");
            // Activity resume and pause are passed on unchanged, so the plugin can follow the
            // host's lifecycle.
            iVrPlayer.onActivityResume();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPause() {
        if (iVrPlayer == null) return;
        try {
            LogUtils.d(TAG, "onActivityPause");
            iVrPlayer.onActivityPause();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreProcessVideoUrl(IVideoData videoData) {

    }

    @Override
    public void switchFullScreen(IVideoData videoData, boolean landScapeWhenFullscreen) {
        if (iVrPlayer == null) return;
        try {
            LogUtils.d(TAG, "switchFullScreen");
            // Neither the video data nor the landscape flag is forwarded; only the switch itself
            // reaches the plugin.
            iVrPlayer.switchFullScreen();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switchNormalScreen(IVideoData videoData, boolean landscapeWhenFullscreen) {
        if (iVrPlayer == null) return;
        try {
            LogUtils.d(TAG, "switchNormalScreen");
            iVrPlayer.switchNormalScreen();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoSwitch(IVideoData videoData) {

    }

    @Override
    public void onVideoRelease() {
        if (iVrPlayer == null) return;
        try {
            LogUtils.d(TAG, "onVideoRelease");
            // Each call sends a release to the plugin player; onDestroy also routes through here.
            iVrPlayer.onVideoRelease();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoPreparing(IVideoData videoData) {
        if (iVrPlayer == null) return;
        try {
            LogUtils.d(TAG, "onVideoPreparing");
            // Only the URL crosses the binder. A null videoData throws NullPointerException, which
            // the RemoteException catch does not handle.
            iVrPlayer.onVideoPreparing(videoData.getVideoUrl());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoPlay(IVideoData iVideoData) {

    }

    @Override
    public void onVideoPrepared() {
        if (iVrPlayer == null) return;
        try {
            LogUtils.d(TAG, "onVideoPrepared");
            iVrPlayer.onVideoPrepared();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoResume(IVideoData videoData) {
        if (iVrPlayer == null) return;
        try {
            LogUtils.d(TAG, "onVideoResume");
            iVrPlayer.onVideoResume();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoPause() {
        if (iVrPlayer == null) return;
        try {
            LogUtils.d(TAG, "onVideoPause");
            iVrPlayer.onVideoPause();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoComplete(IVideoData videoData) {
        // Completion hides the view; onConfirmed or showVideoView makes it visible again.
        setVisibility(GONE);
    }

    @Override
    public void onVideoError() {
        setVisibility(GONE);
    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void onVideoBufferStart() {

    }

    @Override
    public void onVideoBufferEnd(boolean isPrepared, boolean shouldPrepareVideo) {

    }

    @Override
    public void onVideoDragStart() {

    }

    @Override
    public void onVideoDragEnd(int progress) {
        if (iVrPlayer == null) return;
        try {
            LogUtils.d(TAG, "onVideoDragEnd");
            // The drag progress is passed on as the same int, without scaling.
            iVrPlayer.onVideoDragEnd(progress);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void canFullScreen(boolean ableSwitch) {

    }

    @Override
    public void onVideoSeek(long seekToTime) {
        if (iVrPlayer == null) return;
        try {
            LogUtils.d(TAG, "onVideoSeek");
            // The seek time crosses the binder as the same long value it arrived with.
            iVrPlayer.onVideoSeek(seekToTime);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoProgress(long progress, long previousProgress, int duration) {

    }

    @Override
    public void show(boolean showBottomLayout, int showTime) {

    }

    @Override
    public void hide(boolean updatePause) {

    }

    @Override
    public void onWifiPlayRefused() {

    }

    @Override
    public void onConfirmed(IVideoData videoData) {
        // The view reappears when playback is confirmed, undoing a hide from completion, error or
        // a failed confirmation.
        setVisibility(VISIBLE);
    }

    @Override
    public void onConfirmFailed() {
        setVisibility(GONE);
    }

    @Override
    public void onTouchProgressChange(String successiveProgress) {

    }

    @Override
    public void onTouchProgressStart(String successiveProgress, String totalProgress) {

    }

    @Override
    public void onTouchProgressStop() {

    }

    @Override
    public void onVolumeChangeStart() {

    }

    @Override
    public void onBrightChangeStart() {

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

    }

    @Override
    public void onDoubleTap(MotionEvent motionEvent) {
    }

    @Override
    public void onDestroy() {
        // Reuses onVideoRelease, so destruction releases the plugin player through the same
        // null-checked path.
        onVideoRelease();
    }

    @Override
    public boolean isNullable() {
        return false;
    }
}
