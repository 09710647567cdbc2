/*
 * Holds the comic board albums for a refreshable list, keeping them in localList as they arrive
 * from ComicBoardRemoteDataSource. fetchItemList uses fetchFromServer and replaces the held albums
 * with the response's items; fetchNextPage uses the data source's fetchNextPage and appends them.
 * getItemList serves the held albums without a network call. localList changes only inside
 * doOnNext, when a returned Observable emits.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.data;

import com.wellatro.news.data.comic.ComicComplexListAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class ComicBoardRepository implements IRefreshListRepository<ComicComplexListAlbum, ComicBoardRequest, ComicBoardResponse> {

    private List<ComicComplexListAlbum> localList = new ArrayList<>();

    private ComicBoardRemoteDataSource remoteDataSource;

    @Inject
    public ComicBoardRepository(ComicBoardRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<ComicBoardResponse> fetchItemList(ComicBoardRequest request) {
        return remoteDataSource.fetchFromServer(request).doOnNext(new Consumer<ComicBoardResponse>() {
            @Override
            public void accept(ComicBoardResponse comicBoardResponse) throws Exception {
                // Clearing first makes a refresh replace the earlier pages rather than add to
                // them.
                localList.clear();
                localList.addAll(comicBoardResponse.itemList);
            }
        });
    }

    @Override
    public Observable<ComicBoardResponse> fetchNextPage(ComicBoardRequest request) {
        return remoteDataSource.fetchNextPage(request).doOnNext(new Consumer<ComicBoardResponse>() {
            @Override
            public void accept(ComicBoardResponse comicBoardResponse) throws Exception {
                localList.addAll(comicBoardResponse.itemList);
            }
        });
    }

    @Override
    public Observable<ComicBoardResponse> getItemList(ComicBoardRequest request) {
        // Reports the held album count as the new item count and always sets hasMore to true. For
        // example, 30 held albums give a response with 30 items, a count of 30 and hasMore true.
        return Observable.just(new ComicBoardResponse(localList, localList != null ? localList.size() : 0, true));
    }

}
