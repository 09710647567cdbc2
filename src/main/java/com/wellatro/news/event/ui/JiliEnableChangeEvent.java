/*
 * Holds one public enable flag and does not implement IBaseEvent.
 */
package com.wellatro.news.event.ui;

public class JiliEnableChangeEvent {
    public boolean enable;

    public JiliEnableChangeEvent(boolean enable) {
        this.enable = enable;
    }
}
