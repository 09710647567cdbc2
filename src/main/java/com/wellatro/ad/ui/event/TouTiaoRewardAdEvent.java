package com.wellatro.ad.ui.event;

/**
 * A state of an SDK reward video for the web page that asked for it: mCode is the state (for
 * example 1 loaded, 3 or 4 the reward refused or granted, 6 closed) and mType the kind of reward.
 */
public class TouTiaoRewardAdEvent implements IBaseAdEvent {
    public final int mCode;
    public final int mType;

    public TouTiaoRewardAdEvent(int code) {
        this(code, 0);
    }

    public TouTiaoRewardAdEvent(int code, int type) {
        mCode = code;
        mType = type;
    }
}
