/*
 * Carries one public, mutable show flag, which is set at construction.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class PopularRedPointEvent implements IBaseEvent {
    public boolean mbShow;

    public PopularRedPointEvent(boolean bShow) {
        this.mbShow = bShow;
    }
}
