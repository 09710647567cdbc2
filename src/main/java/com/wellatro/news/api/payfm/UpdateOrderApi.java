/*
 * Updates an order identified by order_no through the update_order_no action. The response's info
 * object is mapped into an OrderResult for getOrderResult. The raw response, or the API error code
 * and message, goes to the listener.
 */
package com.wellatro.news.api.payfm;

import com.google.gson.Gson;
import com.wellatro.news.data.payfm.OrderResult;

import org.json.JSONObject;

public class UpdateOrderApi extends BaseOrderCompleteApi {
    private OrderResult mOrderResult;
    private final OrderResultListener<UpdateOrderApi> listener;

    public UpdateOrderApi(String orderNumber, OrderResultListener<UpdateOrderApi> listener) {
        super(PayAction.UPDATE_ORDER);
        this.listener = listener;
        mApiRequest.addPara("order_no", orderNumber);
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
        // Super stores the raw response that onSuccess hands on; a missing info object leaves
        // mOrderResult null.
        super.parseResponseContent(jsonObject);
        JSONObject jsonInfo = jsonObject.optJSONObject("info");
        if (jsonInfo != null) {
            Gson gson = new Gson();
            mOrderResult = gson.fromJson(jsonInfo.toString(), OrderResult.class);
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

    public OrderResult getOrderResult() {
        return mOrderResult;
    }
}
