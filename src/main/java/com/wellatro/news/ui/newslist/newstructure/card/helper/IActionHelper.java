/*
 * Contract for action helpers whose related data can be replaced after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;

public interface IActionHelper<Card> {
    void updateRelatedData(ActionHelperRelatedData relatedData);
}
