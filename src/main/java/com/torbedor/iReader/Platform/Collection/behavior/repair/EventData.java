package com.torbedor.iReader.Platform.Collection.behavior.repair;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.tools.LOG;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event of a topic's own log, with its values: kept in the topic's queue, or sent at once
 * (EventPost).
 */
public class EventData extends BaseEvent2 {

    private final Map<String, String> params;

    public EventData(String topic, Map<String, String> params) {
        super(topic);
        this.params = params;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("session_id", SPHelperTemp.getInstance().getString("session_id", ""));
            obj.put("ts", System.currentTimeMillis());
            obj.put("sn", seq);
            JSONObject para = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey())) {
                        para.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            obj.put("para", para);
        } catch (JSONException e) {
            LOG.e("EventData::", e);
        }
        return obj;
    }

    @Override
    String serialize() {
        return toJson().toString();
    }
}
