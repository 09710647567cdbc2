/*
 * Builds PushMeta records describing one push message from four sources: a JSON object, a string
 * map, an Intent or a Bundle. Each factory copies roughly the same set of keys into public fields
 * and then calls parseExtra, which reads the silent-experiment flags out of the extra JSON string.
 * Only the JSON path unwraps a nested payload and merges extra into the push_log JSON.
 * getPushDocType reads one more value from extra on demand instead of storing it.
 */
package com.wellatro.news.data.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.LogUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMeta implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 3L;

    private static final String TAG = "PushMeta";

    /**
     * Source-retention annotation with no members, so it adds no runtime check to the int
     * constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PUSH_SOURCE {
    }

    public static final int FROM_POPUP = 0;
    public static final int FROM_NOTIFICATION_CENTER = 1;

    /**
     * Values for silentExperiment; EXP_NONE (0) is also what parseExtra stores when active_exp is
     * absent.
     */
    public static final int EXP_NONE = 0;
    public static final int EXP_2 = 2;
    public static final int EXP_3 = 3;
    public static final int EXP_4 = 4;
    public static final int EXP_13 = 13;
    public static final int EXP_15 = 15;
    public static final int EXP_16 = 16;
    public static final int EXP_17 = 17;
    public static final int EXP_18 = 18;
    public static final int EXP_19 = 19;
    public static final int EXP_20 = 20;
    public static final int EXP_21 = 21;
    public static final int EXP_22 = 22;
    public static final int EXP_23 = 23;
    public static final int EXP_24 = 24;
    public static final int EXP_26 = 26;
    public static final int EXP_27 = 27;

    public String rid;
    public String rstype;
    public String rtype;
    public String messageType;
    public String log_meta;
    public String PT;
    public String pid;
    public String pushLog;
    public String extra;
    public int silentExperiment = EXP_NONE;// "active_exp" from extra
    public int silentUser;// "silence" from extra, 0/1

    /**
     * None of the factories in this class assign it, so it keeps this default unless a caller sets
     * it.
     */
    public int pushSource = FROM_NOTIFICATION_CENTER;// push is sent from Notification Center or Popup

    /**
     * Same as the two-argument form with no channel, so the payload is looked up as a nested JSON
     * object.
     */
    public static PushMeta fromJson(JSONObject json) {
        return fromJson(json, null);
    }

    /**
     * Returns null only for null input; otherwise it always returns a PushMeta, with every string
     * field null if the payload string fails to parse.
     */
    @Nullable
    public static PushMeta fromJson(JSONObject jsonMain, String pushChannel) {
        if (jsonMain == null)
            return null;

        JSONObject json = null;
        PushMeta push = new PushMeta();
        try {
            // Huawei delivers the payload as a string
            if (!TextUtils.isEmpty(pushChannel) && TextUtils.equals(pushChannel, "huawei")) {
                // An empty or missing payload string leaves json null; an unparsable one throws
                // JSONException, caught at the end, so the returned object keeps all defaults.
                String payload = jsonMain.optString("payload");
                if (!TextUtils.isEmpty(payload)) {
                    json = new JSONObject(payload);
                }
            } else {
                // optJSONObject yields null when payload is absent or is not an object, which
                // leads to the fallback below.
                json = jsonMain.optJSONObject("payload");
            }
            // Falling back to the outer object lets flat messages, with their fields at the top
            // level, parse the same way.
            if (json == null) {
                json = jsonMain;
            }
            push.rid = json.optString("rid");
            String rtype = json.optString("rtype");
            push.PT = json.optString("PT");
            push.log_meta = json.optString("log");
            push.pid = json.optString("PID");
            String rstype = json.optString("rstype");
            // When rstype is missing or empty, a default is derived from rtype: rtype "url" gives
            // "normal", and any other value such as "video" or "" gives "h5".
            push.rstype = TextUtils.isEmpty(rstype) ? "url".equals(rtype) ? "normal" : "h5" : rstype;

            push.pushLog = json.optString("push_log");
            push.extra = json.optString("extra");
            push.messageType = json.optString("message_type");
            try {
                // Extra is copied into the push_log JSON under key "extra" only when both strings
                // are non-empty; if push_log doesn't parse to an object, a new object holding just
                // extra is used. Any exception leaves pushLog as the raw string, since the
                // assignment is the last step.
                if (!TextUtils.isEmpty(push.pushLog) && !TextUtils.isEmpty(push.extra)) {
                    JSONObject pushLog = JsonUtil.fromJson(push.pushLog, JSONObject.class);
                    if (pushLog == null)
                        pushLog = new JSONObject();
                    pushLog.put("extra", push.extra);
                    push.pushLog = JsonUtil.toJson(pushLog);
                }
            } catch (Exception e) {
            }
            // rtype is read from the outer object, while the rstype default above used the
            // payload's rtype, so for nested payloads the two can differ.
            push.rtype = jsonMain.optString("rtype");
            parseExtra(push);
        } catch (JSONException e) {
        }
        return push;
    }


    /**
     * The keys differ from the other factories: rid comes from "docid", rstype is copied with no
     * default, and message_type isn't read. The map must be non-null, and a missing key yields
     * null.
     */
    public static PushMeta fromExtra(Map<String, String> extra) {
        PushMeta push = new PushMeta();
        push.rid = extra.get("docid");
        push.rstype = extra.get("rstype");
        push.log_meta = extra.get("log");
        push.pid = extra.get("PID");
        push.PT = extra.get("PT");
        push.pushLog = extra.get("push_log");
        push.rtype = extra.get("rtype");
        push.extra = extra.get("extra");
        parseExtra(push);
        return push;
    }

    /**
     * Reads the same keys as fromJson, minus message_type, as Intent string extras; missing extras
     * become null, and rstype gets the same rtype-based default.
     */
    @Nullable
    public static PushMeta fromIntent(Intent originIntent) {
        if (originIntent == null)
            return null;
        PushMeta push = new PushMeta();
        push.rid = originIntent.getStringExtra("rid");
        push.rtype = originIntent.getStringExtra("rtype");
        push.PT = originIntent.getStringExtra("PT");
        push.log_meta = originIntent.getStringExtra("log");
        push.pid = originIntent.getStringExtra("PID");
        String rstype = originIntent.getStringExtra("rstype");
        push.rstype = TextUtils.isEmpty(rstype) ? "url".equals(push.rtype) ? "normal" : "h5" : rstype;
        push.pushLog = originIntent.getStringExtra("push_log");
        push.extra = originIntent.getStringExtra("extra");
        parseExtra(push);
        return push;
    }

    /**
     * Bundle counterpart of fromIntent, with identical keys and defaults.
     */
    @Nullable
    public static PushMeta fromBundle(Bundle bundle) {
        if (bundle == null)
            return null;
        PushMeta push = new PushMeta();
        push.rid = bundle.getString("rid");
        push.rtype = bundle.getString("rtype");
        push.PT = bundle.getString("PT");
        push.log_meta = bundle.getString("log");
        push.pid = bundle.getString("PID");
        String rstype = bundle.getString("rstype");
        push.rstype = TextUtils.isEmpty(rstype) ? "url".equals(push.rtype) ? "normal" : "h5" : rstype;
        push.pushLog = bundle.getString("push_log");
        push.extra = bundle.getString("extra");
        parseExtra(push);
        return push;
    }

    /**
     * Returns "unknown" when extra is empty, fails to parse, or lacks push_doc_type; in the last
     * case get returns null and the resulting exception is caught before any assignment.
     */
    public String getPushDocType() {
        String pushDocType = "unknown";
        if (!TextUtils.isEmpty(extra)) {
            JsonObject json = null;
            try {
                json = JsonUtil.fromJson(extra, JsonObject.class);
                if (json != null) {
                    pushDocType = json.get("push_doc_type").getAsString();
                    LogUtils.d(TAG, "pushDocType:" + pushDocType);
                }
            } catch (Exception e) {
                LogUtils.d(TAG, "getPushDocType parse error:" + e.getMessage());
            }
        }
        return pushDocType;
    }

    /**
     * Leaves both fields untouched when extra is empty or not valid JSON; otherwise each absent
     * key sets its field to 0, overwriting any earlier value. For example, extra {"active_exp":15}
     * sets silentExperiment to 15 and silentUser to 0.
     */
    public static void parseExtra(PushMeta push) {
        String extra = push.extra;
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(extra);
            push.silentExperiment = obj.optInt("active_exp", 0);
            push.silentUser = obj.optInt("silence", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
