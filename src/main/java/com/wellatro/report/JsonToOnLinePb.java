package com.wellatro.report;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import wellatro.data.rawlog.online.nano.OnlineAlgoMeta;
import wellatro.data.rawlog.online.nano.OnlineEntity;
import wellatro.data.rawlog.online.nano.OnlinePushInfo;

/**
 * Converts snake_case JSON event objects into online report protobufs. report() reads the action
 * code and the optional context object into an OnlineReport.Builder, converts each element of
 * "entities" with json2Entity, and submits. json2Entity and json2PushInfo copy only the keys that
 * are present and hand nested parts to typed builder calls or to json2AlgoMeta. Both return null
 * for null input.
 */
public class JsonToOnLinePb {

    /**
     * detail must be non-null. Each trans_info entry is copied as a string pair, so {"score":0.8}
     * gives transInfo("score","0.8"). A missing or non-object trans_info builds a meta with no
     * entries.
     */
    public static OnlineAlgoMeta json2AlgoMeta(JSONObject detail) {
        OnlineReport.OnlineAlgoMetaBuilder builder = new OnlineReport.OnlineAlgoMetaBuilder();
        String key = "trans_info";
        JSONObject node = detail.optJSONObject(key);
        if (node != null) {
            Iterator<String> it = node.keys();
            while (it.hasNext()) {
                String k = it.next();
                builder.transInfo(k, node.optString(k));
            }
        }
        return builder.build();
    }

    public static OnlineEntity json2Entity(JSONObject entity) {
        if (entity == null)
            return null;
        OnlineReport.OnlineEntityBuilder builder = new OnlineReport.OnlineEntityBuilder();
        String key = "id";
        if (entity.has(key)) {
            JSONObject node = entity.optJSONObject(key);
            // A missing type or id inside the node defaults to 0 or "".
            builder.id(node.optInt("type"), node.optString("id"));
        }
        key = "position";
        if (entity.has(key)) {
            JSONObject node = entity.optJSONObject(key);
            builder.position(node.optInt("pos"), node.optInt("pos_x"), node.optInt("pos_y"));
        }
        key = "ancestor";
        if (entity.has(key)) {
            JSONArray arr = entity.optJSONArray(key);
            // Each ancestor is added in array order with its type and id.
            for (int i = 0; i < arr.length(); i++) {
                JSONObject node = arr.optJSONObject(i);
                builder.ancestor(node.optInt("type"), node.optString("id"));
            }
        }
        key = "ctype";
        if (entity.has(key)) {
            builder.ctype(entity.optString(key));
        }
        key = "dtype";
        if (entity.has(key)) {
            builder.dtype(entity.optString(key));
        }
        key = "duration_msec";
        if (entity.has(key)) {
            builder.durationMsec(entity.optInt(key));
        }
        key = "algo_meta";
        if (entity.has(key)) {
            builder.algoMeta(json2AlgoMeta(entity.optJSONObject(key)));
        }
        key = "title";
        if (entity.has(key)) {
            builder.title(entity.optString(key));
        }
        key = "card_meta";
        if (entity.has(key)) {
            JSONObject node = entity.optJSONObject(key);
            // Each card field is "" when it is absent from card_meta.
            builder.cardId(node.optString("card_id"));
            builder.cardType(node.optString("card_type"));
            builder.cardSubType(node.optString("card_sub_type"));
            builder.operation(node.optString("operation"));
        }
        key = "impid";
        if (entity.has(key)) {
            builder.impid(entity.optString(key));
        }
        key = "previous_page_id";
        if (entity.has(key)) {
            builder.previousPageId(entity.optString(key));
        }
        key = "page_id";
        if (entity.has(key)) {
            builder.pageId(entity.optString(key));
        }
        key = "to_page_id";
        if (entity.has(key)) {
            builder.toPageId(entity.optString(key));
        }
        key = "src_id";
        if (entity.has(key)) {
            builder.srcId(entity.optString(key));
        }
        key = "push_info";
        if (entity.has(key)) {
            //todo implementation push info
        }

        key = "video_info";
        if (entity.has(key)) {
            JSONObject node = entity.optJSONObject(key);
            // Video ints default to 0 and strings to "" when they are missing from video_info.
            builder.playMethod(node.optInt("play_method"));
            builder.playType(node.optInt("play_type"));
            builder.videoType(node.optString("video_type"));
            builder.videoAlbumCategory(node.optString("video_album_category"));
            builder.playMode(node.optInt("play_mode"));
        }
        key = "complete_rate";
        if (entity.has(key)) {
            JSONObject node = entity.optJSONObject(key);
            builder.totalLength(node.optInt("total_length"));
            builder.completeLength(node.optInt("complete_length"));
            // Read as an int, so a rate of 87.5 arrives as 87.
            builder.completeRate(node.optInt("complete_rate"));
        }
        return builder.build();
    }

    public static OnlinePushInfo json2PushInfo(JSONObject pushInfo) {
        if (pushInfo == null)
            return null;
        OnlineReport.OnlinePushInfoBuilder builder = new OnlineReport.OnlinePushInfoBuilder();
        String key = "rtype";
        if (pushInfo.has(key)) {
            builder.rtype(pushInfo.optString(key));
        }
        key = "rstype";
        if (pushInfo.has(key)) {
            builder.rstype(pushInfo.optString(key));
        }
        key = "PID";
        if (pushInfo.has(key)) {
            builder.pID(pushInfo.optString(key));
        }
        key = "is_push_refresh";
        // optBoolean accepts true or the string "true". Anything else gives false.
        if (pushInfo.has(key)) {
            builder.isPushRefresh(pushInfo.optBoolean(key));
        }
        return builder.build();
    }

    public static void report(JSONObject originData) {
        // Defaults to 0 when absent or non-numeric. It is fixed in the builder's constructor,
        // before any other field is set.
        int action = originData.optInt("action", 0);
        OnlineReport.Builder builder = new OnlineReport.Builder(action);
        JSONObject context = originData.optJSONObject("context");
        // All context fields are skipped when context is missing or is not an object.
        if (context != null) {
            String key = "from_id";
            if (context.has(key)) {
                builder.fromId(context.optString(key));
            }
            key = "action_src";
            if (context.has(key)) {
                builder.actionSrc(context.optInt(key));
            }
            key = "group_from_id";
            if (context.has(key)) {
                builder.groupFromId(context.optString(key));
            }
            key = "group_id";
            if (context.has(key)) {
                builder.groupId(context.optString(key));
            }
            key = "page";
            if (context.has(key)) {
                builder.page(context.optInt(key));
            }
            key = "to_page";
            if (context.has(key)) {
                builder.toPage(context.optInt(key));
            }
            key = "previous_page_id";
            if (context.has(key)) {
                // Here previous_page_id is read as an int, while json2Entity reads the same key as
                // a string.
                builder.previousPage(context.optInt(key));
            }
            key = "push_info";
            if (context.has(key)) {
                // The value goes through json2PushInfo, which gives null when push_info is not an
                // object.
                builder.pushInfo(json2PushInfo(context.optJSONObject(key)));
            }
            key = "destination";
            if (context.has(key)) {
                builder.destination(context.optString(key));
            }
        }
        if (originData.has("entities")) {
            JSONArray arr = originData.optJSONArray("entities");
            // Entities are added in array order, each converted by json2Entity.
            for (int i = 0; i < arr.length(); i++) {
                builder.onlineEntity(json2Entity(arr.optJSONObject(i)));
            }
        }
        builder.submit();
    }

}
