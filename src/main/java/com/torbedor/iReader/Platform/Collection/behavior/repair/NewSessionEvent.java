package com.torbedor.iReader.Platform.Collection.behavior.repair;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a session in a log: its queue counts the following events from 0 again.
 */
public class NewSessionEvent extends BaseEvent2 {

    public NewSessionEvent() {
        super("session");
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("session_id", SPHelperTemp.getInstance().getString("session_id", ""));
            obj.put("ts", System.currentTimeMillis());
            obj.put("sn", seq);
        } catch (JSONException e) {
            LOG.e("NewSessionEvent::", e);
        }
        return obj;
    }

    @Override
    String serialize() {
        return toJson().toString();
    }
}
