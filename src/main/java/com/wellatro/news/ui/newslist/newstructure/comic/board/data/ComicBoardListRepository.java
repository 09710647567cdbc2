/*
 * Keeps an in-memory list of the comic rank items for a refreshable list screen. Both
 * fetchItemList and fetchNextPage call the remote data source's fetchRankList and update localList
 * in doOnNext as each response passes. The first replaces the list and the second appends to it.
 * getItemList then serves whatever localList holds without a network call. localList changes only
 * when a returned Observable is subscribed and emits.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.data;

import com.wellatro.news.data.comic.ComicBoardList;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardListRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardListResponse;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * localList holds the items of the latest fetchItemList, then those of fetchNextPage, in arrival
 * order.
 */
public class ComicBoardListRepository implements IRefreshListRepository<ComicBoardList, ComicBoardListRequest, ComicBoardListResponse> {

    /**
     * Starts empty, so getItemList called before any successful fetch yields a response with no
     * items.
     */
    private List<ComicBoardList> localList = new ArrayList<>();

    private ComicBoardListRemoteDataSource remoteDataSource;

    @Inject
    public ComicBoardListRepository(ComicBoardListRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<ComicBoardListResponse> fetchItemList(ComicBoardListRequest request) {
        return remoteDataSource.fetchRankList().doOnNext(new Consumer<ComicBoardListResponse>() {
            @Override
            public void accept(ComicBoardListResponse comicBoardListResponse) throws Exception {
                // Clears the items already held, so the new list replaces them.
                localList.clear();
                localList.addAll(comicBoardListResponse.itemList);
            }
        });
    }

    @Override
    public Observable<ComicBoardListResponse> fetchNextPage(ComicBoardListRequest request) {
        return remoteDataSource.fetchRankList().doOnNext(new Consumer<ComicBoardListResponse>() {
            @Override
            public void accept(ComicBoardListResponse comicBoardListResponse) throws Exception {
                // Nothing is cleared here, so with 20 items held and a 20-item response, localList
                // ends up with 40 entries.
                localList.addAll(comicBoardListResponse.itemList);
            }
        });
    }

    @Override
    public Observable<ComicBoardListResponse> getItemList(ComicBoardListRequest request) {
        // Emits one response built from localList at the moment of the call, then completes;
        // nothing is fetched.
        return Observable.just(new ComicBoardListResponse(localList));
    }
}
