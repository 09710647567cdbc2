/*
 * Carries one public, mutable integer position, which the constructor sets.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class NaviGetValidPosEvent implements IBaseEvent {
    public int pos;

    public NaviGetValidPosEvent(int pos) {
        this.pos = pos;
    }
}
