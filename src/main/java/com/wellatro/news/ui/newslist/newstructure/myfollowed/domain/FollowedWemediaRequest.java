/*
 * A refresh request whose only added state is the public, mutable utk string given at
 * construction.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class FollowedWemediaRequest extends RefreshRequest {
    public String utk;

    public FollowedWemediaRequest(String utk) {
        this.utk = utk;
    }
}
