/*
 * Asks for the status of one order by order_no and maps the response's info object into an
 * OrderStatusResult for getOrderStatus. It passes either the raw response or the API error to the
 * listener.
 */
package com.wellatro.news.api.payfm;

import com.google.gson.Gson;
import com.wellatro.news.data.payfm.OrderStatusResult;

import org.json.JSONObject;

public class QueryOrderStatusApi extends BaseOrderCompleteApi {

    private OrderStatusResult mOrderStatusRes;
    private final OrderResultListener<QueryOrderStatusApi> listener;

    public QueryOrderStatusApi(String orderNumber, OrderResultListener<QueryOrderStatusApi> listener) {
        super(PayAction.QUERY_ORDER_STATUS);
        this.listener = listener;
        mApiRequest.addPara("order_no", orderNumber);
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
        // Super keeps the raw response for onSuccess; without an info object, mOrderStatusRes
        // stays null.
        super.parseResponseContent(jsonObject);
        JSONObject jsonInfo = jsonObject.optJSONObject("info");
        if (jsonInfo != null) {
            Gson gson = new Gson();
            mOrderStatusRes = gson.fromJson(jsonInfo.toString(), OrderStatusResult.class);
        }
    }

    @Override
    protected void onError(int errorCode, String msg) {
        // With a null listener the error is dropped with no other notice.
        if (listener != null) listener.onError(this, errorCode, msg);
    }

    @Override
    protected void onSuccess() {
        if (listener != null) listener.onSuccess(this, mJsonObject);
    }

    public OrderStatusResult getOrderStatus() {
        return mOrderStatusRes;
    }
}
