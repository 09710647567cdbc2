/*
 * Card action contract: updateRefreshDataAndContext supplies the context that processAction uses
 * later with its parser.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public interface ITemplateAction<T extends IActionData> {
    void processAction(IActionDataParser<T> parser);
    void updateRefreshDataAndContext(RefreshData refreshData, Context context);
}
