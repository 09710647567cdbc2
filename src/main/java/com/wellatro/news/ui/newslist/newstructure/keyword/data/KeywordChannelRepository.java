/*
 * Supplies the card list for a keyword channel. Pages come from NewKeywordRemoteDataSource, are
 * folded into the inherited localList by the refresh or load-more transformer, pass through two
 * per-response consumers, and are wrapped in a KeywordResponse together with a Channel built from
 * the reply. endPosition is state shared between the two fetches: each page sets it, and
 * fetchNextPage uses it as its start index. That makes fetchItemList the expected first call,
 * because endPosition starts at 0. getItemList only re-wraps the current localList and makes no
 * request.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.data;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.FillCardChannelAndGroupInfo;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadMoreComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnRefreshComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.SetCardForbiddenFeedback;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordRequest;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@RefreshScope
public class KeywordChannelRepository extends BaseCardRepository implements IRefreshListRepository<Card, KeywordRequest, KeywordResponse> {
    /**
     * Used for fetching, and also read for its searchKeyword when the reply carries no channel
     * name.
     */
    private final NewKeywordRemoteDataSource remoteDataSource;
    /**
     * Start index for the next page request; it is 0 until the first reply arrives.
     */
    private int endPosition;

    @Inject
    public KeywordChannelRepository(NewKeywordRemoteDataSource remoteDataSource,
                                    GenericCardRepositoryHelper helper) {
        super(helper);
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<KeywordResponse> fetchItemList(final KeywordRequest request) {
        // The first page is always reported with hasMore set to true, so a load-more is offered
        // after every refresh regardless of how many cards came back.
        return remoteDataSource.fetchFromServer(request)
                .compose(new OnRefreshComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(request.groupId, request.groupFromId))
                .doOnNext(new SetCardForbiddenFeedback<>())
                .flatMap(new Function<FetchNewsListResponse, ObservableSource<KeywordResponse>>() {
                    @Override
                    public ObservableSource<KeywordResponse> apply(FetchNewsListResponse fetchNewsListResponse) {
                        KeywordChannelRepository.this.calculateEndPosition(fetchNewsListResponse);
                        Channel channel = createChannelFromApi(fetchNewsListResponse);
                        return Observable.just(new KeywordResponse(localList, true, channel));
                    }
                });
    }

    @Override
    public Observable<KeywordResponse> fetchNextPage(KeywordRequest request) {
        // Requests 15 cards starting at endPosition. For example, after a first page that left 30
        // cards and an offset of -1, this asks for cstart 30 and cend 45. hasMore comes from the
        // reply.
        return remoteDataSource.fetchNextPage(request, endPosition, 15)
                .compose(new OnLoadMoreComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(request.groupId, request.groupFromId))
                .doOnNext(new SetCardForbiddenFeedback<>())
                .flatMap(new Function<FetchNewsListResponse, ObservableSource<KeywordResponse>>() {
                    @Override
                    public ObservableSource<KeywordResponse> apply(FetchNewsListResponse fetchNewsListResponse) {
                        KeywordChannelRepository.this.calculateEndPosition(fetchNewsListResponse);
                        Channel channel = createChannelFromApi(fetchNewsListResponse);
                        return Observable.just(new KeywordResponse(localList, fetchNewsListResponse.hasMore(), channel));
                    }
                });
    }

    /**
     * Uses the server's offset when it sends one. For example, an offset of 42 gives 42, while an
     * offset of -1 with 30 cards in localList gives 30. Because this runs after the transformer,
     * localList already includes the new page.
     */
    private void calculateEndPosition(FetchNewsListResponse newsListApi) {
        endPosition = newsListApi.getOffset();
        if (endPosition == -1) {
            endPosition = localList.size();
        }
    }

    /**
     * Builds a fresh Channel for each reply, copying the header image, background image and
     * colour, and subscribe flag. The name is the reply's keywordChannelName when that is
     * non-empty and differs from the new Channel's name.
     */
    public Channel createChannelFromApi(FetchNewsListResponse api) {
        Channel channel = new Channel();
        channel.image = api.keywordChannelImage;
        channel.wemediaHeaderBgImg = api.wemediaHeaderBgImage;
        channel.wemediaHeaderBgColor = api.wemediaHeaderBgColor;
        channel.disableSubscribe =  api.mDisableSubscribe;

        String newChannelName = api.keywordChannelName;
        if (!TextUtils.isEmpty(newChannelName) && !TextUtils.equals(channel.name, newChannelName)) {
            channel.name = newChannelName;
            return channel;
        }

        // 接口未返回渠道名时，降级使用keyword作为渠道名
        channel.name = remoteDataSource.searchKeyword;
        return channel;
    }

    @Override
    public Observable<KeywordResponse> getItemList(KeywordRequest request) {
        // Emits the cards already held, without touching the network or endPosition.
        return Observable.just(new KeywordResponse(localList));
    }
}
