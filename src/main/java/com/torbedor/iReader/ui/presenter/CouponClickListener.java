/*
 * Handles a tap on a coupon in the buy-result dialog. A user with both a token and a logged-in
 * state triggers the presenter's requestReceive for the coupon and a click-tracking event, while
 * anyone else is sent to login. The presenter, view and requestType are reached through the
 * BuyResultRunnable's callback.
 */
package com.torbedor.iReader.ui.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

import org.json.JSONArray;

class CouponClickListener implements View.OnClickListener {
    final BuyResultRunnable outerHolder;
    final String url;
    final ZYDialog dialog;
    final int couponId;
    final int resId;
    final JSONArray giftArray;

    CouponClickListener(BuyResultRunnable outerHolder, String url, ZYDialog dialog, int couponId, int resId, JSONArray giftArray) {
        this.outerHolder = outerHolder;
        this.url = url;
        this.dialog = dialog;
        this.couponId = couponId;
        this.resId = resId;
        this.giftArray = giftArray;
    }

    @Override
    public void onClick(View v) {
        // Either check failing sends the user to login, and then nothing is requested or logged.
        if (Account.getInstance().hasToken() && Account.getInstance().isLoggedIn()) {
            // The url gets extra parameters from URL.appendURLParam before the request, and
            // couponId fills the last argument.
            outerHolder.callback.presenter.requestReceive(URL.appendURLParam(url), dialog, outerHolder.callback.requestType, couponId);

            EventMapData clickData = new EventMapData();
            clickData.page_type = "reading";
            // page_key and page_name come from the current view at click time.
            clickData.page_key = outerHolder.callback.presenter.mView.getBookIdStr();
            clickData.page_name = outerHolder.callback.presenter.mView.getBookName();
            clickData.cli_res_type = "receive";
            clickData.cli_res_id = String.valueOf(resId);

            // Only the first gift's giftDesc is used; a null or empty array, or an empty giftDesc,
            // leaves cli_res_name unset.
            if (giftArray != null && giftArray.length() >= 1) {
                String giftDesc = giftArray.optJSONObject(0).optString("giftDesc");
                if (!TextUtils.isEmpty(giftDesc)) {
                    clickData.cli_res_name = giftDesc;
                }
            }
            clickData.block_type = "window";
            clickData.block_name = "优惠劵弹窗";
            // The ext map tags the click with type inset_page; RechargeClickListener builds the
            // same map and adds recharge_type.
            ArrayMap extMap = new ArrayMap<>();
            extMap.put("type", "inset_page");
            clickData.ext = extMap;

            Util.clickEvent(clickData);
        } else {
            // The view's activity launches the login screen.
            LoginHelper.launchLogin(outerHolder.callback.presenter.mView.getActivity());
        }
    }
}
