package com.wellatro.ad.ui.event;

/**
 * State of the scale splash ad on the home screen.
 */
public class AdScaleShowEvent implements IBaseAdEvent {
    public static final int SHOW_NONE = 0;
    public static final int SHOW_START = 1;
    public static final int SHOW_END = 2;

    public final int showType;

    public AdScaleShowEvent(int showType) {
        this.showType = showType;
    }
}
