/*
 * Serializable triple of title, url and docId whose SerializedName keys let Gson map JSON fields
 * of the same names.
 */
package com.wellatro.news.ui.newslist.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotEventInfo implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    @SerializedName("docId")
    public String docId;

    public HotEventInfo(String title, String url, String docId) {
        this.title = title;
        this.url = url;
        this.docId = docId;
    }
}
