/*
 * Looks up the weather location name from LocationInfoDataProvider and emits it as an
 * XiaomiAddressResponse. The context check runs when the observable is built, not when it is
 * subscribed. Without a context, the observable emits an empty address right away and never
 * queries the provider.
 */
package com.wellatro.news.ui.guide.newuser.location.domain;

import android.content.Context;

import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.cleanmvp.UseCase;
import com.wellatro.data.DataProviderManager;
import com.wellatro.news.data.provider.LocationInfoDataProvider;
import com.wellatro.news.ui.guide.newuser.location.data.XiaomiAddressResponse;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;

public class GetXiaomiAddressUseCase extends UseCase<EmptyRequest, XiaomiAddressResponse> {
    private static final String TAG = "NewUserLOg";

    public GetXiaomiAddressUseCase(Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
    }

    @Override
    public Observable<XiaomiAddressResponse> buildUserCaseObservable(EmptyRequest emptyRequest) {
        LogUtils.d(TAG, "getLocation=");
       return _GetXiaomiLocation();
    }

    private static Observable<XiaomiAddressResponse> _GetXiaomiLocation() {
        final Context context = ContextUtil.getContext();
        if (context == null) {
            return Observable.just(new XiaomiAddressResponse(""));
        }
        return Observable.create(new ObservableOnSubscribe<XiaomiAddressResponse>() {
            @Override
            public void subscribe(ObservableEmitter<XiaomiAddressResponse> e) {
                String address = "";
                // The provider is queried only when the observable is subscribed, not when it is
                // built.
                address = DataProviderManager.get(LocationInfoDataProvider.class).getWeatherLocationName();
                // A disposed emitter drops the result, so a cancelled subscriber gets no callback.
                if (e.isDisposed()) {
                    return;
                }
                e.onNext(new XiaomiAddressResponse(address));
            }
        });

    }
}
