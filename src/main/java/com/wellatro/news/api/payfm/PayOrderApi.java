/*
 * Pays an existing order by sending order_no, payment and a fixed platform parameter. The
 * response's info object is mapped into a PayOrderResult that getPayResult returns. Results go to
 * the listener, which gets the raw response on success.
 */
package com.wellatro.news.api.payfm;

import com.google.gson.Gson;
import com.wellatro.news.data.payfm.PayOrderResult;

import org.json.JSONObject;

public class PayOrderApi extends BaseOrderCompleteApi {
    public static final int ORDER_EXPIRED_ERROR = 900;

    private PayOrderResult mPayOrderRes;
    /**
     * A null listener makes both callbacks do nothing.
     */
    private final OrderResultListener<PayOrderApi> listener;

    public PayOrderApi(String orderNumber, int payment, OrderResultListener<PayOrderApi> listener) {
        super(PayAction.PAY_QUERY);
        this.listener = listener;
        mApiRequest.addPara("platform", 1);
        // payment is passed through as given; no range check is made here.
        mApiRequest.addPara("payment", payment);
        mApiRequest.addPara("order_no", orderNumber);
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
        // Super stores the raw response first; if info is missing, mPayOrderRes stays null.
        super.parseResponseContent(jsonObject);
        JSONObject jsonInfo = jsonObject.optJSONObject("info");
        if (jsonInfo != null) {
            Gson gson = new Gson();
            mPayOrderRes = gson.fromJson(jsonInfo.toString(), PayOrderResult.class);
        }
    }

    @Override
    protected void onError(int errorCode, String msg) {
        if (listener != null) listener.onError(this, errorCode, msg);
    }

    @Override
    protected void onSuccess() {
        if (listener != null) listener.onSuccess(this, mJsonObject);
    }

    public PayOrderResult getPayResult() {
        return mPayOrderRes;
    }
}
