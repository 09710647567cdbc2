/*
 * Loads another user's activity timeline through OtherActivitiesFeedDataSource and keeps the items
 * in localList. fetchItemList and fetchNextPage pass that list to OnRefreshComplete or
 * OnLoadMoreComplete and then wrap it in an OtherActivitiesResponse. The fields lastTimeStamp and
 * followingCount keep the latest server cursor and following count, so getItemList can rebuild a
 * response from memory without a network call. getActivitiesUpdateCount is a separate path that
 * only asks for the number of new activities, turns a failed result into an ApiException, and
 * reads the following count from GlobalDataCache.
 */
package com.wellatro.news.profile.data.source;

import com.wellatro.network.exception.ApiException;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.profile.data.api.GetFriendActivitiesTimeLineApi;
import com.wellatro.news.profile.data.consumer.OnLoadMoreComplete;
import com.wellatro.news.profile.data.consumer.OnRefreshComplete;
import com.wellatro.news.profile.data.model.OtherActivitiesRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesResponse;
import com.wellatro.news.profile.domain.repository.IActivitiesUpdateCount;
import com.wellatro.news.ui.newslist.newstructure.common.BaseRepository;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.exception.IgnoreException;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class OthersProfileFeedRepository extends BaseRepository implements IActivitiesUpdateCount,
        IRefreshListRepository<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> {

    /**
     * Every network call in this class goes through this data source.
     */
    public OtherActivitiesFeedDataSource dataSource;
    /**
     * The same list instance goes to both compose transformers and is referenced by every
     * OtherActivitiesResponse built here, so callers see one shared list rather than copies.
     */
    public List<IProfileInfo> localList;
    /**
     * Paging cursor, set to the server timestamp after each successful fetch and returned by
     * getItemList; it stays zero until the first fetch.
     */
    public long lastTimeStamp;
    /**
     * Following count from the last fetch response, written by checkFollowingDataValidation and
     * reported by getItemList.
     */
    public int followingCount;

    @Inject
    public OthersProfileFeedRepository(OtherActivitiesFeedDataSource dataSource) {
        this.dataSource = dataSource;
        // The list is created once here and never replaced in this class, so references already
        // handed out stay valid.
        localList = new ArrayList<>();
    }

    @Override
    public Observable<OtherActivitiesResponse> fetchItemList(final OtherActivitiesRequest request) {
        // A refresh passes localList to OnRefreshComplete, records the request timestamp as the
        // last request time and keeps the server's timestamp as the paging cursor.
        return dataSource.getFriendActivities(request.lastTimeStamp)
                .compose(new OnRefreshComplete<>(localList))
                .flatMap(new Function<GetFriendActivitiesTimeLineApi, ObservableSource<OtherActivitiesResponse>>() {
                    @Override
                    public ObservableSource<OtherActivitiesResponse> apply(GetFriendActivitiesTimeLineApi getUserActivitiesTimeLineApi) {
                        // Stores the request's timestamp in CacheUtil, and the server's in
                        // lastTimeStamp for the cached response. Only a refresh does this.
                        saveLastTimestamp(request.lastTimeStamp);
                        // This overwrites the value that saveLastTimestamp just assigned, so after
                        // a refresh the field holds the server value.
                        lastTimeStamp = getUserActivitiesTimeLineApi.getTimeStamp();
                        checkFollowingDataValidation(getUserActivitiesTimeLineApi.getFollowingCount());
                        // hasMore is taken from the server; the response carries localList itself,
                        // not a snapshot.
                        return Observable.just(new OtherActivitiesResponse(localList, getUserActivitiesTimeLineApi.hasMore(),
                                getUserActivitiesTimeLineApi.getTimeStamp(), getUserActivitiesTimeLineApi.getFollowingCount()));
                    }
                });
    }

    @Override
    public Observable<OtherActivitiesResponse> fetchNextPage(OtherActivitiesRequest request) {
        // This is the same request as a refresh, with request.lastTimeStamp as the cursor; it
        // differs only in using OnLoadMoreComplete and in not saving a request time.
        return dataSource.getFriendActivities(request.lastTimeStamp)
                .compose(new OnLoadMoreComplete<>(localList))
                .flatMap(new Function<GetFriendActivitiesTimeLineApi, ObservableSource<OtherActivitiesResponse>>() {
                    @Override
                    public ObservableSource<OtherActivitiesResponse> apply(GetFriendActivitiesTimeLineApi getUserActivitiesTimeLineApi) {

                        // Only the paging cursor moves here; CacheUtil keeps the last refresh's
                        // request time.
                        lastTimeStamp = getUserActivitiesTimeLineApi.getTimeStamp();
                        checkFollowingDataValidation(getUserActivitiesTimeLineApi.getFollowingCount());
                        return Observable.just(new OtherActivitiesResponse(localList, getUserActivitiesTimeLineApi.hasMore(),
                                getUserActivitiesTimeLineApi.getTimeStamp(), getUserActivitiesTimeLineApi.getFollowingCount()));
                    }
                });
    }

    @Override
    public Observable<OtherActivitiesResponse> getItemList(OtherActivitiesRequest request) {
        // An empty list yields an IgnoreException with an empty message, which VineWrapper turns
        // into a NullDataException.
        if (localList.isEmpty()) {
            return Observable.error(new IgnoreException(""));
        }
        // hasMore is reported as true whatever the server last said; the cursor and following
        // count are whatever the last fetch stored.
        return Observable.just(new OtherActivitiesResponse(localList, true, lastTimeStamp, followingCount));
    }

    @Override
    public Observable<OtherActivitiesResponse> getActivitiesUpdateCount(OtherActivitiesRequest request) {
        // Unlike the fetch methods, this path leaves localList, lastTimeStamp and the
        // followingCount field untouched and only reports a count.
        return dataSource.getFriendActivitiesUpdateCount(request.lastTimeStamp)
                .doOnNext(new Consumer<GetFriendActivitiesTimeLineApi>() {
                    @Override
                    public void accept(GetFriendActivitiesTimeLineApi getUserActivitiesTimeLineApi) throws Exception {
                        // Both the task result and the API result must succeed; otherwise the
                        // doOnNext throws and the stream ends with an error.
                        if (getUserActivitiesTimeLineApi.getResult().isSuccessful() && getUserActivitiesTimeLineApi.getAPIResult().isSuccessful()) {
                            return;
                        }
                        // fall back to the task error code when the API result gives only the default code
                        int errorCode = getApiErrorCode(getUserActivitiesTimeLineApi);
                        // For example, if the API result is null, getApiErrorCode yields 8, so the
                        // code comes from the task result instead; if that is also null, 8 is
                        // thrown.
                        if (errorCode == 8) {
                            errorCode = getTaskErrorCode(getUserActivitiesTimeLineApi);
                        }
                        throw new ApiException(errorCode);
                    }
                })
                .flatMap(new Function<GetFriendActivitiesTimeLineApi, ObservableSource<OtherActivitiesResponse>>() {
                    @Override
                    public ObservableSource<OtherActivitiesResponse> apply(GetFriendActivitiesTimeLineApi getUserActivitiesTimeLineApi) {
                        // The count comes from the global cache, not the server response, and is 0
                        // when no following list is cached.
                        int followingCount = 0;
                        if (GlobalDataCache.getInstance().mFollowingFriends != null) {
                            followingCount = GlobalDataCache.getInstance().mFollowingFriends.size();
                        }
                        return Observable.just(new OtherActivitiesResponse(getUserActivitiesTimeLineApi.getUpdateCount(), followingCount));
                    }
                });
    }

    /**
     * Returns the task result's error code, or 8 when there is no task result.
     */
    private int getTaskErrorCode(BaseAPITask apiTask) {
        int errorCode = 8;
        if (apiTask.getResult() != null) {
            errorCode = apiTask.getResult().getErrorCode();
        }
        return errorCode;
    }

    /**
     * Returns the API result's error code, or 8 when there is no API result.
     */
    private int getApiErrorCode(BaseAPITask apiTask) {
        int errorCode = 8;
        if (apiTask.getAPIResult() != null) {
            errorCode = apiTask.getAPIResult().getErrorCode();
        }
        return errorCode;
    }

    /**
     * Writes the request timestamp both to CacheUtil and to the field.
     */
    private void saveLastTimestamp(long lastTimestamp) {
        CacheUtil.setUserActivitiesTimelineLastRequestTime(lastTimestamp);
        this.lastTimeStamp = lastTimestamp;
    }

    /**
     * Stores the count, then resets the REFRESH_USER_FOLLOWING timestamp only when that operation
     * is not due for update, a following list is cached, and its size differs from the server's
     * count; for example, 10 cached against 12 reported triggers a reset.
     */
    private void checkFollowingDataValidation(int followingCount) {
        this.followingCount = followingCount;
        if (!RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.REFRESH_USER_FOLLOWING, true)
                && GlobalDataCache.getInstance().mFollowingFriends != null
                && GlobalDataCache.getInstance().mFollowingFriends.size() != followingCount) {
            RefreshControlUtil.resetOperationTimeStamp(RefreshControlUtil.OPERATION.REFRESH_USER_FOLLOWING);
        }
    }
}
