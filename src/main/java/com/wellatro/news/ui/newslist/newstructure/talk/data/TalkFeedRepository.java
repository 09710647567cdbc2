/*
 * Holds the card list of one talk feed and refreshes or extends it through the remote data source.
 * A refresh asks for 30 items and a next page asks for 15 after lastDoclistId. Every reply, from
 * either request, overwrites the stored talk info and cursor, so fetchNextPage relies on an
 * earlier reply having set the cursor. The base class's localList goes to the refresh or load-more
 * transformer before the mapping step, and that same list object is returned in every response,
 * including getItemList, which answers from memory.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.data;

import com.wellatro.apidatasource.api.channel.response.TalkFeedApiResponse;
import com.wellatro.network.QueryMap;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.TalkInfo;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadMoreComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnRefreshComplete;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedRequest;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@RefreshScope
public class TalkFeedRepository extends BaseCardRepository
        implements IRefreshListRepository<Card, TalkFeedRequest, TalkFeedResponse> {

    /**
     * Sole source of network data; the repository only adds query parameters and bookkeeping
     * around it.
     */
    private final TalkFeedRemoteDataSource remoteDataSource;
    /**
     * Cursor for the next page: 0 until the first reply arrives, then overwritten by every refresh
     * and next-page reply.
     */
    private int lastDoclistId;
    /**
     * Talk info from the latest reply; it stays null until a reply has been mapped, so getItemList
     * can return a null talk info.
     */
    private TalkInfo talkInfo;

    @Inject
    public TalkFeedRepository(TalkFeedRemoteDataSource remoteDataSource, GenericCardRepositoryHelper helper) {
        super(helper);
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<TalkFeedResponse> fetchItemList(TalkFeedRequest request) {

        // Example: a request for talk 7 sends talk_id=7 and count=30.
        QueryMap queryMap =  QueryMap.newInstance()
                .putSafety("talk_id", request.getTalkId())
                .putSafety("count", 30);

        return remoteDataSource.queryTalkFeed(queryMap)
                .compose(new OnRefreshComplete<>(localList))
                .map(new Function<TalkFeedApiResponse, TalkFeedResponse>() {
                    @Override
                    public TalkFeedResponse apply(TalkFeedApiResponse talkFeedApiResponse)
                            throws Exception {
                        // The state is written as a side effect of mapping, so a later
                        // fetchNextPage reads the cursor that this refresh stored.
                        talkInfo = talkFeedApiResponse.getTalkInfo();
                        updateLastDoclistId(talkFeedApiResponse);

                        // A refresh always reports hasNext as true whatever the reply says, while
                        // fetchNextPage uses the server's hasMore flag.
                        return new TalkFeedResponse(
                                localList,
                                true,
                                talkFeedApiResponse.getTalkInfo());
                    }
                });
    }

    @Override
    public Observable<TalkFeedResponse> fetchNextPage(TalkFeedRequest request) {
        // No guard on the cursor: if this runs before any reply, last_doclist_id is sent as 0.
        QueryMap queryMap = QueryMap.newInstance()
                .putSafety("talk_id", request.getTalkId())
                .putSafety("count", 15)
                .putSafety("last_doclist_id", lastDoclistId);

        return remoteDataSource.queryTalkFeed(queryMap)
                .compose(new OnLoadMoreComplete<>(localList))
                .map(new Function<TalkFeedApiResponse, TalkFeedResponse>() {
                    @Override
                    public TalkFeedResponse apply(TalkFeedApiResponse talkFeedApiResponse) {
                        talkInfo = talkFeedApiResponse.getTalkInfo();
                        updateLastDoclistId(talkFeedApiResponse);

                        // Here the server's hasMore flag decides whether the list may page
                        // further.
                        return new TalkFeedResponse(
                                localList,
                                talkFeedApiResponse.hasMore(), talkFeedApiResponse.getTalkInfo());
                    }
                });
    }

    /**
     * Makes no request and ignores the argument. It wraps the current list and talk info with
     * hasNext set to true.
     */
    @Override
    public Observable<TalkFeedResponse> getItemList(TalkFeedRequest request) {
        return Observable.just(new TalkFeedResponse(localList, true, talkInfo));
    }

    private void updateLastDoclistId(TalkFeedApiResponse talkFeedApiResponse) {
        lastDoclistId = talkFeedApiResponse.getLastDoclistId();
    }
}
