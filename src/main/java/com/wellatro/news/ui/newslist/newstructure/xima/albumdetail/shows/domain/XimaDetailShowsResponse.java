/*
 * Wraps a list of AlbumBean.Tracks and a has-more flag, optionally with a count, and passes each
 * straight to the RefreshResponse constructor of matching shape.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class XimaDetailShowsResponse extends RefreshResponse<AlbumBean.Tracks> {

    public XimaDetailShowsResponse(List<AlbumBean.Tracks> items, boolean hasMore) {
        super(items, hasMore);
    }

    public XimaDetailShowsResponse(List<AlbumBean.Tracks> items, int count, boolean hasMore) {
        super(items, count, hasMore);
    }
}
