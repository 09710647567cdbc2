/*
 * Holds a public gid string and does not implement IBaseEvent.
 */
package com.wellatro.news.event.ui;

public class VisitGroupEvent {
    public String gid;

    public VisitGroupEvent(String gid) {
        this.gid = gid;
    }

}
