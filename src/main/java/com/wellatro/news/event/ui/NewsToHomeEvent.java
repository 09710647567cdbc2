/*
 * Optionally carries a type string; when built with the no-argument constructor, getType returns
 * null.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class NewsToHomeEvent implements IBaseEvent {
    private String type;

    public NewsToHomeEvent() {
    }

    public NewsToHomeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
