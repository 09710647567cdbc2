/*
 * Collects interest log entries into one JSON object through setLog; if put throws a
 * JSONException, the stack trace is printed and that entry is not stored.
 */
package com.wellatro.news.ui.interestsplash.presenter;

import org.json.JSONException;
import org.json.JSONObject;

public class InterestLogBuilder {

    public JSONObject interestLogJson;

    public InterestLogBuilder() {
        interestLogJson = new JSONObject();
    }

    public void setLog(String key, Object value) {
        try {
            interestLogJson.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
