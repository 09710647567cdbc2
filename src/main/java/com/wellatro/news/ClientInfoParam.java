package com.wellatro.news;

/**
 * The request-side part of the client info that CommonBusinessModule puts into a request:
 * whether a video ad is wanted, the audio source, the refresh param (a JSON object string) and
 * the preset channel (userRiseCS). Setters chain.
 */
public class ClientInfoParam {

    private boolean mIsVideo;
    private String mAudioSrc;
    private String mRefreshParam;
    private String mUserRiseCS;

    public ClientInfoParam setIsVideo(boolean isVideo) {
        mIsVideo = isVideo;
        return this;
    }

    public boolean getIsVideo() {
        return mIsVideo;
    }

    public ClientInfoParam setAudioSrc(String audioSrc) {
        mAudioSrc = audioSrc;
        return this;
    }

    public String getAudioSrc() {
        return mAudioSrc;
    }

    public ClientInfoParam setRefreshParam(String refreshParam) {
        mRefreshParam = refreshParam;
        return this;
    }

    public String getRefreshParam() {
        return mRefreshParam;
    }

    public ClientInfoParam setUserRiseCS(String userRiseCS) {
        mUserRiseCS = userRiseCS;
        return this;
    }

    public String getUserRiseCS() {
        return mUserRiseCS;
    }
}
