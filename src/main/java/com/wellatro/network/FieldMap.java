/*
 * A HashMap of request fields whose putSafety overloads return this for chaining; the String
 * overload drops null or empty values, while the other overloads always store String.valueOf text,
 * such as "42" or "false".
 */
package com.wellatro.network;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * fields 传参用的容器
 */
public class FieldMap extends HashMap<String, String> {
    /**
     * 往异步请求中put参数，内置非空处理
     */
    public FieldMap putSafety(String key, String value) {
        // Skipping, rather than storing an empty value, means any earlier value under the same key
        // survives.
        if (!TextUtils.isEmpty(value)) {
            put(key, value);
        }
        return this;
    }

    /**
     * 往异步请求中 put long 类型参数
     */
    public FieldMap putSafety(String key, long value) {
        put(key, String.valueOf(value));
        return this;
    }

    /**
     * 往异步请求中 put int 类型参数
     */
    public FieldMap putSafety(String key, int value) {
        put(key, String.valueOf(value));
        return this;
    }

    /**
     * 往异步请求中 put boolean 类型参数
     */
    public FieldMap putSafety(String key, boolean value) {
        put(key, String.valueOf(value));
        return this;
    }
}
