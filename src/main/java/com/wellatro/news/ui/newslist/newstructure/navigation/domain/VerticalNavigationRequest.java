/*
 * Carries the interest id and template that one vertical navigation refresh needs, as public
 * mutable fields.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.domain;

import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationData;
import com.wellatro.thor.domain.bean.RefreshRequest;

public class VerticalNavigationRequest extends RefreshRequest {
    public String interestId;
    public FullContentNaviItem.TEMPLATE template;

    public VerticalNavigationRequest(String interestId, FullContentNaviItem.TEMPLATE template) {
        this.interestId = interestId;
        this.template = template;
    }

    public static VerticalNavigationRequest fromVerticalNavigationData(VerticalNavigationData navigationData) {
        // Copies both references when called, so reassigning a field of navigationData later
        // leaves this request unchanged.
        return new VerticalNavigationRequest(navigationData.interestId, navigationData.template);
    }
}
