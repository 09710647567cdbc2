/*
 * Requests pages of rank albums from ComicApi and converts each response into a ComicBoardResponse
 * with its items, new item count and more-pages flag. Both fetch methods go through updateQuery to
 * write the request's rank list id, page and count into the shared queryMap. Each then builds the
 * API call with that map, composes it with ApiDispatcher's transformer and flatMaps it through a
 * ComicComplexListAlbumParser keyed on "result" and "albums". They differ only in the parser's
 * third key: fetchNextPage passes "load_more" and fetchFromServer passes an empty one.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.data;

import com.wellatro.apidatasource.api.comic.ComicApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.data.comic.ComicComplexListAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicComplexListAlbumParser;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ResponseGenerator;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@RefreshScope
public class ComicBoardRemoteDataSource {

    @Inject
    ComicBoardRemoteDataSource() {
    }

    /**
     * A single map is reused by every request, and its contents reflect the most recent
     * updateQuery call.
     */
    private Map<String, String> queryMap = new HashMap<>();

    public Observable<ComicBoardResponse> fetchNextPage(ComicBoardRequest request) {
        // Fills queryMap from the request before the API call is built with it.
        updateQuery(request);
        return ApiGenerator.createApi(ComicApi.class)
                .getComicRankAlbums(queryMap)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .flatMap(new ComicComplexListAlbumParser(
                        "result",
                        "albums",
                        "load_more",
                        new ResponseGenerator<ComicComplexListAlbum, ComicBoardResponse>() {
                            @Override
                            public ComicBoardResponse generate(List<ComicComplexListAlbum> itemList, int newItemCount, boolean hasMore) {
                                return new ComicBoardResponse(itemList, newItemCount, hasMore);
                            }
                        }
                ));
    }

    public Observable<ComicBoardResponse> fetchFromServer(ComicBoardRequest request) {
        updateQuery(request);
        return ApiGenerator.createApi(ComicApi.class)
                .getComicRankAlbums(queryMap)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .flatMap(new ComicComplexListAlbumParser(
                        "result",
                        "albums",
                        "",
                        new ResponseGenerator<ComicComplexListAlbum, ComicBoardResponse>() {
                            @Override
                            public ComicBoardResponse generate(List<ComicComplexListAlbum> itemList, int newItemCount, boolean hasMore) {
                                return new ComicBoardResponse(itemList, newItemCount, hasMore);
                            }
                        }
                ));
    }

    /**
     * Replaces the whole content of the map with three entries. Page and count become decimal
     * strings, so page 2 and count 20 become "2" and "20", while rankListId is put as it is.
     */
    private void updateQuery(ComicBoardRequest request) {
        queryMap.clear();
        queryMap.put("rank_list_id", request.rankListId);
        queryMap.put("page", String.valueOf(request.page));
        queryMap.put("count", String.valueOf(request.count));
    }

}
