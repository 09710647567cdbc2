/*
 * Serves the program list as Cards from an in-memory localList inherited from BaseCardRepository.
 * fetchItemList loads the first page from the remote source, checks the reply, lets
 * ReplaceLocalListWithServerList update localList, and then emits localList. getItemList emits the
 * current localList without making any request, and fetchNextPage emits nothing.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfNewsListApiSuccess;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfServerListIsEmpty;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.ReplaceLocalListWithServerList;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@RefreshScope
public class MiguFullProgramRepository extends BaseCardRepository implements
        IRefreshListRepository<Card, MiguFullProgramRequest, MiguFullProgramResponse> {
    private final MiguFullProgramRemoteDataSource dataSource;

    @Inject
    protected MiguFullProgramRepository(MiguFullProgramRemoteDataSource dataSource, GenericCardRepositoryHelper genericRepoHelper) {
        super(genericRepoHelper);
        this.dataSource = dataSource;
    }

    @Override
    public Observable<MiguFullProgramResponse> fetchItemList(MiguFullProgramRequest params) {
        // Always asks for offset 0 with page size 30. The doOnNext steps run in order, and if a
        // check throws, the error skips the remaining steps and flatMap, so localList is left as
        // it was.
        return dataSource.fetchFromServer(params, 0, 30)
                .doOnNext(new CheckIfNewsListApiSuccess<FetchNewsListResponse>())
                .doOnNext(new CheckIfServerListIsEmpty<FetchNewsListResponse>())
                .doOnNext(new ReplaceLocalListWithServerList<>(localList))
                .flatMap(new Function<FetchNewsListResponse, ObservableSource<MiguFullProgramResponse>>() {
                    @Override
                    public ObservableSource<MiguFullProgramResponse> apply(FetchNewsListResponse miguChannelResponse) {
                        MiguFullProgramResponse miguChannelListResponse = new MiguFullProgramResponse(
                                localList,
                                false
                        );
                        return Observable.just(miguChannelListResponse);
                    }
                });
    }

    @Override
    public Observable<MiguFullProgramResponse> fetchNextPage(MiguFullProgramRequest params) {
        // Completes at once with no items, so paging past the first 30 returns no further data.
        return Observable.empty();
    }

    @Override
    public Observable<MiguFullProgramResponse> getItemList(MiguFullProgramRequest params) {
        // Makes no network call and returns whatever localList holds at this moment.
        MiguFullProgramResponse channelRefreshResponse = new MiguFullProgramResponse(localList, false);
        return Observable.just(channelRefreshResponse);
    }

}
