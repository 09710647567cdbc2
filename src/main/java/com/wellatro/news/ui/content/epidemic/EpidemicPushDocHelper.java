/*
 * Fetches epidemic push information for the user's province and hands the parsed result to a
 * callback. The caller's query map gets the province, the request passes through the shared error
 * handlers with default retry, the JSON is parsed inside map on the io scheduler, and results are
 * observed on the main thread. Each call starts its own request and keeps no subscription, so it
 * cannot be cancelled from here.
 */
package com.wellatro.news.ui.content.epidemic;

import android.annotation.SuppressLint;

import com.wellatro.apidatasource.api.channel.response.EpidemicPushResponse;
import com.wellatro.apidatasource.api.doc.DocApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.api.newslist.EpidemicPushJsonParser;
import com.wellatro.news.util.LocationUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class EpidemicPushDocHelper {
    @SuppressLint("CheckResult")
    public static void requestEpidemicPushApi(QueryMap queryMap, final OnEpidemicPushCallback callback) {
        // A null map is replaced by an empty one. A non-null map is changed in place, so the
        // caller's map ends up holding the province entry.
        if (queryMap == null) {
            queryMap = new QueryMap();
        }
        queryMap.putSafety("province_name", LocationUtils.getProvince());
        // Because parsing runs inside map, it happens on the io scheduler, and any exception the
        // parser throws reaches onError as a failure.
        ApiGenerator.createApi(DocApi.class)
                .getEpidemicPushInfo(queryMap)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, EpidemicPushResponse>() {
                    @Override
                    public EpidemicPushResponse apply(JSONObject response) throws Exception {
                        EpidemicPushJsonParser parser = new EpidemicPushJsonParser();
                        return parser.parseFromJson(response);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EpidemicPushResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(EpidemicPushResponse epidemicPushResponse) {
                        // With a null callback the result is simply dropped.
                        if (callback != null) {
                            callback.onRequestSuccess(epidemicPushResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error from the chain is reported as a bare failure, and the
                        // throwable itself is not passed on.
                        if (callback != null) {
                            callback.onRequestFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Both methods are called on the main thread because of observeOn.
     */
    public interface OnEpidemicPushCallback {
        void onRequestSuccess(EpidemicPushResponse response);

        void onRequestFailed();
    }
}
