/*
 * Carries a single public, mutable integer named item, which is set at construction.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class ItemNeedMonitorEvent implements IBaseEvent {
    public int item;

    public ItemNeedMonitorEvent(int item) {
        this.item = item;
    }
}
