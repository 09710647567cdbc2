/*
 * Refresh request carrying one type string, stored as given in a public, mutable field.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class MiguHistoryRequest extends RefreshRequest {
    public String type;

    public MiguHistoryRequest(String type) {
        this.type = type;
    }
}
