/*
 * Does nothing: both interface methods are empty and its Data has no fields, so a close action
 * parses nothing and changes no state.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class CloseAction implements ITemplateAction<CloseAction.Data> {

    @Override
    public void processAction(IActionDataParser<Data> parser) {
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData originData, Context context) {

    }

    public static class Data implements IActionData {

    }
}
