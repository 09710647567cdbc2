/*
 * Serves the classify list for the refresh framework and keeps localList as everything loaded so
 * far. getItemList offers no cached data. fetchItemList replaces localList with the first page.
 * fetchNextPage puts localList in front of each new page and keeps the merged list, so every
 * emission holds the full list; fetchItemList should run before paging.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.data;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.bean.ComicTipBean;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class ComicClassifyRepository implements IRefreshListRepository<ComicAlbum, ComicClassifyRequest, ComicClassifyResponse> {

    private ComicClassifyRemoteDataSource remoteDataSource;
    private List<ComicAlbum> localList = new ArrayList<>();

    @Inject
    public ComicClassifyRepository(ComicClassifyRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<ComicClassifyResponse> getItemList(ComicClassifyRequest request) {
        // Completes at once with no items, so there is never a cached first emission.
        return Observable.empty();
    }

    @Override
    public Observable<ComicClassifyResponse> fetchItemList(ComicClassifyRequest request) {
        return remoteDataSource
                .fetchFromServer(request)
                .doOnNext(new Consumer<ComicClassifyResponse>() {
                    @Override
                    public void accept(ComicClassifyResponse comicClassifyResponse) {
                        localList.clear();
                        // Replaces rather than appends, so a refresh drops any pages loaded
                        // earlier.
                        localList.addAll(comicClassifyResponse.itemList);
                    }
                });
    }

    @Override
    public Observable<ComicClassifyResponse> fetchNextPage(ComicClassifyRequest request) {
        return remoteDataSource
                .fetchNextPage(request)
                .doOnNext(new Consumer<ComicClassifyResponse>() {
                    @Override
                    public void accept(ComicClassifyResponse comicClassifyResponse) {
                        // Tip rows are removed only from short lists: [filter, empty tip] becomes
                        // [filter] before new albums are appended; lists of three or more rows
                        // keep any tip rows.
                        if (localList.size() < 3) {
                            for (int i = localList.size() - 1; i >= 0; i--) {
                                if (localList.get(i) instanceof ComicTipBean) {
                                    localList.remove(i);
                                }
                            }
                        }
                        comicClassifyResponse.itemList.addAll(0, localList);
                        // localList now refers to the emitted list itself, so later changes made
                        // to that list also change the cache.
                        localList = comicClassifyResponse.itemList;
                    }
                });
    }
}
