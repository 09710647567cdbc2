/*
 * Static table from network error codes to user-facing messages, read by the network exception
 * constructors to build their messages.
 */
package com.wellatro.network.exception;

import android.util.SparseArray;

public abstract class NetworkErrorCodeMessageMap {
    public static final int TASK_SUCCESS = 0;
    public static final int TASK_CANCEL = 1;
    public static final int NETWORK_NOT_AVAILABLE = 3;
    public static final int NETWORK_TRANSMISSION_ERROR = 4;
    public static final int NETWORK_TIMEOUT = 7;
    public static final int OTHER_ERROR = 8; //通用错误码，该类型展示给用户信息为 "操作失败，请稍后重试"
    public static final int OTHER_ERROR_UNKNOWN_HOST = 10;
    public static final int API_PARSE_JSON_ERROR = 25;

    /**
     * Filled once in the static initializer; it is protected and non-final, so subclasses can
     * reach and change its entries.
     */
    protected static SparseArray<String> map;

    static {
        map = new SparseArray<>();
        map.put(TASK_SUCCESS, "操作成功");
        map.put(NETWORK_NOT_AVAILABLE, "网络已断开，请检查网络连接后重试");
        map.put(NETWORK_TRANSMISSION_ERROR, "数据传输失败，请稍后重试");
        map.put(NETWORK_TIMEOUT, "网络不给力，请稍后重试");
        map.put(OTHER_ERROR, "操作失败，请稍后重试");
        map.put(OTHER_ERROR_UNKNOWN_HOST, "操作失败，请稍后重试");
        map.put(API_PARSE_JSON_ERROR, "数据错误，请稍后重试");
    }

    /**
     * SparseArray.get returns null for codes with no entry, such as TASK_CANCEL or any unlisted
     * value.
     */
    public static String getMessage(int errorCode) {
        return map.get(errorCode);
    }
}
