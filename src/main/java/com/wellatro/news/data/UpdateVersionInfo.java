/*
 * Update information read from two JSON objects. fromJSON takes the version, URL, description,
 * mini-version, version codes, force flag and timestamp from the main object, and fills a nested
 * ThirdPartVersion from the second object.
 */
package com.wellatro.news.data;

import android.support.annotation.Nullable;

import com.wellatro.news.util.JsonUtil;

import org.json.JSONObject;

/**
 * 升级的版本数据结构
 */
public class UpdateVersionInfo {
    public String version;

    public String url;

    public String description;
    public String miniVersion;
    public int miniVersionCode;//新版本的静默升级版本编号

    public int greyMiniVersionCode;//灰度人群的静默升级版本编号
    public String greyMiniVersion;

    public boolean forceUpdate;

    public int versionCode;//新版本的版本编号

    public int greyVersionCode;//灰度人群的版本编号
    public String greyVersion;//灰度人群的版本
    public long updateTimeStamp;
    //第三方版本返回
    public ThirdPartVersion thirdPartVersion;

    @Nullable
    public static UpdateVersionInfo fromJSON(JSONObject mainJson, JSONObject thirdJson) {
        // A null main object returns null. A null third-party object still yields a
        // ThirdPartVersion, with vercode 0 and vername null, because its fromJSON returns early.
        if (mainJson == null) return null;
        UpdateVersionInfo objVersion = new UpdateVersionInfo();
        objVersion.version = JsonUtil.readStringFromJson(mainJson, "version");
        objVersion.url = JsonUtil.readStringFromJson(mainJson, "url");
        objVersion.description = JsonUtil.readStringFromJson(mainJson, "description");
        objVersion.miniVersion = JsonUtil.readStringFromJson(mainJson, "mini-version");
        // Codes and the timestamp default to -1 when their key is missing; for example, JSON
        // without "version_code" gives a versionCode of -1. forceUpdate defaults to false.
        objVersion.miniVersionCode = mainJson.optInt("mini-version_code", -1);
        objVersion.greyMiniVersionCode = mainJson.optInt("grey_mini-version_code", -1);
        objVersion.forceUpdate = JsonUtil.readBooleanFromJson(mainJson, "force_upgrade", false);
        objVersion.versionCode = mainJson.optInt("version_code", -1);
        objVersion.updateTimeStamp = mainJson.optLong("update_timestamp", -1);
        objVersion.thirdPartVersion = new ThirdPartVersion();
        objVersion.thirdPartVersion.fromJSON(thirdJson);
        return objVersion;
    }

    /**
     * Holds a third-party version code and name, which its fromJSON fills in place on an instance
     * that already exists.
     */
    public static class ThirdPartVersion {
        public int vercode;
        public String vername;

        public void fromJSON(JSONObject json) {
            if (json == null) return;
            vername = JsonUtil.readStringFromJson(json, "vername");
            // An absent "vercode" key gives -1, unlike a null object, which leaves the field at 0.
            vercode = json.optInt("vercode", -1);
        }
    }
}
