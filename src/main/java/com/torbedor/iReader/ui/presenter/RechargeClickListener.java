/*
 * Handles taps on the recharge offer in the buy-result dialog. A user with a token who is logged
 * in starts requestReceive with the presenter's rechargeUrl and logs a click event tagged with
 * rechargeName; anyone else is sent to login.
 */
package com.torbedor.iReader.ui.presenter;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

class RechargeClickListener implements View.OnClickListener {
    final BuyResultRunnable outerHolder;
    final ZYDialog dialog;
    final int index;
    final int resId;

    RechargeClickListener(BuyResultRunnable outerHolder, ZYDialog dialog, int index, int resId) {
        this.outerHolder = outerHolder;
        this.dialog = dialog;
        this.index = index;
        this.resId = resId;
    }

    @Override
    public void onClick(View v) {
        if (Account.getInstance().hasToken() && Account.getInstance().isLoggedIn()) {
            // Unlike the coupon path, the url is the presenter's rechargeUrl without appended
            // parameters, and index fills the last argument.
            outerHolder.callback.presenter.requestReceive(outerHolder.callback.presenter.rechargeUrl, dialog, outerHolder.callback.requestType, index);

            EventMapData clickData = new EventMapData();
            clickData.page_type = "reading";
            clickData.page_key = outerHolder.callback.presenter.mView.getBookIdStr();
            clickData.page_name = outerHolder.callback.presenter.mView.getBookName();
            clickData.cli_res_type = "receive";
            clickData.cli_res_id = String.valueOf(resId);
            clickData.block_type = "window";
            clickData.block_name = "充值活动弹窗";
            ArrayMap extMap = new ArrayMap<>();
            extMap.put("type", "inset_page");
            // rechargeName is read at click time, so it holds the presenter's value then, not when
            // the dialog was built.
            extMap.put("recharge_type", outerHolder.callback.presenter.rechargeName);
            clickData.ext = extMap;

            Util.clickEvent(clickData);
        } else {
            // Nothing is logged on this branch; the view's activity opens the login screen.
            LoginHelper.launchLogin(outerHolder.callback.presenter.mView.getActivity());
        }
    }
}
