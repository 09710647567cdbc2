// Stand-in for the Weibo SDK's WeiboParameters: the named values of a Weibo API request (text or a
// picture), with the app key.
package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
    final Map<String, Object> values = new LinkedHashMap<>();

    public WeiboParameters(String appKey) {
        values.put("source", appKey);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, int value) {
        values.put(key, String.valueOf(value));
    }

    public void put(String key, Bitmap value) {
        values.put(key, value);
    }
}
