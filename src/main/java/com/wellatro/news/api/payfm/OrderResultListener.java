/*
 * Receives an order request's outcome; T lets callers read the concrete request's parsed result.
 */
package com.wellatro.news.api.payfm;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public interface OrderResultListener<T extends BaseOrderCompleteApi> {

    void onSuccess(T api, JSONObject jsonObject);

    void onError(T api, int errorCode, @Nullable String msg);

}
