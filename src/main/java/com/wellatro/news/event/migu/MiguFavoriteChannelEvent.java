/*
 * Pairs an id string with an integer favorite status; the constructor takes the id first, the
 * reverse of the field order.
 */
package com.wellatro.news.event.migu;

import com.wellatro.news.event.IBaseEvent;

public class MiguFavoriteChannelEvent implements IBaseEvent {
    public int favoriteStatus;
    public String prdCountID;

    public MiguFavoriteChannelEvent(String prdCountID, int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
        this.prdCountID = prdCountID;
    }
}
