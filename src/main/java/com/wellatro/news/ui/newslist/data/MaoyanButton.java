/*
 * Holds one button's id, label and link, and the SerializedName keys tell Gson which JSON name
 * maps to each public field.
 */
package com.wellatro.news.ui.newslist.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MaoyanButton implements Serializable {
    private static final long serialVersionUID = 8815339534144549154L;

    @SerializedName("buttonId")
    public String buttonId;
    @SerializedName("name")
    public String name;
    @SerializedName("link")
    public String link;

    public MaoyanButton(String _buttonId, String _name, String _link) {
        buttonId = _buttonId;
        name = _name;
        link = _link;
    }
}
