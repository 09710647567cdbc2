/*
 * Fetches the comic rank list from the network and turns each raw response into a
 * ComicBoardListResponse. fetchRankList builds the ComicApi call and composes it with
 * ApiDispatcher's transformer. It then flatMaps the result through a ComicBoardListParser set up
 * with the "result" key, whose inline ResponseGenerator builds the final response.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.data;

import com.wellatro.apidatasource.api.comic.ComicApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.data.comic.ComicBoardList;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardListResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicBoardListParser;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ResponseGenerator;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class ComicBoardListRemoteDataSource {

    /**
     * Takes no arguments, so the injector can build it without dependencies; being
     * package-private, it is reached from the factory in this package.
     */
    @Inject
    ComicBoardListRemoteDataSource() {
    }

    public Observable<ComicBoardListResponse> fetchRankList() {
        return ApiGenerator.createApi(ComicApi.class)
                .getComicRankList()
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .flatMap(new ComicBoardListParser(
                        "",
                        "result",
                        "",
                        new ResponseGenerator<ComicBoardList, ComicBoardListResponse>() {
                            @Override
                            public ComicBoardListResponse generate(List<ComicBoardList> itemList, int newItemCount, boolean hasMore) {
                                return new ComicBoardListResponse(itemList);
                            }
                        }
                ));
    }

}
