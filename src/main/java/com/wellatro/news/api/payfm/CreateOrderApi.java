/*
 * Creates an order for a list of items, with cp_number fixed to the ximalaya value and the active
 * account's userid. The response's info object is mapped into an OrderResult that getOrder
 * returns. The raw response goes to the listener's onSuccess, and errors go to its onError with
 * the API code and message.
 */
package com.wellatro.news.api.payfm;

import com.google.gson.Gson;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.payfm.CreateOrderDetail;
import com.wellatro.news.data.payfm.OrderResult;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class CreateOrderApi extends BaseOrderCompleteApi {
    private OrderResult mOrderRes;
    /**
     * May be null, in which case both onSuccess and onError return without notifying anyone.
     */
    private final OrderResultListener<CreateOrderApi> listener;

    public CreateOrderApi(List<? extends CreateOrderDetail> detailList, OrderResultListener<CreateOrderApi> listener) {
        super(PayAction.CREATE_ORDER);
        this.listener = listener;

        mApiRequest.addPara("cp_number", CP_NUMBER_XIMA);
        mApiRequest.addPara("userid", GlobalDataCache.getInstance().getActiveAccount().userid);
        // The whole detail list is sent as one parameter, built by CreateOrderDetail.toJsonArray
        // and encoded, as the query string takes no raw JSON.
        mApiRequest.addPara("detail", URLEncoder.encode(CreateOrderDetail.toJsonArray(detailList)));
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
        // Calling super first stores the raw response in mJsonObject, which onSuccess later hands
        // to the listener. A missing info object leaves mOrderRes null.
        super.parseResponseContent(jsonObject);
        JSONObject jsonInfo = jsonObject.optJSONObject("info");
        if (jsonInfo != null) {
            Gson gson = new Gson();
            mOrderRes = gson.fromJson(jsonInfo.toString(), OrderResult.class);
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

    public OrderResult getOrder() {
        return mOrderRes;
    }
}
