/*
 * Carries the album id and content id string from the screen's arguments into the list module and
 * presenter. It is Serializable with a fixed serialVersionUID.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation;

import java.io.Serializable;

public class GetThemeDiscoverListData implements Serializable{

    private static final long serialVersionUID = 4821601126174444973L;
    public String album_id;

    public String contentids;

    public GetThemeDiscoverListData(String album_id, String contentids) {
        this.album_id = album_id;
        this.contentids = contentids;
    }
}
