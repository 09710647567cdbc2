/*
 * Contract for a server-driven experiment: a key, a parser for its JSON config, a reset to
 * defaults, and a switch for using the local cache.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public interface IExperiment {

    /**
     * 实验Key
     */
    String key();

    /**
     * 解析
     */
    void parseJson(@NonNull JSONObject json);

    /**
     * 数据清除，回退到默认状态
     */
    void resetValue();

    /**
     * 是否使用本地缓存，默认返回true
     */
    default boolean isUseCache() {
        return true;
    }
}
