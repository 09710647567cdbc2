package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty;

import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;

/**
 * | description： BasePresenter for EmptyView
 */
public interface IEmptyViewPresenter extends IRefreshEmptyViewPresenter {
    /**
     * | description： BaseView for EmptyView
     */
    interface IEmptyView extends IRefreshEmptyView {
    }
}
