package com.wellatro.apidatasource.api;

import org.json.JSONObject;

/**
 * 将API返回的Json数据解析成对应的Response Bean
 *
 * @param <T> 解析结果
 */
public interface IJsonParser<T> {

    /**
     * Receives the whole response object; each implementation decides how missing fields map into
     * T.
     */
    T parseFromJson(JSONObject response);
}
