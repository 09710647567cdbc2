/*
 * Lists the active user's purchases from the ximalaya source and turns them into FMPayAudioCard
 * items. parseResponseContent walks the info array and builds one card per object. Only complete
 * records with state 2 are kept in mResultList, which getmResultList returns. The listener's
 * onSuccess receives the raw response.
 */
package com.wellatro.news.api.payfm;

import android.text.TextUtils;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.newslist.data.FMPayAudioCard;
import com.wellatro.news.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryUserOrderApi extends BaseOrderCompleteApi {
    private final String TAG = QueryUserOrderApi.class.getSimpleName();

    private final OrderResultListener<QueryUserOrderApi> listener;
    /**
     * Fixed to the ximalaya value, it is both sent as cp_number and set on every card as audioSrc.
     * So the audioSrc check below never rejects an item.
     */
    private String source = CP_NUMBER_XIMA;

    /**
     * Not cleared before parsing, so a second parse appends to the earlier items.
     */
    List<FMPayAudioCard> mResultList = new ArrayList<FMPayAudioCard>();

    public QueryUserOrderApi(OrderResultListener<QueryUserOrderApi> listener) {
        super(PayAction.QUERY_ALL_ORDER);
        this.listener = listener;
        mApiRequest.addPara("userid", GlobalDataCache.getInstance().getActiveAccount().userid);
        mApiRequest.addPara("cp_number", source);
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
        // A null response returns before super, so mJsonObject is not set.
        if (jsonObject == null) {
            return;
        }
        super.parseResponseContent(jsonObject);

        try {
            // getJSONArray throws when info is missing or not an array. The catch below logs it,
            // and nothing is added.
            JSONArray itemListJson = jsonObject.getJSONArray("info");
            for (int i = 0; i < itemListJson.length(); i++) {
                JSONObject itemJson = itemListJson.optJSONObject(i);
                if (itemJson == null) {
                    continue;
                }
                FMPayAudioCard item = new FMPayAudioCard();
                item.id = itemJson.optString("docid");
                item.purchaseDate = itemJson.optString("update_time");
                item.audioSrc = source;
                item.orderNumber = itemJson.optString("order_no");
                item.state = itemJson.optInt("state");

                // optDouble gives NaN for a missing or non-numeric price. NaN, zero or a negative
                // value becomes an empty string, which the filter below drops. For example, 9.9
                // becomes "9.9元" and 10 becomes "10.0元".
                double price = itemJson.optDouble("price");
                item.price = (Double.isNaN(price) || price <= 0) ? "" : (price + "元");

                JSONObject detailInfoJson = itemJson.optJSONObject("detail_info");
                if (detailInfoJson != null) {
                    item.image = detailInfoJson.optString("img180_240");
                    item.title = detailInfoJson.optString("programName");
                    item.briefInfo = detailInfoJson.optString("programDetails");
                }

                // Any empty field drops the item, and so does a state other than 2. A purchase
                // date read as the text "null", which optString yields for a JSON null, drops it
                // too.
                if (TextUtils.isEmpty(item.id) || TextUtils.isEmpty(item.audioSrc) || TextUtils.isEmpty(item.purchaseDate) ||
                        TextUtils.isEmpty(item.price) || TextUtils.isEmpty(item.title) ||
                        TextUtils.isEmpty(item.briefInfo) || TextUtils.isEmpty(item.image) || item.state != 2
                        || TextUtils.equals(item.purchaseDate, "null")) {
                    continue;
                }
                mResultList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w(TAG, "parse get purchase record list json result failed");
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

    public List<FMPayAudioCard> getmResultList() {
        return mResultList;
    }

    public void setmResultList(List<FMPayAudioCard> mResultList) {
        this.mResultList = mResultList;
    }
}
