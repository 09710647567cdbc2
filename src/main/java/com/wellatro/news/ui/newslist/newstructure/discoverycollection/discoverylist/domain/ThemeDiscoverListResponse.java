/*
 * Card list result that also carries the theme title shown with it. The repository passes the
 * album name, or an empty string, as that title.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class ThemeDiscoverListResponse extends RefreshResponse<Card> {

    public String mThemeTitle;

    public ThemeDiscoverListResponse(List<Card> cards, String themeTitle, boolean hasMore) {
        super(cards, hasMore);
        mThemeTitle = themeTitle;
    }

}
