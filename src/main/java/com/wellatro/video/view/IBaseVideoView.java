/*
 * Contract for the player view driven by a presenter: setup and inflation, activity lifecycle,
 * playback events from preparing through buffering, progress, completion and error, switches
 * between full and normal screen, show and hide, and gesture feedback for progress, volume and
 * brightness. It extends INullable; NullableVideoView implements every method as a no-op and
 * reports isNullable true and isShown false, so callers can hold it in place of a real view.
 */
package com.wellatro.video.view;

import android.view.MotionEvent;
import android.view.View;

import com.wellatro.video.INullable;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

public interface IBaseVideoView extends INullable {

    void setPresenter(IVideoPresenter presenter);

    void canFullScreen(boolean canFullScreen);

    void inflateLayout();

    void inflateWidgets();

    void initWidgets();

    /**
     * 回到activity后的处理
     */
    void onActivityResume();

    /**
     * 离开activity时的处理
     */
    void onActivityPause();

    /**
     * 销毁之前的回调
     */
    void onDestroy();


    /**
     * 准备将要播放的视频数据
     *
     * @hide
     */
    void onPreProcessVideoUrl(IVideoData videoData);

    void switchFullScreen(IVideoData videoData, boolean isComplete);

    void switchNormalScreen(IVideoData videoData, boolean isComplete);

    void onVideoSwitch(IVideoData videoData);

    void onVideoRelease();

    void onVideoPreparing(IVideoData videoData);

    void onVideoPlay(IVideoData videoData);

    void onVideoPrepared();

    void onVideoResume(IVideoData videoData);

    void onVideoPause();

    void onVideoComplete(IVideoData videoData);

    void onVideoError();

    void onVideoSizeChanged();

    void onVideoBufferStart();

    void onVideoBufferEnd(boolean isControllerViewShowing, boolean isComplete);

    void onVideoDragStart();

    void onVideoDragEnd(int toPosition);

    void onVideoSeek(long position);

    void onVideoProgress(long currentPosition, long duration, int percent);

    void show(boolean animation, int time);

    void hide(boolean animation);

    boolean isShown();


    //非WiFi网络下拒绝播放
    void onWifiPlayRefused();

    void onConfirmed(IVideoData videoData);

    void onConfirmFailed();

    void onTouchProgressChange(String progress);

    void onTouchProgressStart(String currentProgress, String totalDuration);

    void onTouchProgressStop();

    void onVolumeChangeStart();

    void onBrightChangeStart();

    void hideVideoView();

    void showVideoView();

    void onSingleTap();

    /**
     * 双击的回调
     */
    void onDoubleTap(MotionEvent motionEvent);

    /**
     * Lets collaborators insert extra views into the player; the no-op implementation ignores
     * them.
     */
    void addView(View view);

    void removeView(View view);

}
