/*
 * Gson fills text and image by field name and fills apkUrl from the local_apk_url key; the class
 * has no setters.
 */
package com.wellatro.localapp.config;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PopUiConfig {
    private String text;
    private String image;

    @SerializedName("local_apk_url")
    private String apkUrl;

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
