package com.wellatro.news.plugexport;

// The VR player of the vr plugin, driven by the host's player view.
interface IVrPlayer {
    long getPosition();

    long getDuration();

    void onActivityResume();

    void onActivityPause();

    void switchFullScreen();

    void switchNormalScreen();

    void onVideoRelease();

    void onVideoPreparing(String url);

    void onVideoPrepared();

    void onVideoResume();

    void onVideoPause();

    void onVideoDragEnd(int progress);

    void onVideoSeek(long seekToTime);
}
