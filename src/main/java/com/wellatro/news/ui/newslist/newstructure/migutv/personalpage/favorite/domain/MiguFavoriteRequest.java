/*
 * A refresh request that adds a public type string, set at construction, to RefreshRequest.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class MiguFavoriteRequest extends RefreshRequest {
    public String type;

    public MiguFavoriteRequest(String type){
        this.type = type;
    }
}
