/*
 * Contract for the overlay hosting the player: bind it to a thumbnail, pause or resume following,
 * switch full screen, and fill it with player and controller views.
 */
package com.wellatro.video.view;

import android.view.View;

import com.wellatro.video.view.controller.IBaseVideoControllerView;

import java.util.List;

public interface IFloatView {

    /**
     * 切换全屏或者非全屏
     */
    void switchScreen(boolean isFullScreen, int width, int height);

    void prepareForPlay(View view, int width, int height);

    void onResume();

    void onPause();

    void addVideoView(IBaseVideoView videoView);

    void addControllerViews(List<IBaseVideoControllerView> videoControllerViews);
}
