package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

/**
 * Carries an array of strings that still need to be applied.
 */
public class PermissionChangedEvent implements IBaseEvent {
    private String[] permissionsNeedToApply;

    public PermissionChangedEvent(String[] permissionsNeedToApply) {
        this.permissionsNeedToApply = permissionsNeedToApply;
    }

    /**
     * Returns the stored array itself, so any change made through it is seen by every holder.
     */
    public String[] getPermissionsNeedToApply() {
        return permissionsNeedToApply;
    }
}
