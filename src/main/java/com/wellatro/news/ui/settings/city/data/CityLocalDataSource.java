/*
 * Supplies city data for the city settings screen from two sources: a local database lookup
 * exposed as an Observable, and a location-based network call whose answer is stored as the GPS
 * city in CityHistoryConfig. The two connect through that shared config. Once fetchLocalChannel
 * has stored a GPS city, or the history holds cities, queryCityList puts a "#" placeholder entry
 * at the front of its results. queryCityList does no work until it is subscribed to, while
 * fetchLocalChannel starts its request at once and reports back only through the listener.
 */
package com.wellatro.news.ui.settings.city.data;

import android.database.Cursor;

import com.wellatro.apidatasource.api.NoNameService;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.data.City;
import com.wellatro.news.db.CityDbUtil;
import com.wellatro.news.ui.settings.city.CityHistoryConfig;
import com.wellatro.news.ui.settings.city.domain.CityRequest;
import com.wellatro.news.util.LogUtils;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.exception.NullDataException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

@UserScope
public class CityLocalDataSource {

    @Inject
    public CityLocalDataSource() {
    }


    /**
     * The query runs again on each subscription, on whatever scheduler the subscriber picks. An
     * empty match still emits a list, which is either empty or holds only the "#" entry, and only
     * a null cursor produces NullDataException.
     */
    public Observable<List<City>> queryCityList(final CityRequest request) {
        return Observable.create(new ObservableOnSubscribe<List<City>>() {

            @Override
            public void subscribe(ObservableEmitter<List<City>> e) throws Exception {
                // Skips the database work entirely if the subscriber has already disposed.
                if (e == null || e.isDisposed()) {
                    return;
                }
                Cursor cursor = CityDbUtil.queryByName(request.keyword);
                if (cursor == null) {
                    e.onError(new NullDataException("cursor is empty"));
                    return;
                }
                List<City> result = new ArrayList<>();
                // moveToFirst returns false on an empty cursor, so the loop is skipped and result
                // stays empty.
                if (!cursor.isClosed() && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // Rows that readCityFromCursor turns into null are dropped rather than
                        // added.
                        City c = CityDbUtil.readCityFromCursor(cursor);
                        if (c != null) {
                            result.add(c);
                        }
                        cursor.moveToNext();
                    }
                }

                // The cursor is closed before anything is emitted, so it stays open only for the
                // length of the read loop.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                // The "#" entry goes at index 0 when a GPS city is stored or the history list is
                // non-empty; with neither, results hold database rows only.
                if (CityHistoryConfig.getInstance().getGpsCity() != null || CityHistoryConfig.getInstance().getCity().size() != 0) {
                    City city = new City();
                    city.cityName = "#";
                    city.cityCid = "#";
                    result.add(0, city);
                }
                e.onNext(result);
                e.onComplete();
            }
        });
    }

    /**
     * The request starts here. The listener runs after every delivered response, whether or not a
     * GPS city was stored, but never after an error.
     */
    public void fetchLocalChannel(final double longitude, final double latitude, final OnFetchLocalChannelListener onFetchLocalChannelListener) {
        Map<String, String> params = new HashMap<>();
        // Coordinates are sent only when both are nonzero. For example, latitude 0 with longitude
        // 116.4 sends an empty map, yet a stored city below still records both values.
        if (latitude != 0 && longitude != 0) {
            params.put("latitude", String.valueOf(latitude));
            params.put("longitude", String.valueOf(longitude));
        }
        ApiGenerator.createApi(NoNameService.NoNameApi.class).getChannelByLocation(params).compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry()).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                if (jsonObject != null) {
                    String status = jsonObject.optString("status");
                    int code = jsonObject.optInt("code");
                    // Both a case-insensitive "success" status and code 0 are needed. optInt
                    // yields 0 for a missing code, so a response with status "success" and no code
                    // field still passes.
                    if ("success".equalsIgnoreCase(status) && code == 0) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result != null) {
                            City city = new City();
                            city.cityName = result.optString("channel_name");
                            city.cityCid = result.optString("channel_id");
                            city.longitude = String.valueOf(longitude);
                            city.latitude = String.valueOf(latitude);
                            // Overwrites any earlier GPS city, which from then on makes
                            // queryCityList prepend the "#" entry.
                            CityHistoryConfig.getInstance().setGpsCity(city);
                        }
                    }
                }
                if (onFetchLocalChannelListener != null) {
                    onFetchLocalChannelListener.onFetchLocalChannel();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors that remain after ApiDispatcher's retry policy are logged only when
                // LogUtils.isDebug() is true. The GPS city is left unchanged and the listener is
                // not called.
                if (LogUtils.isDebug()) {
                    LogUtils.d("CityLocalDataSource", "Throwable = " + throwable.getMessage());
                }
            }
        });
    }

    /**
     * Takes no arguments, so callers must read CityHistoryConfig to learn whether a GPS city was
     * stored.
     */
    public interface OnFetchLocalChannelListener {
        void onFetchLocalChannel();
    }
}
