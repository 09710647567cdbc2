/*
 * Refresh header presenter whose setView accepts only a RefreshHeader as its view, then hands it
 * to the base presenter.
 */
package com.wellatro.refreshcomponent;

import com.wellatro.refreshcomponent.base.BaseRefreshHeaderPresenter;

/**
 * 刷新的presenter
 */
public class RefreshHeaderPresenter extends BaseRefreshHeaderPresenter {
    /**
     * 限制业务输入类型
     */
    public void setView(RefreshHeader view) {
        super.setView(view);
    }
}
