/*
 * Event carrying one public int start, set at construction and still mutable afterwards.
 */
package com.wellatro.news.event.xima;

import com.wellatro.news.event.IBaseEvent;

public class XimaAlbumDetailSelectShowsEvent implements IBaseEvent {

    public int start;

    public XimaAlbumDetailSelectShowsEvent(int start) {
        this.start = start;
    }

}
