/*
 * Serializable Gson-mapped holder of fromid, name and channelName, each read from the JSON key of
 * the same name.
 */
package com.wellatro.news.ui.newslist.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThemeVineInfo implements Serializable {

    @SerializedName("fromid")
    public String fromid;

    @SerializedName("name")
    public String name;

    @SerializedName("channelName")
    public String channelName;
}
