/*
 * Holds two final public flags, a status and whether to use the default name, both set together at
 * construction.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class ChangeBottomBarStatusEvent implements IBaseEvent {
    public final boolean status;
    public final boolean useDefaultName;

    public ChangeBottomBarStatusEvent(boolean status, boolean useDefaultName) {
        this.status = status;
        this.useDefaultName = useDefaultName;
    }
}
