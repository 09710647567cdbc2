/*
 * Carries one immutable flag telling whether the slide splash is showing, read through isShowing.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class SlideSplashShowEvent implements IBaseEvent {
    private final boolean isShowing;

    public SlideSplashShowEvent(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public boolean isShowing() {
        return isShowing;
    }
}
