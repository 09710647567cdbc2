package com.wellatro.report;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Translates a flat JSON event into calls on a Report.Builder and submits it. report() checks each
 * known key with has(), reads it with the matching opt getter, and forwards it through a one-line
 * private helper to the builder setter. Absent keys leave the builder untouched, and unknown keys
 * are ignored. Three nested objects get more handling: context entries become typed extra params,
 * completeRate splits into three numbers, and detailedList selects one of three builder calls. The
 * builder is submitted once at the end, even when no key matched.
 */
public class JsonToOfflinePb {
    /**
     * jsonObject must be non-null. A key that is present but holds another type still triggers its
     * setter with the opt default, e.g. "page":"abc" calls page(0).
     */
    public static void report(JSONObject jsonObject) {
        Report.Builder builder = new Report.Builder();
        if (jsonObject.has("actionMethod")) {
            setActionMethod(builder, jsonObject.optInt("actionMethod"));
        }
        if (jsonObject.has("sourceType")) {
            setSourceType(builder, jsonObject.optInt("sourceType"));
        }
        if (jsonObject.has("status")) {
            setStatus(builder, jsonObject.optInt("status"));
        }
        if (jsonObject.has("rawJson")) {
            setRawJson(builder, jsonObject.optString("rawJson"));
        }
        if (jsonObject.has("targetType")) {
            setTargetType(builder, jsonObject.optInt("targetType"));
        }
        if (jsonObject.has("entityType")) {
            setEntityType(builder, jsonObject.optInt("entityType"));
        }
        if (jsonObject.has("page")) {
            setPage(builder, jsonObject.optInt("page"));
        }
        if (jsonObject.has("card")) {
            setCard(builder, jsonObject.optInt("card"));
        }
        if (jsonObject.has("context")) {
            setContext(builder, jsonObject.optJSONObject("context"));
        }
        if (jsonObject.has("completeRate")) {
            setCompleteRate(builder, jsonObject.optJSONObject("completeRate"));
        }
        if (jsonObject.has("loginWay")) {
            setloginWay(builder, jsonObject.optInt("loginWay"));
        }
        if (jsonObject.has("actionDurationMs")) {
            // Read as an int, so a duration like 1500.7 arrives as 1500.
            setActionDurationMs(builder, jsonObject.optInt("actionDurationMs"));
        }
        if (jsonObject.has("meta")) {
            setMeta(builder, jsonObject.optString("meta"));
        }
        if (jsonObject.has("referSocial")) {
            setReferSocial(builder, jsonObject.optInt("referSocial"));
        }
        if (jsonObject.has("actionId")) {
            setActionId(builder, jsonObject.optString("actionId"));
        }
        if (jsonObject.has("channelId")) {
            setChannelId(builder, jsonObject.optString("channelId"));
        }
        if (jsonObject.has("sourceDocId")) {
            setSourceDocId(builder, jsonObject.optString("sourceDocId"));
        }
        if (jsonObject.has("channelName")) {
            setChannelName(builder, jsonObject.optString("channelName"));
        }
        if (jsonObject.has("channelFromId")) {
            setChannelFromId(builder, jsonObject.optString("channelFromId"));
        }
        if (jsonObject.has("envChannelId")) {
            setEnvChannelId(builder, jsonObject.optString("envChannelId"));
        }
        if (jsonObject.has("groupId")) {
            setGroupId(builder, jsonObject.optString("groupId"));
        }
        if (jsonObject.has("groupFromId")) {
            setGroupFromId(builder, jsonObject.optString("groupFromId"));
        }
        if (jsonObject.has("ctype")) {
            setCtype(builder, jsonObject.optString("ctype"));
        }
        if (jsonObject.has("mtype")) {
            setMtype(builder, jsonObject.optString("mtype"));
        }
        if (jsonObject.has("imageId")) {
            setImageId(builder, jsonObject.optString("imageId"));
        }
        if (jsonObject.has("impId")) {
            // The JSON key is impId, while the builder field is impressionId.
            setImpressionId(builder, jsonObject.optString("impId"));
        }
        if (jsonObject.has("word")) {
            setWord(builder, jsonObject.optString("word"));
        }
        if (jsonObject.has("docId")) {
            setDocId(builder, jsonObject.optString("docId"));
        }
        if (jsonObject.has("url")) {
            setUrl(builder, jsonObject.optString("url"));
        }
        if (jsonObject.has("interestId")) {
            setInterestId(builder, jsonObject.optString("interestId"));
        }
        if (jsonObject.has("pageId")) {
            setPageId(builder, jsonObject.optString("pageId"));
        }
        if (jsonObject.has("cardSubtype")) {
            setCardSubtype(builder, jsonObject.optString("cardSubtype"));
        }
        if (jsonObject.has("detailedList")) {
            setDetailedList(builder, jsonObject.optJSONObject("detailedList"));
        }
        // Each call builds and submits its own Report.Builder, so separate calls never share
        // builder state.
        builder.submit();
    }

    private static void setActionMethod(Report.Builder builder, int i) {
        builder.actionMethod(i);
    }

    private static void setSourceType(Report.Builder builder, int i) {
        builder.srcType(i);
    }

    private static void setStatus(Report.Builder builder, int i) {
        builder.actionStatus(i);
    }

    private static void setRawJson(Report.Builder builder, String s) {
        builder.rawJson(s);
    }

    private static void setTargetType(Report.Builder builder, int i) {
        builder.targetType(i);
    }

    private static void setEntityType(Report.Builder builder, int i) {
        builder.entityType(i);
    }

    private static void setPage(Report.Builder builder, int i) {
        builder.page(i);
    }

    private static void setCard(Report.Builder builder, int i) {
        builder.card(i);
    }

    /**
     * Copies every context entry into extra params. Types are tested in order, boolean, long
     * beyond int range, int and then string, so a value that reads as an int is sent as a number
     * rather than as text.
     */
    private static void setContext(Report.Builder builder, JSONObject context) {
        Iterator<String> keys = context.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt returns the stored value, so only a real JSON boolean matches. The string "true"
            // falls through and ends up sent as text.
            if (context.opt(key) instanceof Boolean) {
                builder.extraParams(key, context.optBoolean(key));
                continue;
            }
            // Non-numeric values give the -1 fallback, which fits in an int and falls through.
            // Example: 5000000000 casts to 705032704, differs, and is sent as a long. 42 casts to
            // itself and moves on to the int check.
            long longValue = context.optLong(key, -1L);
            if (longValue != (int) longValue) {
                builder.extraParams(key, longValue);
                continue;
            }
            // Uses -1 as the not-a-number marker. Numeric strings are coerced, so "42" is sent as
            // the int 42 and 3.7 as 3. A stored -1 fails this test and reaches the string branch
            // as "-1".
            if (context.optInt(key, -1) != -1) {
                builder.extraParams(key, context.optInt(key));
                continue;
            }
            // Everything left, such as "abc" or a nested object, is sent in its string form.
            if (context.optString(key) != null) {
                builder.extraParams(key, context.optString(key));
            }
        }
    }

    /**
     * Missing parts default to 0 for the lengths and NaN for the rate. The rate is passed as
     * given, not computed from the lengths: {"completeLength":30,"totalLength":120} gives (30,
     * 120, NaN).
     */
    private static void setCompleteRate(Report.Builder builder, JSONObject jsonObject) {
        int completeLength = jsonObject.optInt("completeLength");
        int totalLength = jsonObject.optInt("totalLength");
        double completeRate = jsonObject.optDouble("completeRate");
        builder.completeRate(completeLength, totalLength, completeRate);
    }

    private static void setloginWay(Report.Builder builder, int i) {
        builder.loginWay(i);
    }

    private static void setActionDurationMs(Report.Builder builder, int i) {
        builder.actionDuration(i);
    }

    private static void setMeta(Report.Builder builder, String s) {
        builder.meta(s);
    }

    private static void setReferSocial(Report.Builder builder, int i) {
        builder.socialMedia(i);
    }

    private static void setActionId(Report.Builder builder, String s) {
        builder.actionId(s);
    }

    private static void setChannelId(Report.Builder builder, String s) {
        builder.channelId(s);
    }

    private static void setSourceDocId(Report.Builder builder, String s) {
        builder.sourceDocId(s);
    }

    private static void setChannelName(Report.Builder builder, String s) {
        builder.channelName(s);
    }

    private static void setChannelFromId(Report.Builder builder, String s) {
        builder.channelFromId(s);
    }

    private static void setEnvChannelId(Report.Builder builder, String s) {
        builder.envChannelId(s);
    }

    private static void setGroupId(Report.Builder builder, String s) {
        builder.groupId(s);
    }

    private static void setGroupFromId(Report.Builder builder, String s) {
        builder.groupFromId(s);
    }

    private static void setCtype(Report.Builder builder, String s) {
        builder.cType(s);
    }

    private static void setMtype(Report.Builder builder, String s) {
        builder.mType(s);
    }

    private static void setImageId(Report.Builder builder, String s) {
        builder.imageId(s);
    }

    private static void setImpressionId(Report.Builder builder, String s) {
        builder.impressionId(s);
    }

    private static void setWord(Report.Builder builder, String s) {
        builder.word(s);
    }

    private static void setDocId(Report.Builder builder, String s) {
        builder.docId(s);
    }

    private static void setUrl(Report.Builder builder, String s) {
        builder.url(s);
    }

    private static void setInterestId(Report.Builder builder, String s) {
        builder.interestId(s);
    }

    private static void setPageId(Report.Builder builder, String s) {
        builder.pageId(s);
    }

    private static void setCardSubtype(Report.Builder builder, String s) {
        builder.cardSubtype(s);
    }

    private static void setDetailedList(Report.Builder builder, JSONObject detailedList) {
        // At most one builder call is made, chosen in this order. Any of id, leftMenuId or
        // topMenuId selects weMediaMeta, with "" for the absent ones. leftMenuName is used only
        // when none of those exist, and topMenuName only when leftMenuName is also absent.
        // Example: {"id":"7","leftMenuName":"x"} calls weMediaMeta("7","","") and drops the name.
        if (detailedList.has("leftMenuId") || detailedList.has("topMenuId") || detailedList.has("id")) {
            builder.weMediaMeta(
                    detailedList.optString("id", ""),
                    detailedList.optString("leftMenuId", ""),
                    detailedList.optString("topMenuId", "")
            );
        } else if (detailedList.has("leftMenuName")) {
            builder.detailedListLeftMenuName(detailedList.optString("leftMenuName", ""));
        } else if (detailedList.has("topMenuName")) {
            builder.messageCenterTab(detailedList.optString("topMenuName", ""));
        }
    }
}
