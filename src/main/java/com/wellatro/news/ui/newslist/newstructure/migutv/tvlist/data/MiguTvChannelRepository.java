/*
 * Keeps the Migu channel's card list in the inherited localList and serves it three ways: a
 * refresh that fetches the first 30 items and replaces the list, a next page that appends, and a
 * read of the cached list. Refresh runs the response through ordered checks (API success, category
 * pruning, movie-category detection, null category list) before replacing localList. It then
 * records the category flag, copies channel details and sets the paging cursor mCstart to 30,
 * which next-page calls read through getEndPosition.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.apidatasource.api.channel.response.MiguChannelResponse;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfNewsListApiSuccess;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.ReplaceLocalListWithServerList;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguChannelListRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject.MiGuScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@MiGuScope
public class MiguTvChannelRepository extends BaseCardRepository
        implements IRefreshListRepository<Card, MiguChannelListRequest, MiguChannelRefreshResponse> {

    private final MiguTvChannelRemoreDataSource dataSource;

    protected Channel channel;
    protected String groupId;
    protected String groupFromId;
    protected int sourceType;
    /**
     * Mirrors the hasMovieCategory flag of the latest refresh response.
     */
    private boolean hasCategory;
    /**
     * Start offset for the next page: 30 after a refresh, then 30 more after each next page.
     */
    private int mCstart;

    @Inject
    protected MiguTvChannelRepository(
            MiguTvChannelRemoreDataSource dataSource,
            GenericCardRepositoryHelper genericRepoHelper) {
        super(genericRepoHelper);
        this.dataSource = dataSource;
    }

    /**
     * 从服务器拉取频道最新列表数据，并替换本地列表
     */
    @Override
    public Observable<MiguChannelRefreshResponse> fetchItemList(MiguChannelListRequest request) {
        // Channel and group details are stored before the fetch, so the flatMap below fills in the
        // stored channel.
        updateData(request.channel, request.groupId, request.groupFromId, request.sourceType);
        // The order matters: the success check runs before any list edits, and pruning and the
        // category scan come before the null check. Only a response that passes every step reaches
        // ReplaceLocalListWithServerList. An exception from any step ends the stream with an error
        // and leaves the local list as it was.
        return dataSource.fetchFromServer(request, 0, 30)
                .doOnNext(new CheckIfNewsListApiSuccess<MiguChannelResponse>())
                .doOnNext(new CheckMiguInValidCategory<MiguChannelResponse>())
                .doOnNext(new CheckMovieCategoryCard<MiguChannelResponse>())
                .doOnNext(new CheckMiguServerListIsEmpty<MiguChannelResponse>())
                .doOnNext(new ReplaceLocalListWithServerList<>(localList))
                .flatMap(new Function<MiguChannelResponse, ObservableSource<MiguChannelRefreshResponse>>() {

                    @Override
                    public ObservableSource<MiguChannelRefreshResponse> apply(MiguChannelResponse cardApi) {
                        hasCategory = cardApi.hasMovieCategory;
                        // hasMore is true when the refreshed list is non-empty, and the size is
                        // the full list length.
                        MiguChannelRefreshResponse response =
                                new MiguChannelRefreshResponse(localList,
                                        localList.size(),
                                        !localList.isEmpty());
                        response.miguClassifyList =cardApi.miguClassifyList;

                        // A request without a channel gets a new Channel here, so response.channel
                        // is set to a non-null channel on this path.
                        if (channel == null) {
                            channel = new Channel();
                        }
                        fillExtraChannelInfo(channel, cardApi.fetchNewsListResponse);
                        response.channel = channel;
                        // 刷新从0开始拉取30条，下一页从30开始
                        mCstart = 30;
                        return Observable.just(response);
                    }
                });
    }

    /**
     * 拉取下一页数据并追加到本地列表
     */
    @Override
    public Observable<MiguChannelRefreshResponse> fetchNextPage(MiguChannelListRequest request) {
        // getEndPosition supplies the start, so right after a refresh the window runs from cstart
        // 30 to cend 60. Unlike refresh, no check steps run on the page response, and its results
        // are simply appended.
        return dataSource.fetchNextPage(request, getEndPosition(), 30).flatMap(
                new Function<MiguChannelResponse, ObservableSource<MiguChannelRefreshResponse>>() {
                    @Override
                    public ObservableSource<MiguChannelRefreshResponse> apply(MiguChannelResponse cardApi) throws Exception {
                        localList.addAll(cardApi.getResultList());
                        // After a refresh this goes 30, then 60 after the first page, then 90
                        // after the second, whatever number of items each page actually returned.
                        mCstart += 30;

                        // hasMore reflects whether this page returned anything, so an empty page
                        // signals the end while the response still carries the whole list.
                        return Observable.just(
                                new MiguChannelRefreshResponse(localList, localList.size(), !cardApi.getResultList().isEmpty())
                        );
                    }
                }
        );
    }

    /**
     * Returns 0 for an empty local list, so paging restarts from the top; otherwise it returns the
     * cursor.
     */
    protected int getEndPosition() {
        if (localList.size() == 0) {
            return 0;
        }

        return mCstart;
    }

    /**
     * 返回本地已缓存的列表数据
     */
    @Override
    public Observable<MiguChannelRefreshResponse> getItemList(MiguChannelListRequest request) {
        // Passes 0 as the position argument rather than the list size that the fetch paths pass.
        return Observable.just(new MiguChannelRefreshResponse(localList, 0, !localList.isEmpty()));
    }

    /**
     * 更新频道信息
     */
    public void fillExtraChannelInfo(Channel channel, FetchNewsListResponse api) {
        if (channel == null) {
            channel = new Channel();
        }
        // Image, header background and subscribe flag are always overwritten with whatever the
        // response holds.
        channel.image = api.keywordChannelImage;
        channel.wemediaHeaderBgImg = api.wemediaHeaderBgImage;
        channel.wemediaHeaderBgColor = api.wemediaHeaderBgColor;
        channel.disableSubscribe = api.mDisableSubscribe;

        String newChannelName = api.keywordChannelName;
        // The name changes only for a non-empty new name that differs from the current one, so a
        // reply without a name keeps the existing one.
        if (!TextUtils.isEmpty(newChannelName) && !TextUtils.equals(channel.name, newChannelName)) {
            channel.name = newChannelName;
        }
    }

    /**
     * Runs at the start of each refresh and replaces all four fields, so a request without a
     * channel sets channel to null until the flatMap creates one.
     */
    protected void updateData(Channel channel, String groupId, String groupFromId, int sourceType) {
        this.channel = channel;
        this.groupId = groupId;
        this.groupFromId = groupFromId;
        this.sourceType = sourceType;
    }
}
