/*
 * Event that pairs a final position with a final docId string; the constructor stores both
 * unchecked.
 */
package com.wellatro.news.event.vine;

import com.wellatro.news.event.IBaseEvent;

public class VineSynchronizePositionEvent implements IBaseEvent {

    public final int position;
    public final String docId;

    public VineSynchronizePositionEvent(int position, String dId) {
        this.position = position;
        this.docId = dId;
    }
}
