/*
 * Supplies the current profile's activity feed as a paged refresh list, plus the profile header
 * and recommended media accounts. It does this by turning the task objects from
 * MyProfileDataSource into domain responses. Activity items accumulate in localList, which is
 * handed to OnRefreshComplete and OnLoadMoreComplete and from which every MyActivitiesResponse is
 * built. endPos holds the next page's start offset; it begins at 0 and is only moved by the two
 * fetch methods. getUserInfo and getRecommendedWemedia check both result layers of their task,
 * fail with an ApiException carrying a code, and otherwise map the task into a response.
 */
package com.wellatro.news.profile.data.source;

import android.text.TextUtils;

import com.wellatro.network.exception.ApiException;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.profile.data.api.GetRecommendedWemediaApi;
import com.wellatro.news.profile.data.api.GetUserCActivityApi;
import com.wellatro.news.profile.data.api.NaviProfileApi;
import com.wellatro.news.profile.data.consumer.OnLoadMoreComplete;
import com.wellatro.news.profile.data.consumer.OnRefreshComplete;
import com.wellatro.news.profile.data.exception.AccountDeletedException;
import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.news.profile.data.model.MyActivitiesRequest;
import com.wellatro.news.profile.data.model.MyActivitiesResponse;
import com.wellatro.news.profile.domain.interactor.GetRecommendedWemediaTask;
import com.wellatro.news.profile.domain.interactor.GetUserInfoTask;
import com.wellatro.news.profile.domain.repository.IUserProfileInfo;
import com.wellatro.news.ui.newslist.newstructure.common.BaseRepository;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.news.ui.yidianhao.recommend.RecommendWeMediaConstants;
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
public class MyProfileRepository extends BaseRepository implements IUserProfileInfo,
        IRefreshListRepository<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> {
    /**
     * Public and replaceable; every network call in this class goes through it.
     */
    public MyProfileDataSource dataSource;
    /**
     * Start offset for the next page. It stays 0 until a fetch completes, so calling fetchNextPage
     * before any fetch asks from offset 0.
     */
    private int endPos;
    /**
     * The accumulated activity list shared by refresh, load-more and getItemList. Each response is
     * constructed from this same list object.
     */
    public List<IProfileInfo> localList;

    @Inject
    public MyProfileRepository(MyProfileDataSource dataSource) {
        this.dataSource = dataSource;
        localList = new ArrayList<>();
    }

    @Override
    public Observable<MyActivitiesResponse> fetchItemList(MyActivitiesRequest request) {
        // A refresh always asks for 30 items starting at offset 0. OnRefreshComplete is given
        // localList, and the flatMap below reads localList rather than the task, so it relies on
        // that step having stored the page there.
        return dataSource.getMyActivities(0, 30, request.utk, request.type)
                .compose(new OnRefreshComplete<GetUserCActivityApi, IProfileInfo>(localList))
                .flatMap(new Function<GetUserCActivityApi, ObservableSource<MyActivitiesResponse>>() {
                    @Override
                    public ObservableSource<MyActivitiesResponse> apply(GetUserCActivityApi getUserActivityApi) {
                        // This runs over the whole list after each fetch, so cards from earlier
                        // pages are stamped again with the current group values too.
                        fillGroupInfo(localList);
                        final MyActivitiesResponse response = new MyActivitiesResponse(localList, getUserActivityApi.hasMore());
                        // An offset of -1 sets endPos to the list size. Any other offset becomes
                        // the new endPos.
                        endPos = getUserActivityApi.getOffset() == -1 ? localList.size() : getUserActivityApi.getOffset();
                        return Observable.just(response);

                    }
                });
    }

    @Override
    public Observable<MyActivitiesResponse> fetchNextPage(MyActivitiesRequest request) {
        // The next page starts at endPos. For example, a refresh with offset -1 that leaves
        // 30 items gives endPos 30, so this call asks from 30. If it then returns offset 20,
        // endPos becomes 50.
        return dataSource.getMyActivities(endPos, 30, request.utk, request.type)
                .compose(new OnLoadMoreComplete<GetUserCActivityApi, IProfileInfo>(localList))
                .flatMap(new Function<GetUserCActivityApi, ObservableSource<MyActivitiesResponse>>() {
                    @Override
                    public ObservableSource<MyActivitiesResponse> apply(GetUserCActivityApi getUserActivityApi) {
                        fillGroupInfo(localList);
                        final MyActivitiesResponse response = new MyActivitiesResponse(localList, getUserActivityApi.hasMore());
                        // Unlike the refresh, an offset other than -1 is added to endPos here
                        // rather than replacing it; -1 still falls back to the list size.
                        endPos = getUserActivityApi.getOffset() == -1 ? localList.size() : endPos + getUserActivityApi.getOffset();
                        return Observable.just(response);
                    }
                });
    }

    @Override
    public Observable<MyActivitiesResponse> getItemList(MyActivitiesRequest request) {
        // With nothing cached, the call fails with IgnoreException instead of emitting an empty
        // list.
        if (localList.isEmpty()) {
            return Observable.error(new IgnoreException(""));
        }
        // hasMore is reported as true whatever the last fetch returned.
        MyActivitiesResponse response = new MyActivitiesResponse(localList, true);
        return Observable.just(response);
    }

    @Override
    public Observable<GetUserInfoTask.Response> getUserInfo(BaseUserRequest request) {
        return dataSource.getUserInfo(request.utk)
                .doOnNext(new Consumer<NaviProfileApi>() {
                    @Override
                    public void accept(NaviProfileApi naviProfileApi) throws Exception {
                        // The call fails if either the task result or the API result is
                        // unsuccessful. The API error code is tried first, and 8 is the fallback
                        // when a result is missing. When the API code comes out as 8, the task
                        // code is used instead. Example: API result absent gives 8, the task
                        // result holds 2, so ApiException(2) is thrown.
                        if (!naviProfileApi.getResult().isSuccessful() || !naviProfileApi.getAPIResult().isSuccessful()) {
                            int errorCode = getApiErrorCode(naviProfileApi);
                            if (errorCode == 8) {
                                errorCode = getTaskErrorCode(naviProfileApi);
                            }
                            // A throw inside doOnNext reaches the subscriber as onError, so the
                            // mapping and account sync below are skipped.
                            throw new ApiException(errorCode);
                        } else if (naviProfileApi.getUserInfo() != null && naviProfileApi.getUserInfo().normalUserInfo != null
                                && naviProfileApi.getUserInfo().normalUserInfo.isDeleted) {
                            //当前用户账号被封停
                            throw new AccountDeletedException();
                        }
                    }
                }).flatMap(new Function<NaviProfileApi, ObservableSource<GetUserInfoTask.Response>>() {
                    @Override
                    public ObservableSource<GetUserInfoTask.Response> apply(NaviProfileApi naviProfileApi) {
                        // Packs the user info, profile tabs and initial tab position into the
                        // domain response.
                        final GetUserInfoTask.Response response = new GetUserInfoTask.Response(naviProfileApi.getUserInfo(),
                                naviProfileApi.getProfileTabs(), naviProfileApi.getInitialPos());
                        return Observable.just(response);
                    }
                }).doOnNext(new Consumer<GetUserInfoTask.Response>() {
                    @Override
                    public void accept(GetUserInfoTask.Response response) {
                        //若是当前登录用户，将昵称、头像和简介同步到本地账号
                        ProfileUserItem profileUserItem = response.profileHeader;
                        // The write happens only when the active account has a non-empty utk equal
                        // to the profile's utk. Viewing someone else's profile leaves the stored
                        // account as it is, and saveAccount persists the three updated fields.
                        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
                        if (account != null && !TextUtils.isEmpty(account.utk)
                                && profileUserItem != null && profileUserItem.normalUserInfo != null
                                && account.utk.equals(profileUserItem.normalUserInfo.utk)) {
                            account.nickname = profileUserItem.normalUserInfo.name;
                            account.profileImage = profileUserItem.normalUserInfo.profile;
                            account.introduction = profileUserItem.normalUserInfo.intro;
                            account.saveAccount();
                        }
                    }
                });
    }

    @Override
    public Observable<GetRecommendedWemediaTask.Response> getRecommendedWemedia(GetRecommendedWemediaTask.Request request) {
        return dataSource.getRecommendedWemedia(request.getFromId())
                .doOnNext(new Consumer<GetRecommendedWemediaApi>() {
                    @Override
                    public void accept(GetRecommendedWemediaApi getRecommendedWemediaApi) throws Exception {
                        // Same two-layer check and error-code fallback as getUserInfo.
                        if (!getRecommendedWemediaApi.getResult().isSuccessful() ||
                                !getRecommendedWemediaApi.getAPIResult().isSuccessful()) {
                            int errorCode = getApiErrorCode(getRecommendedWemediaApi);
                            if (errorCode == 8) {
                                errorCode = getTaskErrorCode(getRecommendedWemediaApi);
                            }
                            throw new ApiException(errorCode);
                        }
                    }
                }).flatMap(new Function<GetRecommendedWemediaApi, ObservableSource<List<Channel>>>() {
                    @Override
                    public ObservableSource<List<Channel>> apply(
                            GetRecommendedWemediaApi getRecommendedWemediaApi) throws Exception {
                        // Unwraps the channel list so the followed-media and cached-media filters
                        // that follow can work on it.
                        return Observable.just(getRecommendedWemediaApi.getRecommendedWemedia());
                    }
                })
                .doOnNext(new RecommendWeMediaConstants.RemoveFollowedWemedia())
                .flatMap(new RecommendWeMediaConstants.RemoveRedundantCacheWemedia(false))
                .flatMap(new Function<List<Channel>, ObservableSource<GetRecommendedWemediaTask.Response>>() {
                    // Receives the channels left after both filters and wraps them in the domain
                    // response.
                    @Override
                    public ObservableSource<GetRecommendedWemediaTask.Response> apply(List<Channel> channels) {
                        return Observable.just(new GetRecommendedWemediaTask.Response(channels));
                    }
                });
    }

    /**
     * Returns the task-level error code, or 8 when the task has no result.
     */
    private int getTaskErrorCode(BaseAPITask apiTask) {
        int errorCode = 8;
        if (apiTask.getResult() != null) {
            errorCode = apiTask.getResult().getErrorCode();
        }
        return errorCode;
    }

    /**
     * Returns the API-level error code, or 8 when the task has no API result.
     */
    private int getApiErrorCode(BaseAPITask apiTask) {
        int errorCode = 8;
        if (apiTask.getAPIResult() != null) {
            errorCode = apiTask.getAPIResult().getErrorCode();
        }
        return errorCode;
    }

    /**
     * Copies the current group id and group from-id from CommonBusinessModule onto every Card in
     * the list; items that are not Cards are skipped.
     */
    private void fillGroupInfo(List<IProfileInfo> profileInfoList) {
        for (IProfileInfo item : profileInfoList) {
            if (item instanceof Card) {
                Card card = (Card) item;
                card.groupId = CommonBusinessModule.getInstance().currentGroupId;
                card.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
            }
        }
    }
}
