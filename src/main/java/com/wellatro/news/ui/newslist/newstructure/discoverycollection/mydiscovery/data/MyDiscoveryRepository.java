/*
 * Supplies the ThemeSubscribedChannel list to the refresh framework through
 * IRefreshListRepository. fetchItemList asks the remote data source for a GetMyThemeListApi
 * result, runs two checks on it in order, success and then a non-empty list, and wraps the
 * channels in a MyDiscoveryResponse. Next-page loads go straight to the data source, and
 * getItemList yields nothing.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.data;

import com.wellatro.news.api.channel.GetMyThemeListApi;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfNewsListApiSuccess;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfServerListIsEmpty;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain.MyDiscoveryRequest;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain.MyDiscoveryResponse;
import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@RefreshScope
public class MyDiscoveryRepository
    implements IRefreshListRepository<ThemeSubscribedChannel, MyDiscoveryRequest, MyDiscoveryResponse> {

    private final MyDiscoveryRemoteDataSource remoteDataSource;

    @Inject
    public MyDiscoveryRepository(MyDiscoveryRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<MyDiscoveryResponse> fetchItemList(MyDiscoveryRequest request) {
        // The doOnNext checks act only through side effects; if either throws, the item never
        // reaches flatMap and the error travels downstream instead.
        return remoteDataSource.fetchFromServer()
            .doOnNext(new CheckIfNewsListApiSuccess<GetMyThemeListApi>())
            .doOnNext(new CheckIfServerListIsEmpty<GetMyThemeListApi>())
            .flatMap(new Function<GetMyThemeListApi, ObservableSource<MyDiscoveryResponse>>() {
                @Override
                public ObservableSource<MyDiscoveryResponse> apply(GetMyThemeListApi getMyThemeListApi) {
                    // hasMore is fixed to false, so every response built here reports no further
                    // pages.
                    return Observable.just(
                        new MyDiscoveryResponse(getMyThemeListApi.getThemeSubscribedChannels(), false));
                }
            });
    }

    @Override
    public Observable<MyDiscoveryResponse> fetchNextPage(MyDiscoveryRequest request) {
        return remoteDataSource.fetchNextPage();
    }

    @Override
    public Observable<MyDiscoveryResponse> getItemList(MyDiscoveryRequest request) {
        // An empty Observable completes at once without emitting any response.
        return Observable.empty();
    }
}
