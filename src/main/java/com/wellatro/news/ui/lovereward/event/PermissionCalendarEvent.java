/*
 * Event implementing IBaseEvent that carries one mutable boolean, read and changed through a
 * getter and setter instead of a public field.
 */
package com.wellatro.news.ui.lovereward.event;

import com.wellatro.news.event.IBaseEvent;

public class PermissionCalendarEvent implements IBaseEvent{
    private boolean isPermission;

    public PermissionCalendarEvent(boolean isPermission) {
        this.isPermission = isPermission;
    }

    public boolean isPermission() {
        return isPermission;
    }

    public void setPermission(boolean permission) {
        isPermission = permission;
    }
}
