/*
 * Carries one boolean flag, enable, as a mutable public field.
 */
package com.wellatro.news.ui.lovereward.event;

public class LoveActivityEnableEvent {
    public boolean enable;

    public LoveActivityEnableEvent(boolean enable) {
        this.enable = enable;
    }
}
