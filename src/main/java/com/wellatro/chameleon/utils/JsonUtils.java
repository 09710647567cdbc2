package com.wellatro.chameleon.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * A new object with the keys of both; for a key in both, second's value wins. Null objects
     * count as empty.
     */
    public static JSONObject merge(JSONObject first, JSONObject second) {
        JSONObject result = new JSONObject();
        try {
            for (JSONObject source : new JSONObject[]{first, second}) {
                if (source == null) {
                    continue;
                }
                Iterator<String> keys = source.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    result.put(key, source.get(key));
                }
            }
        } catch (JSONException ignored) {
            // keys come from the objects themselves, so get never fails
        }
        return result;
    }
}
