/*
 * Loads comic detail data from the ComicApi getComicDetail endpoint. Each public method clears the
 * shared queryMap and fills the docid, track_order, start and count parameters. It then applies
 * ApiDispatcher's error handlers with default retry and parses the reply. Chapter pages become a
 * ComicCatalogResponse tagged with the requested direction, while fetchDetail parses the album
 * into a RefreshResponse. ComicDetailRepository picks the start positions and merges the results.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.data;

import com.wellatro.apidatasource.api.comic.ComicApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicAlbumParser;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicChapterParser;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ResponseGenerator;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogResponse;
import com.wellatro.news.ui.newslist.newstructure.common.inject.ActivityScope;
import com.wellatro.thor.domain.bean.RefreshResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ComicDetailRemoteDataSource {

    /**
     * One map reused by every request of this instance; each fetch clears it first, so parameters
     * from the previous call do not carry into the next.
     */
    private Map<String, String> queryMap = new HashMap<>();

    @Inject
    ComicDetailRemoteDataSource() {
    }

    /**
     * Sends the same request as fetchFromServer; lastOrderNum goes out as the start parameter, as
     * computed by the repository's load-more step.
     */
    public Observable<ComicCatalogResponse> fetchNextPage(final String docId, int lastOrderNum, int refreshCount, final boolean isAscendingOrder) {
        queryMap.clear();
        addDocIdAsParams(docId);
        addDirectionAsParams(isAscendingOrder);
        addStartAsParams(lastOrderNum);
        addRefreshCountAsParams(refreshCount);

        return ApiGenerator.createApi(ComicApi.class).getComicDetail(queryMap)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .flatMap(newComicChapterParser())
                .doOnNext(new Consumer<ComicCatalogResponse>() {
                    @Override
                    public void accept(ComicCatalogResponse comicCatalogResponse) throws Exception {
                        // Stamped onto the response because ComicDetailRepository reads it to
                        // decide which end of the catalog can still grow.
                        comicCatalogResponse.isCurrentRequestAscOrder = isAscendingOrder;
                    }
                });
    }

    public Observable<ComicCatalogResponse> fetchFromServer(final String docId, int startPos, int refreshCount, final boolean isAscendingOrder) {
        queryMap.clear();
        addDocIdAsParams(docId);
        addDirectionAsParams(isAscendingOrder);
        addStartAsParams(startPos);
        addRefreshCountAsParams(refreshCount);

        return ApiGenerator.createApi(ComicApi.class).getComicDetail(queryMap)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .flatMap(newComicChapterParser())
                .doOnNext(new Consumer<ComicCatalogResponse>() {
                    @Override
                    public void accept(ComicCatalogResponse comicCatalogResponse) throws Exception {
                        comicCatalogResponse.isCurrentRequestAscOrder = isAscendingOrder;
                    }
                });
    }

    /**
     * Uses fixed parameters (ascending order, start 1, count 0) and parses the body with
     * ComicAlbumParser instead of the chapter parser.
     */
    public Observable<RefreshResponse<ComicAlbum>> fetchDetail(String docId) {
        queryMap.clear();
        addDocIdAsParams(docId);
        addDirectionAsParams(true);
        addStartAsParams(1);
        addRefreshCountAsParams(0);

        return ApiGenerator.createApi(ComicApi.class).getComicDetail(queryMap)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .flatMap(newComicAlbumParser());
    }

    private ComicChapterParser<ComicCatalogResponse> newComicChapterParser() {
        // A new parser is built per request; its generator wraps the parsed chapters, the new-item
        // count and the hasMore flag into a ComicCatalogResponse.
        return new ComicChapterParser<>("result", "chapters", "load_more", new ResponseGenerator<ComicChapter, ComicCatalogResponse>() {
            @Override
            public ComicCatalogResponse generate(List<ComicChapter> itemList, int newItemCount, boolean hasMore) {
                return new ComicCatalogResponse(itemList, newItemCount, hasMore);
            }
        });
    }

    private ComicAlbumParser<RefreshResponse<ComicAlbum>> newComicAlbumParser() {
        // Its generator wraps the parsed albums into a RefreshResponse; ComicDetailRepository
        // later takes the first album from it.
        return new ComicAlbumParser<>("", "result", "", new ResponseGenerator<ComicAlbum, RefreshResponse<ComicAlbum>>() {
            @Override
            public RefreshResponse<ComicAlbum> generate(List<ComicAlbum> itemList, int newItemCount, boolean hasMore) {
                return new RefreshResponse<ComicAlbum>(itemList, newItemCount, hasMore);
            }
        });

    }

    private void addDocIdAsParams(String docId) {
        this.queryMap.put("docid", docId);
    }

    private void addStartAsParams(int lastOrderNum) {
        this.queryMap.put("start", String.valueOf(lastOrderNum));
    }

    private void addDirectionAsParams(boolean isAscendingOrder) {
        // Direction is sent as 1 for ascending and -1 for descending.
        this.queryMap.put("track_order", String.valueOf(isAscendingOrder ? 1 : -1));
    }

    private void addRefreshCountAsParams(int refreshCount) {
        // The count parameter carries the page size, for example CATEGORY_REFRESH_COUNT from the
        // repository, or 0 for the album request.
        this.queryMap.put("count", String.valueOf(refreshCount));
    }
}
