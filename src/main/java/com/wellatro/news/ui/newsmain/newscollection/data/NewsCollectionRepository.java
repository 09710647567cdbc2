/*
 * Fetches video collection pages through the remote data source and keeps every card loaded so far
 * in localList. fetchItemList restarts the list from the first ten items, fetchNextPage requests
 * the ten after what is held and appends them, and getItemList replays the held list without a
 * network call. Paging offsets come from the list size, so the three methods share that state and
 * paging continues from whatever localList holds when it is called.
 */
package com.wellatro.news.ui.newsmain.newscollection.data;

import com.wellatro.network.QueryMap;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionRequest;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class NewsCollectionRepository extends BaseCardRepository implements IRefreshListRepository<Card, NewsCollectionRequest, NewsCollectionResponse> {
    private NewsCollectionRemoteDataSource remoteDataSource;
    /**
     * Accumulates cards across calls; fetchNextPage may replace it wholesale with a prefetch list.
     */
    private List<Card> localList = new ArrayList<>();

    @Inject
    public NewsCollectionRepository(GenericCardRepositoryHelper genericRepoHelper, NewsCollectionRemoteDataSource collectionRemoteDataSource) {
        super(genericRepoHelper);
        this.remoteDataSource = collectionRemoteDataSource;
    }

    @Override
    public Observable<NewsCollectionResponse> fetchItemList(NewsCollectionRequest request) {
        // The range 0 to 10 asks for the first page; sub_docid is sent only here, not when paging.
        QueryMap queryMap = QueryMap.newInstance()
                .putSafety("vc_docid", request.getVcDocId())
                .putSafety("sub_docid", request.getSubDocId())
                .putSafety("cstart", 0)
                .putSafety("cend", 10)
                .putSafety("ctype", "video_live");


        return remoteDataSource
                .fetchFromServer(request, queryMap)
                .map(new Function<NewsCollectionResponse, NewsCollectionResponse>() {
                    @Override
                    public NewsCollectionResponse apply(final NewsCollectionResponse newsCollectionResponse) throws Exception {
                        // Clearing happens only once a reply arrives, so a failed refresh keeps
                        // the old list.
                        localList.clear();
                        localList.addAll(newsCollectionResponse.itemList);
                        return newsCollectionResponse;
                    }
                });
    }

    @Override
    public Observable<NewsCollectionResponse> fetchNextPage(NewsCollectionRequest request) {

        // A repository that has loaded nothing adopts the caller's list object itself, so later
        // appends also grow that list.
        if (localList.isEmpty() && request.getPrefetchList() != null && !request.getPrefetchList().isEmpty()) {
            localList = request.getPrefetchList();
        }

        // Offsets follow the held size: with 10 cards held, the request is cstart 10, cend 20.
        QueryMap queryMap = QueryMap.newInstance()
                .putSafety("vc_docid", request.getVcDocId())
                .putSafety("cstart", localList.size())
                .putSafety("cend", localList.size() + 10)
                .putSafety("ctype", "video_live");

        return remoteDataSource.fetchFromServer(request, queryMap)
                .map(new Function<NewsCollectionResponse, NewsCollectionResponse>() {
                    @Override
                    public NewsCollectionResponse apply(final NewsCollectionResponse newsCollectionResponse) throws Exception {
                        // The reply carries the whole accumulated list plus the count of newly
                        // added cards, not just the new page.
                        localList.addAll(newsCollectionResponse.itemList);
                        NewsCollectionResponse collectionResponse = new NewsCollectionResponse(localList, newsCollectionResponse.itemList.size(), newsCollectionResponse.hasMore);
                        collectionResponse.title = newsCollectionResponse.title;
                        collectionResponse.totalCount = newsCollectionResponse.totalCount;
                        return collectionResponse;
                    }
                });
    }

    @Override
    public Observable<NewsCollectionResponse> getItemList(NewsCollectionRequest request) {
        // Served from memory with 0 new items and hasMore true, whatever the server last said.
        return Observable.just(new NewsCollectionResponse(localList, 0, true));
    }
}
