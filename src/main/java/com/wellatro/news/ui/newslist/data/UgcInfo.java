/*
 * Serializable Gson-mapped author details. The JSON key "nickname" fills the field nikeName, while
 * profile, utk and area map to keys of the same name.
 */
package com.wellatro.news.ui.newslist.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UgcInfo implements Serializable {

    private static final long serialVersionUID = -4346256598187655043L;

    @SerializedName("profile")
    public String profile;

    @SerializedName("nickname")
    public String nikeName;

    @SerializedName("utk")
    public String utk;
    @SerializedName("area")
    public String area;
}
