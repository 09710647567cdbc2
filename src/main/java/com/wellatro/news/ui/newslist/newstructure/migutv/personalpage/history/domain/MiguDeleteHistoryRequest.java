/*
 * Carries which history store to change, movie or channel, along with either the entries to remove
 * or a flag to clear everything.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

import java.util.ArrayList;
import java.util.List;

public class MiguDeleteHistoryRequest extends RefreshRequest {
    public List<String> list;
    public boolean isMovie;
    /**
     * Every constructor sets this explicitly; when it is true, the data source ignores list.
     */
    public boolean deleteAll = false;

    /**
     * Removes only the given entries, with deleteAll set to false.
     */
    public MiguDeleteHistoryRequest(boolean isMovie, List<String> list) {
        this(isMovie, list, false);
    }

    /**
     * Produces the deleteAll value passed in with an empty list.
     */
    public MiguDeleteHistoryRequest(boolean isMovie, boolean deleteAll) {
        this(isMovie, new ArrayList<String>(), deleteAll);
    }

    public MiguDeleteHistoryRequest(boolean isMovie, List<String> list, boolean deleteAll) {
        this.isMovie = isMovie;
        this.list = list;
        this.deleteAll = deleteAll;
    }


}
