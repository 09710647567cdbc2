package com.torbedor.iReader.Platform.Collection.behavior.repair;

import org.json.JSONObject;

/**
 * One collected event: its type, and the sequence number its queue gives it. A queue writes each
 * event to its log file as one line, {@link #serialize()}.
 */
public abstract class BaseEvent2 {

    protected final String type;
    protected int seq;

    protected BaseEvent2(String type) {
        this.type = type;
    }

    public abstract JSONObject toJson();

    abstract String serialize();
}
