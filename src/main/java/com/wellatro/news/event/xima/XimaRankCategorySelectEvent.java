/*
 * Event carrying a kind string and an int id, both public and stored unchecked.
 */
package com.wellatro.news.event.xima;

import com.wellatro.news.event.IBaseEvent;

public class XimaRankCategorySelectEvent implements IBaseEvent {
    public String kind;
    public int id;

    public XimaRankCategorySelectEvent(String kind, int id) {
        this.kind = kind;
        this.id = id;
    }
}
