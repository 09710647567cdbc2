/*
 * Event holding one final int position, fixed when the event is built.
 */
package com.wellatro.news.event.vine;

import com.wellatro.news.event.IBaseEvent;

public class VineSyncEnterPositionEvent implements IBaseEvent {
    public final int position;

    public VineSyncEnterPositionEvent(int position) {
        this.position = position;
    }
}
