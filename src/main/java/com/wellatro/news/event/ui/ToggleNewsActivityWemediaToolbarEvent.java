/*
 * Carries a show flag, a from-touch flag and an int field named hashCode, all final. That field is
 * separate from Object.hashCode(), which this class does not override.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class ToggleNewsActivityWemediaToolbarEvent implements IBaseEvent {
    public final boolean show;
    public final boolean isFromTouch;
    public final int hashCode;

    public ToggleNewsActivityWemediaToolbarEvent(int hashCode, boolean show, boolean isFromTouch) {
        this.hashCode = hashCode;
        this.show = show;
        this.isFromTouch = isFromTouch;
    }
}
