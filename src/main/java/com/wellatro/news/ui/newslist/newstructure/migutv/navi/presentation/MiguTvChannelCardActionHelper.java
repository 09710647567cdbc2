/*
 * Holds the list adapter for Migu TV channel cards behind IActionHelper; the injectable
 * constructor is empty, so the adapter is present only after setAdapter is called, and
 * updateRelatedData ignores its argument.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;

import javax.inject.Inject;

/**
 * IActionHelper的默认实现类。这个类不能通过Dagger注入具体的Adapter。应该无论何时都保证传递一个有效的Adapter对象。
 */
public class MiguTvChannelCardActionHelper implements IActionHelper {

    INewsAdapter adapter;

    @Inject
    public MiguTvChannelCardActionHelper() {
    }

    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData) {

    }

    public void setAdapter(INewsAdapter adapter) {
        this.adapter = adapter;
    }

    public INewsAdapter getAdapter() {
        return adapter;
    }
}
