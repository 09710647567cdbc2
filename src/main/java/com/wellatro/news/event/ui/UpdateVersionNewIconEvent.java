/*
 * Carries one flag, isShowIcon, which is set in the constructor and read through the getter of the
 * same name.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class UpdateVersionNewIconEvent implements IBaseEvent {
    private boolean isShowIcon;

    public UpdateVersionNewIconEvent(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }

    public boolean isShowIcon() {
        return isShowIcon;
    }
}
