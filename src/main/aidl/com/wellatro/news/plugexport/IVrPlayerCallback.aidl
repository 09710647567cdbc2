package com.wellatro.news.plugexport;

// Player events of the VR player, reported to the host.
interface IVrPlayerCallback {
    void onStatus(int status);

    void onVideoPrepared();

    void onVideoProgress(long pos, long duration);

    void onVideoComplete();

    void onFullScreenSwitched();

    void onNormalScreenSwitched();

    void onPlayPauseClick();

    void toggleControllerView();

    void onVideoError();

    void onFullScreenState(boolean isFullScreen);

    boolean isFullScreen();

    void addView();

    void removeView();
}
