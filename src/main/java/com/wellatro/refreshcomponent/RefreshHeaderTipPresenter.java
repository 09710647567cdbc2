/*
 * Tip presenter whose setView accepts only a RefreshHeaderTip and stores it in the inherited view
 * field.
 */
package com.wellatro.refreshcomponent;

import com.wellatro.refreshcomponent.base.BaseRefreshHeaderTipPresenter;

public class RefreshHeaderTipPresenter extends BaseRefreshHeaderTipPresenter {
    public void setView(RefreshHeaderTip view) {
        super.setView(view);
        this.view = view;
    }
}
