package com.torbedor.iReader.tools;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.exception.JSONCodeException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * JSON to and from the reader's beans.
 */
public class ChapterJsonUtil {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    /**
     * A store answer {code, msg, body}: code 0 gives the body as clazz (null without a body);
     * another code throws JSONCodeException with the code and msg; an unreadable answer throws
     * JSONException.
     */
    public static <T> T parse(String json, Class<T> clazz) throws JSONCodeException, JSONException {
        JSONObject root = new JSONObject(json == null ? "" : json);
        int code = root.optInt("code", -1);
        if (code != 0) {
            throw new JSONCodeException(code, root.optString("msg"));
        }
        String body = root.optString("body");
        if (StringUtil.isEmpty(body)) {
            return null;
        }
        try {
            return JSON.parseObject(body, clazz);
        } catch (RuntimeException e) {
            throw new JSONException(String.valueOf(e.getMessage()));
        }
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }

    /** A JSON array, or a store answer {code, msg, body: [...]} whose body is one; null if unreadable. */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            String array = json.trim().startsWith("{") ? JSON.parseObject(json).getString("body") : json;
            return JSON.parseArray(array, clazz);
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
