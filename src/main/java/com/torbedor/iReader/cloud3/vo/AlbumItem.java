package com.torbedor.iReader.cloud3.vo;

import org.json.JSONObject;

/**
 * An album of the cloud album list, read from the list's JSON entry; albumId 0 means the entry
 * named no album.
 */
public class AlbumItem extends Album {

    public int albumId;

    public void parse(JSONObject json) {
        albumId = json.optInt("albumId");
        id = albumId;
        type = json.optInt("type");
        name = json.optString("albumName", "");
        author = json.optString("player", "");
        assetsTime = json.optLong("assetsTime");
        pinyin = json.optString("pinyin", "");
    }
}
