/*
 * Serves the city list for the settings screen and keeps the first full list read from
 * CityLocalDataSource in memory. An empty keyword loads that full list once and caches it. A
 * non-empty keyword filters the cache by name prefix, or queries the database by keyword if
 * nothing is cached yet. Every failure, including an empty result, reaches subscribers as
 * NullDataException, and getItemList fails until an empty-keyword fetch has succeeded.
 */
package com.wellatro.news.ui.settings.city.data;

import android.text.TextUtils;

import com.wellatro.news.data.City;
import com.wellatro.news.ui.settings.city.domain.CityRequest;
import com.wellatro.news.ui.settings.city.domain.CityResponse;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@UserScope
public class CityRepository implements IRefreshListRepository<City, CityRequest, CityResponse> {
    private CityLocalDataSource localDataSource;
    /**
     * Filled only by empty-keyword fetches, never by keyword searches, and it keeps the "#"
     * placeholder entry when the data source added one.
     */
    private List<City> locallist = new ArrayList<>();


    @Inject
    public CityRepository(CityLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }

    @Override
    public Observable<CityResponse> fetchItemList(final CityRequest request) {
        if (request == null) {
            // A null request completes with no item rather than raising an error.
            return Observable.empty();
        }
        if (TextUtils.isEmpty(request.keyword)) {
            if (locallist != null && !locallist.isEmpty()) {
                return Observable.just(new CityResponse(locallist));
            }
            return localDataSource.queryCityList(request).flatMap(new Function<List<City>, ObservableSource<CityResponse>>() {
                @Override
                public ObservableSource<CityResponse> apply(List<City> list) throws Exception {
                    // An empty list is turned into an error, so it is never cached.
                    if (list == null || list.isEmpty()) {
                        return Observable.error(new NullDataException("no city data"));
                    } else {
                        // Cleared and refilled in place, so the field keeps the same list
                        // instance.
                        locallist.clear();
                        locallist.addAll(list);
                        return Observable.just(new CityResponse(locallist));
                    }
                }
            }).onErrorResumeNext(new Function<Throwable, ObservableSource<CityResponse>>() {
                @Override
                public ObservableSource<CityResponse> apply(Throwable throwable) throws Exception {
                    // Hides the original cause: a null cursor, a database failure and an empty
                    // list all surface as the same NullDataException message.
                    return Observable.error(new NullDataException("no city data"));
                }
            });
        } else {
            if (locallist != null && !locallist.isEmpty()) {
                // Filtering runs on the calling thread when fetchItemList is called, not on
                // subscription, because the list is built before Observable.just.
                return Observable.just(new CityResponse(filterCity(request.keyword)));
            } else {
                return localDataSource.queryCityList(request).flatMap(new Function<List<City>, ObservableSource<CityResponse>>() {
                    @Override
                    public ObservableSource<CityResponse> apply(List<City> list) throws Exception {
                        if (list == null || list.isEmpty()) {
                            return Observable.error(new NullDataException("no city data"));
                        } else {
                            // Keyword results are returned but not cached, so a later
                            // empty-keyword fetch still goes to the database.
                            return Observable.just(new CityResponse(list));
                        }
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<CityResponse>>() {
                    @Override
                    public ObservableSource<CityResponse> apply(Throwable throwable) throws Exception {
                        return Observable.error(new NullDataException("no city data"));
                    }
                });
            }
        }
    }

    /**
     * Returns the cached cities that are non-null, non-tag and non-empty-named and whose name
     * starts with keyword (case-sensitive), in cache order. Example with a cache of tag "A",
     * "Anshan", "Beijing" and keyword "An": the tag is skipped because targetIndex starts as "A".
     * "Anshan" matches and resets targetIndex to "", and "Beijing" fails the prefix test, giving
     * ["Anshan"].
     */
    private List<City> filterCity(String keyword) {
        String targetIndex = "A";
        String lastIndex = "";
        List<City> result = new ArrayList<>();
        for (int i = 0; i < locallist.size(); i++) {
            City c = locallist.get(i);
            if (c == null) {
                continue;
            }
            if (c.isTag()) {
                if (!TextUtils.isEmpty(targetIndex) || !TextUtils.isEmpty(lastIndex)) {
                    continue;
                }
                lastIndex = c.cityName;
                targetIndex = c.cityName;
            } else {
                if (!TextUtils.isEmpty(targetIndex) && targetIndex.compareTo(lastIndex) < 0) {
                    return result;
                }
                if (TextUtils.isEmpty(c.cityName)) {
                    continue;
                }
                if (c.cityName.startsWith(keyword)) {
                    result.add(c);
                    targetIndex = lastIndex;
                }
            }
        }

        return result;
    }

    /**
     * No paging is done here, so the next page always completes empty.
     */
    @Override
    public Observable<CityResponse> fetchNextPage(CityRequest request) {
        return Observable.empty();
    }

    @Override
    public Observable<CityResponse> getItemList(CityRequest request) {
        if (locallist != null && !locallist.isEmpty()) {
            return Observable.just(new CityResponse(locallist));
        } else {
            return Observable.error(new NullDataException("no city data"));
        }
    }
}
