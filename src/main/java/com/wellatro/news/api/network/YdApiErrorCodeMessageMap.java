/*
 * Maps API error codes to fixed Chinese message strings. Only codes 44 and 46 have text, and
 * getMessage returns null for any other code.
 */
package com.wellatro.news.api.network;

import android.util.SparseArray;

import com.wellatro.network.exception.ApiErrorCodeMessageMap;

import javax.inject.Inject;

public class YdApiErrorCodeMessageMap implements ApiErrorCodeMessageMap {
    private static final SparseArray<String> map = new SparseArray<>();

    static {
        map.put(44, "根据相关法律法规和政策，搜索结果未予显示。");
        map.put(46, "关注作者号，更多内容等你哟");
    }

    @Inject
    public YdApiErrorCodeMessageMap() {
    }

    @Override
    public String getMessage(int errorCode) {
        return map.get(errorCode);
    }
}
