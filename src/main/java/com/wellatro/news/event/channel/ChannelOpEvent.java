/*
 * Pairs a JSON payload with a book or unbook flag. It implements neither ChannelEvent nor
 * IBaseEvent.
 */
package com.wellatro.news.event.channel;

import org.json.JSONObject;

public class ChannelOpEvent {
    private boolean isBook;
    private JSONObject data;

    public ChannelOpEvent(JSONObject data, boolean isBook) {
        this.isBook = isBook;
        this.data = data;
    }

    public boolean isBook() {
        return isBook;
    }

    public JSONObject getData() {
        return data;
    }
}
