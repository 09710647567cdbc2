/*
 * Holds one final public show flag that is fixed at construction.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class StopLoadingEvent implements IBaseEvent {

    public final boolean show;

    public StopLoadingEvent(boolean show) {
        this.show = show;
    }

}
