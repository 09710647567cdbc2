/*
 * Footer presenter contract that adds nothing to IRefreshFooterPresenter, only narrowing its
 * view's presenter type.
 */
package com.wellatro.refreshcomponent.base;

import com.wellatro.thor.presentation.IRefreshFooterPresenter;

public interface IBaseRefreshFooterPresenter extends IRefreshFooterPresenter {
    interface IBaseRefreshFooterView<Presenter extends IBaseRefreshFooterPresenter> extends IRefreshFooterView<Presenter> {

    }
}
