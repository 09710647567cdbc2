/*
 * Gathers cached command records into one JSON object keyed by record type, where each key holds
 * an array of the records' parsed data, and sends its serialized text to DataUploader under the
 * "all_data" label. All grouping happens in the constructor, so changes to the list made later do
 * not reach the batch. uploadSafely calls uploadData and reports a JSONException as false.
 */
package com.jalsavan.analytics.util;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalsavan.analytics.android.DataUploader;
import com.jalsavan.analytics.android.HmtLogger;

public class DataBatch {

    private static final String TAG = DataBatch.class.getSimpleName();
    private JSONObject payload = new JSONObject();
    private Context appContext;
    private String appKey = "";
    private String secret = "";

    public DataBatch(Context context, List<CommandCallback> list, String app_key, String secret) {
        appKey = app_key;
        this.secret = secret;
        appContext = context.getApplicationContext();
        int cacheListSize = list.size();
        // group the cached entries into one JSON array per type
        for (int i = 0; i < cacheListSize; i++) {
            CommandCallback cmd = list.get(i);
            try {
                // isNull is also true for an absent key, so the first record of a type creates its
                // array; a record whose data is not a valid JSON object is logged and skipped.
                if (payload.isNull(cmd.getType())) {
                    payload.put(cmd.getType(), new JSONArray());
                }
                payload.getJSONArray(cmd.getType()).put(new JSONObject(cmd.getData()));
            } catch (JSONException ex) {
                HmtLogger.log(TAG, "Collected:" + ex.getMessage());
            }
        }
    }

    public boolean uploadSafely() {
        try {
            return uploadData();
        } catch (JSONException ex) {
            HmtLogger.log(TAG, "Collected:" + ex.getMessage());
            return false;
        }
    }

    public boolean uploadData() throws JSONException {
        return DataUploader.upload(appContext, appKey, payload.toString(), "all_data", secret);
    }

}
