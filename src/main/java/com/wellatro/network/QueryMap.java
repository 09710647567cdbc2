/*
 * Query-parameter map with chaining putSafety overloads. String values that are null or empty are
 * dropped, while numbers and booleans are always stored as String.valueOf text: for example, 5L
 * becomes "5" and true becomes "true".
 */
package com.wellatro.network;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * query 传参用的容器
 */
public class QueryMap extends HashMap<String, String> {
    /**
     * 往异步请求中put参数，内置非空处理
     */
    public QueryMap putSafety(String key, String value) {
        // An empty value is skipped, not stored, so an earlier value under the same key survives.
        if (!TextUtils.isEmpty(value)) {
            put(key, value);
        }
        return this;
    }

    /**
     * 往异步请求中 put long 类型参数
     */
    public QueryMap putSafety(String key, long value) {
        put(key, String.valueOf(value));
        return this;
    }

    /**
     * 往异步请求中 put int 类型参数
     */
    public QueryMap putSafety(String key, int value) {
        put(key, String.valueOf(value));
        return this;
    }

    /**
     * 往异步请求中 put boolean 类型参数
     */
    public QueryMap putSafety(String key, boolean value) {
        put(key, String.valueOf(value));
        return this;
    }

    /**
     * Plain constructor call; the returned map starts empty.
     */
    public static QueryMap newInstance() {
        return new QueryMap();
    }
}
