/*
 * Serves the theme discovery card list. fetchItemList pulls a response from
 * ThemeDiscoverListRemoteDataSource and passes it through OnRefreshComplete with the inherited
 * localList. It then puts a tip card, titled with the album description, at the head of localList
 * and wraps the list with the album name. getItemList makes no network call and rewraps whatever
 * localList and mAlbumEntity already hold, so it only reflects an earlier fetch. fetchNextPage
 * emits nothing, and every response built here passes hasMore false.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.ThemeDiscoverTipCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnRefreshComplete;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListRequest;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@RefreshScope
public class ThemeDiscoverListItemRepository extends BaseCardRepository implements IRefreshListRepository<Card, ThemeDiscoverListRequest, ThemeDiscoverListResponse> {

    private final ThemeDiscoverListRemoteDataSource remoteDataSource;
    /**
     * Album from the most recent fetch. It stays null until a fetch returns one, and both response
     * builders fall back to an empty title while it is null.
     */
    private FetchNewsListResponse.AlbumEntity mAlbumEntity;

    @Inject
    protected ThemeDiscoverListItemRepository(ThemeDiscoverListRemoteDataSource remoteDataSource, GenericCardRepositoryHelper genericRepoHelper) {
        super(genericRepoHelper);
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<ThemeDiscoverListResponse> getItemList(ThemeDiscoverListRequest request) {
        return Observable.just(new ThemeDiscoverListResponse(localList, mAlbumEntity != null ? mAlbumEntity.getName() : "", false));
    }

    @Override
    public Observable<ThemeDiscoverListResponse> fetchItemList(ThemeDiscoverListRequest request) {
        return remoteDataSource
                .fetchFromServer(request)
                .compose(new OnRefreshComplete<>(localList))
                .flatMap(new Function<NewsListApi, ObservableSource<ThemeDiscoverListResponse>>() {
                    @Override
                    public ObservableSource<ThemeDiscoverListResponse> apply(NewsListApi getThemeListApi) {
                        ThemeDiscoverTipCard themeDiscoverTipCard = new ThemeDiscoverTipCard();
                        // This is overwritten on every fetch, so a later getItemList reports this
                        // album's name rather than an older one.
                        mAlbumEntity = getThemeListApi.getmAlbumEntity();
                        themeDiscoverTipCard.title = mAlbumEntity != null ? mAlbumEntity.getDescription() : "";
                        // Index 0 places the tip card ahead of the fetched cards. Its title is the
                        // album description, while the album name goes into the response instead.
                        localList.add(0, themeDiscoverTipCard);
                        return Observable.just(new ThemeDiscoverListResponse(localList
                                , mAlbumEntity != null ? mAlbumEntity.getName() : "", false));
                    }

                });
    }

    @Override
    public Observable<ThemeDiscoverListResponse> fetchNextPage(ThemeDiscoverListRequest request) {
        return Observable.empty();
    }
}
