package com.wellatro.news.config;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * A group config may contains several sub configs about a kind of particular scene . For example , push bar config , image load config .
 */
public interface IGroupConfig {

    // Experiment key which fetched from remote system
    String key();

    // Parse online config from a json object
    void parseJson(@NonNull JSONObject jsonObject);
}
