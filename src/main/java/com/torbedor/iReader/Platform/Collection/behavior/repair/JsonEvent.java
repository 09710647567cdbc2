/*
 * Turns an event into one JSON object with type, session id, current time, sequence number, name
 * and a para field built from either a raw payload string or a parameter map.
 */
package com.torbedor.iReader.Platform.Collection.behavior.repair;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.tools.LOG;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json格式
 */
public class JsonEvent extends BaseEvent2 {

    private String eventName;

    private String payload;
    private Map<String, String> params;

    public JsonEvent(String type, String eventName, Map<String, String> params) {
        super(type);
        this.eventName = eventName;
        this.params = params;
    }

    public JsonEvent(String type, String eventName, String payload) {
        super(type);
        this.eventName = eventName;
        this.payload = payload;
    }

    /**
     * Payload wins over params. A payload is stored as a JSON string value, and a map becomes a
     * nested object with empty keys skipped, so {"":"x","a":"1"} gives {"a":"1"}. With neither,
     * para is the string "{}".
     */
    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("session_id", SPHelperTemp.getInstance().getString("session_id",""));
            obj.put("ts", System.currentTimeMillis());
            obj.put("sn", seq);
            obj.put("name", eventName);
            String para;
            if (payload != null) {
                para = payload;
            } else if (params != null) {
                JSONObject paramsJson = new JSONObject();
                for (String key : params.keySet()) {
                    //过滤空的key
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    paramsJson.put(key, params.get(key));
                }
                if (paramsJson != null) {
                    obj.put("para", paramsJson);
                }
                return obj;
            } else {
                para = "{}";
            }
            obj.put("para", para);
        } catch (JSONException e) {
            LOG.e("prepareEventJSON::", e);
        }
        return obj;
    }

    @Override
    String serialize() {
        return toJson().toString();
    }
}
