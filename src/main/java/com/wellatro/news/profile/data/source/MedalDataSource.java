/*
 * Lazily created singleton that fetches one user's medal detail and turns the JSON reply into a
 * MedalDetailInfo. getInstance uses double-checked locking, so concurrent first calls still create
 * only one instance.
 */
package com.wellatro.news.profile.data.source;

import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.profile.data.MedalDetailInfo;
import com.wellatro.news.profile.data.api.MedalApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class MedalDataSource {
    /**
     * volatile, so a thread that sees the field non-null also sees a fully constructed instance.
     */
    private static volatile MedalDataSource instance;

    public static MedalDataSource getInstance() {
        if (instance == null) {
            synchronized (MedalDataSource.class) {
                if (instance == null) {
                    instance = new MedalDataSource();
                }
            }
        }
        return instance;
    }

    public Observable<MedalDetailInfo> getMedalDetail(String searchUserId) {
        QueryMap params = QueryMap.newInstance();
        params.putSafety("search_userid", searchUserId);
        // The raw JSON call gets the dispatcher's default retry setup through compose before it is
        // mapped. The request is subscribed on the io scheduler, and results reach the subscriber
        // on the Android main thread.
        return ApiGenerator.createApi(MedalApi.class).getMedalDetail(params)
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null))
                .map(new Function<JSONObject, MedalDetailInfo>() {
                    @Override
                    public MedalDetailInfo apply(JSONObject result) throws Exception {
                        return result != null ? MedalDetailInfo.fromJSON(result) : null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
