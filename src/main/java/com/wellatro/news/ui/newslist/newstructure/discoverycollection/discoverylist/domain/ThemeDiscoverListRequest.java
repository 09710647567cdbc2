/*
 * Immutable request for one theme discovery list, built through the nested Builder. It carries the
 * album id and content ids that the remote data source sends as the album_id and contentids
 * parameters.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class ThemeDiscoverListRequest extends RefreshRequest {

    private final String album_id;
    private final String contentids;


    public String getAlbum_id() {
        return album_id;
    }

    public String getContentids() {
        return contentids;
    }

    /**
     * Any field left unset on the builder stays null here, because no checks are made.
     */
    private ThemeDiscoverListRequest(Builder builder) {
        album_id = builder.album_id;
        contentids = builder.contentids;
    }

    public static final class Builder {
        private String album_id;
        private String contentids;

        public Builder() {
        }

        public Builder setAlbum_id(String val) {
            album_id = val;
            return this;
        }

        public Builder setContentids(String val) {
            contentids = val;
            return this;
        }

        public ThemeDiscoverListRequest build() {
            return new ThemeDiscoverListRequest(this);
        }
    }
}
