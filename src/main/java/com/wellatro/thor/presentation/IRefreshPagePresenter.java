/*
 * Page presenter contract, generic in the item type, to which a RefreshView is bound through
 * bindRefreshViewToPresenter.
 */
package com.wellatro.thor.presentation;

import com.wellatro.cleanmvp.IPresenter;

public interface IRefreshPagePresenter<Item> extends IPresenter {

    void initialize();

    void updateData();

    void clickRefresh();

    void bindRefreshViewToPresenter(RefreshView<Item> refreshView);
}
