/*
 * Repository for the profile feed. Refresh and load more both call the data source and merge the
 * results into the inherited localList, through OnRefreshComplete or OnLoadMoreComplete. They then
 * tag the cards with channel and group info, record the next offset in endPosition, and emit a
 * response built on localList and the api's hasMore flag. getItemList replays the cached list
 * without any request. updateListCard changes like counts or removes profile comments directly in
 * localList, and passes other card types to the base class.
 */
package com.wellatro.news.profile.business.data;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.business.domain.BProfileRequest;
import com.wellatro.news.profile.business.domain.BProfileResponse;
import com.wellatro.news.profile.data.api.GetProfileFeedApi;
import com.wellatro.news.profile.data.consumer.OnLoadMoreComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.FillCardChannelAndGroupInfo;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnRefreshComplete;
import com.wellatro.news.ui.profile.data.NewProfileComment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.exception.IgnoreException;
import com.wellatro.thor.domain.repository.IRefreshListRepository;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class BProfileRepository extends BaseCardRepository implements IRefreshListRepository<Card, BProfileRequest, BProfileResponse> {
    /**
     * Page size for both refresh and load more; with start s, the request covers s to s + 30.
     */
    private static final int FETCH_COUNT = 30;
    /**
     * Offset where the last fetch ended, as reported by the api. It is 0 before any fetch, and a
     * reported -1 is replaced by the localList size.
     */
    private int endPosition;
    private final BProfileDataSource dataSource;

    @Inject
    public BProfileRepository(BProfileDataSource dataSource, GenericCardRepositoryHelper genericRepoHelper) {
        super(genericRepoHelper);
        this.dataSource = dataSource;
    }

    @Override
    public Observable<BProfileResponse> fetchItemList(BProfileRequest request) {
        // Refresh always starts at 0. The transformer is handed the shared localList, and the
        // response below is built from that same field.
        return dataSource.fetchBProfileFeeds(0, FETCH_COUNT, request.profileId, request.tab)
                .compose(new OnRefreshComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(request.channel.id, request.channel.fromId,
                        request.groupId, request.groupFromId))
                .flatMap(new Function<GetProfileFeedApi, ObservableSource<BProfileResponse>>() {
                    @Override
                    public ObservableSource<BProfileResponse> apply(GetProfileFeedApi getProfileFeedApi) {
                        // The offset is recorded before the response is emitted, so a load more
                        // started after this one sees the new position.
                        calculateEndPosition(getProfileFeedApi);
                        return Observable.just(new BProfileResponse(localList, getProfileFeedApi.hasMore()));
                    }
                });
    }

    @Override
    public Observable<BProfileResponse> fetchNextPage(BProfileRequest request) {
        // Starts one past the last recorded offset: if the previous page reported offset 29, this
        // call asks for 30 to 60.
        return dataSource.fetchBProfileFeeds(getEndPosition()+1,FETCH_COUNT, request.profileId, request.tab)
                .compose(new OnLoadMoreComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(request.channel.id, request.channel.fromId,
                        request.groupId, request.groupFromId))
                .flatMap(new Function<GetProfileFeedApi, ObservableSource<BProfileResponse>>() {
                    @Override
                    public ObservableSource<BProfileResponse> apply(GetProfileFeedApi getProfileFeedApi) {
                        calculateEndPosition(getProfileFeedApi);
                        return Observable.just(new BProfileResponse(localList, getProfileFeedApi.hasMore()));
                    }
                });
    }

    @Override
    public Observable<BProfileResponse> getItemList(BProfileRequest request) {
        // With nothing cached, this errors with IgnoreException instead of emitting an empty list.
        // Otherwise hasMore is fixed to true, since no flag is stored.
        if (localList.isEmpty()) {
            return Observable.error(new IgnoreException(""));
        }
        return Observable.just(new BProfileResponse(localList, true));
    }

    /**
     * Falls back to the size of localList when endPosition holds -1.
     */
    private int getEndPosition() {
        if (-1 == endPosition) {
            endPosition = localList.size();
        }
        return endPosition;
    }

    private void calculateEndPosition(INewsListApi newsListApi) {
        // An offset of -1 from the api is replaced by the count of cached cards; for example, 45
        // cached cards give an endPosition of 45.
        endPosition = newsListApi.getOffset();
        if (-1 == endPosition) {
            endPosition = localList.size();
        }
    }

    @Override
    public synchronized Card updateListCard(Card card, int updateWay) {
        if (localList.isEmpty() || card == null) {
            return null;
        }
        if (card instanceof NewProfileComment) {
            if (3 == updateWay) {
                Object o = getTargetProfileComment((NewProfileComment) card, 1);
                if (o instanceof NewProfileComment) {
                    ((NewProfileComment) o).likeCount = ((NewProfileComment) card).likeCount;
                    updateConsumedCount();
                    card = (Card) o;
                } else {
                    card = null;
                }
            } else if (6 == updateWay) {
                //targetPosition返回的是Iterator
                Object targetPosition = getTargetProfileComment((NewProfileComment) card, 0);
                if (targetPosition instanceof Iterator) {
                    ((Iterator) targetPosition).remove();  //持有当前位置去remove
                    updateConsumedCount();
                } else {
                    card = null;
                }
            } else {
                card = null;
            }
        } else {
            // Cards that are not profile comments use the base class's update rules.
            card = super.updateListCard(card, updateWay);
        }
        return card;
    }

    /**
     * Scans localList for the first NewProfileComment whose commentId matches the given card. Type
     * 0 returns the iterator still positioned on that comment, so the caller can remove it. Any
     * other type returns the comment itself. No match returns null.
     */
    public Object getTargetProfileComment(NewProfileComment card, int type) {
        Iterator<Card> iterator = localList.iterator();
        while (iterator.hasNext()) {
            Card next = iterator.next();
            if (next instanceof NewProfileComment) {
                if (TextUtils.equals(((NewProfileComment) next).commentId, card.commentId)) {
                    if (type == 0) {
                        return iterator;
                    } else {
                        return next;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the live list field itself, so changes made by callers alter the repository's state.
     */
    public List<Card> getLocalList() {
        return localList;
    }
}
