/*
 * Pairs an update count with a tips string; the constructor takes the count first and the tips
 * second.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class MessageCountUpdateEvent implements IBaseEvent {
    public String tips;
    public int updateCount;

    public MessageCountUpdateEvent(int iCount, String tips) {
        this.updateCount = iCount;
        this.tips = tips;
    }
}
