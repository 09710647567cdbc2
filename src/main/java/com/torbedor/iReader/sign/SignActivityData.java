/*
 * Holds one reading-activity entry parsed from a JSON response; parse returns null for an empty
 * string, malformed JSON, a non-zero code, a missing body or a missing or null activityId.
 */
package com.torbedor.iReader.sign;

import android.text.TextUtils;

import com.torbedor.iReader.tools.LOG;

import org.json.JSONObject;

public class SignActivityData {
    public String activityId;
    public String jumpUrl;
    public int readingTime = 0;
    public int totalTime = -1;

    public static SignActivityData parse(String strData) {
        if (TextUtils.isEmpty(strData)) {
            return null;
        }
        try {
            SignActivityData data = new SignActivityData();
            JSONObject obj = new JSONObject(strData);
            // getInt throws when "code" is absent or not numeric, so such input lands in the catch
            // and yields null.
            int code = obj.getInt("code");
            JSONObject json = obj.optJSONObject("body");
            // Example: {"code":0,"body":{"activityId":"a1"}} gives readingTime 0 and totalTime -1,
            // the defaults.
            if (code == 0 && json != null && !json.isNull("activityId")) {
                data.activityId = json.optString("activityId");
                data.jumpUrl = json.optString("jumpUrl");
                // 累计阅读时长
                data.readingTime = json.optInt("readingTime", 0);
                // 累计阅读达标的时长
                data.totalTime = json.optInt("totalTime", -1);
                return data;
            }
        } catch (Exception e) {
            LOG.e(e);
        }
        return null;
    }
}
