/*
 * Carries the ids of the favorites to delete; a null or empty list makes the data source skip the
 * call.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

import java.util.List;

public class MiguDeleteFavoriteRequest extends RefreshRequest {

    public List<String> list;

    public MiguDeleteFavoriteRequest(List<String> list) {
        this.list = list;
    }

}
