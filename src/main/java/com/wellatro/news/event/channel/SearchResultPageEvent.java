/*
 * Immutable event naming a search result tab and the keyword it should show. Both values are
 * stored as given and exposed through getters.
 */
package com.wellatro.news.event.channel;

import com.wellatro.news.event.IBaseEvent;

public class SearchResultPageEvent implements IBaseEvent {

    private final String mSearchTab;
    private final String mSearchKeyword;

    public SearchResultPageEvent(String searchTab, String keyword) {
        this.mSearchTab = searchTab;
        this.mSearchKeyword = keyword;
    }

    public String getSearchTab() {
        return mSearchTab;
    }

    public String getSearchKeyword() {
        return mSearchKeyword;
    }
}
