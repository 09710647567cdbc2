package com.torbedor.iReader.task;

import com.torbedor.iReader.DB.TaskDatabase;
import com.torbedor.iReader.plugin.MineRely;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The reading task's helpers: feature codes, durations as text, and the upload's body and answer.
 */
public class TaskUtil {

    /** The feature codes the screens report, in the order of {@link TaskDatabase#FEATURE_KEYS}. */
    static final int[] FEATURE_CODES = {2, 3, 5, 9, 12, 14, 16};

    public static int getFeatureIndex(int taskCode) {
        for (int i = 0; i < FEATURE_CODES.length; i++) {
            if (FEATURE_CODES[i] == taskCode) {
                return i;
            }
        }
        throw new IllegalArgumentException("no feature task " + taskCode);
    }

    public static String getFeatureKey(int taskCode) {
        return TaskDatabase.FEATURE_KEYS[getFeatureIndex(taskCode)];
    }

    /** Seconds as HH:mm:ss. */
    public static String formatDuration(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** The user's stored reading and features as the upload's JSON, or "" when there is none. */
    public static String buildPostJson(String userName) {
        return TaskDatabase.getInstance().buildUploadJson(userName);
    }

    /** The upload's parameters: the JSON, signed with the user's session. */
    public static Map<String, String> buildParams(String userName, String postJson) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("data", postJson);
        MineRely.buildSignMap(params);
        return params;
    }

    /** Whether the server's answer says {"code":0}. */
    public static boolean isSuccess(String body) {
        try {
            return new JSONObject(body).optInt("code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
