package com.torbedor.iReader.ui.presenter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer to a pop command of the fee page (API_POP), on the app handler. Its message is
 * shown. With code 0 its body may offer gifts ("gifts": each with a giftDesc; the button takes the
 * coupon of "url" through CouponClickListener) or up to three recharges ("recharges": show_name,
 * recharge_key and url each; a tap chooses one through Toggle*ClickListener, the button recharges
 * through RechargeClickListener); a body offering neither means the chapter was bought: its cached
 * fee order is dropped and it is drawn again. An answer that is no JSON is dropped.
 */
class BuyResultRunnable implements Runnable {
    final BuyHttpCallback callback;
    final Object data;

    BuyResultRunnable(BuyHttpCallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject((String) data);
            String message = json.optString("msg");
            BookFeePresenter presenter = callback.presenter;
            if (json.optInt("code", -1) != 0 || !presenter.isViewAttached()) {
                if (!TextUtils.isEmpty(message)) {
                    APP.showToast(message);
                }
                return;
            }
            JSONObject body = json.optJSONObject("body");
            JSONArray gifts = body == null ? null : body.optJSONArray("gifts");
            JSONArray recharges = body == null ? null : body.optJSONArray("recharges");
            Activity activity = presenter.mView.getActivity();
            if (activity != null && gifts != null && gifts.length() > 0) {
                showCoupon(activity, body, gifts, message);
            } else if (activity != null && recharges != null && recharges.length() > 0) {
                showRecharge(activity, body, recharges, message);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    APP.showToast(message);
                }
                BookFeePresenter.orderCache.remove(presenter.mView.getBookIdStr() + callback.requestType);
                presenter.mView.refreshFeeChapter(callback.requestType);
            }
        } catch (Exception e) {
            APP.hideProgressDialog();
        }
    }

    private LinearLayout content(Activity activity, String message) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = Util.dipToPixel(activity, 16);
        content.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(message)) {
            line(content, message);
        }
        return content;
    }

    private TextView line(LinearLayout content, String text) {
        TextView view = new TextView(content.getContext());
        int padding = Util.dipToPixel(content.getContext(), 8);
        view.setPadding(0, padding, 0, padding);
        view.setText(text);
        content.addView(view);
        return view;
    }

    private void showCoupon(Activity activity, JSONObject body, JSONArray gifts, String message) {
        LinearLayout content = content(activity, message);
        for (int i = 0; i < gifts.length(); i++) {
            JSONObject gift = gifts.optJSONObject(i);
            if (gift != null && !TextUtils.isEmpty(gift.optString("giftDesc"))) {
                line(content, gift.optString("giftDesc"));
            }
        }
        TextView receive = line(content, APP.getString(R.string.read_fee_receive));
        ZYDialog dialog = ZYDialog.newDialog(activity).setContent(content).create();
        receive.setOnClickListener(new CouponClickListener(this, body.optString("url"), dialog,
                BookFeePresenter.REQUEST_CODE_FEE, body.optInt("id"), gifts));
        dialog.show();
    }

    private void showRecharge(Activity activity, JSONObject body, JSONArray recharges, String message) {
        LinearLayout content = content(activity, message);
        int size = Util.dipToPixel(activity, 16);
        Drawable selected = activity.getResources().getDrawable(R.drawable.read_fee_option_selected);
        Drawable unselected = activity.getResources().getDrawable(R.drawable.read_fee_option_normal);
        selected.setBounds(0, 0, size, size);
        unselected.setBounds(0, 0, size, size);
        int count = Math.min(3, recharges.length());
        TextView[] options = new TextView[3];
        for (int i = 0; i < count; i++) {
            options[i] = line(content, recharges.optJSONObject(i).optString("show_name"));
            options[i].setCompoundDrawablePadding(size / 2);
        }
        // A missing option is a view that is never shown, so every listener has its two others.
        for (int i = count; i < 3; i++) {
            options[i] = new TextView(activity);
        }
        TextView recharge = line(content, APP.getString(R.string.read_fee_recharge));
        ZYDialog dialog = ZYDialog.newDialog(activity).setContent(content).create();
        View.OnClickListener[] toggles = new View.OnClickListener[]{
                new ToggleOneClickListener(this, options[0], selected, recharges.optJSONObject(0), url(recharges, 0), options[1], unselected, options[2]),
                new ToggleTwoClickListener(this, options[1], selected, recharges.optJSONObject(1), url(recharges, 1), options[0], unselected, options[2]),
                new ToggleThreeClickListener(this, options[2], selected, recharges.optJSONObject(2), url(recharges, 2), options[0], unselected, options[1])};
        for (int i = 0; i < count; i++) {
            options[i].setOnClickListener(toggles[i]);
        }
        // The first recharge stands chosen until another is tapped.
        toggles[0].onClick(options[0]);
        recharge.setOnClickListener(new RechargeClickListener(this, dialog, BookFeePresenter.REQUEST_CODE_RECHARGE, body.optInt("id")));
        dialog.show();
    }

    private static String url(JSONArray recharges, int index) {
        JSONObject item = recharges.optJSONObject(index);
        return item == null ? "" : item.optString("url");
    }
}
