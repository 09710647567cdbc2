/*
 * Fetches recommended channels for a navigator group and turns them into a single
 * RecommendChannelsAPIResult for the edit screen. The request passes through the ApiDispatcher
 * transformer. The JSON is then parsed, and channels the user has booked or that are not bookable
 * are dropped. On the first load after a channel update, one remaining channel may be flagged
 * bSelected, and the shared update flag in CacheUtil is cleared once that happens. Any error
 * becomes a result with ERROR_CODE_API and a null list, so the Single does not fail with the
 * request error.
 */
package com.wellatro.news.ui.navibar.channelsedit;

import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.channel.request.RecommendChannelQueryRequest;
import com.wellatro.apidatasource.api.channel.response.RecommendChannelResponse;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.CacheUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.LinkedList;

import org.json.JSONObject;

public class ChannelsEditUtils {

    /**
     * 获取推荐的频道
     */
    public static Single<GroupChannelListEditActivity.RecommendChannelsAPIResult> getRecommendChannelList(HipuBaseAppCompatActivity context,
                                                                                                          String groupId, String groupFromId) {

        // Code 0 is used for every successful outcome. The list is null when the server sent no
        // channels and empty when all of them were filtered out, so callers must tell these apart
        // by the list, not by the code.
        return ApiGenerator.createApi(ChannelApi.class)
                .getRecommendChannel(RecommendChannelQueryRequest.newInstance().position("navigator").group_id(groupId).group_fromid(groupFromId))
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(context))
                .flatMap(new Function<JSONObject, ObservableSource<GroupChannelListEditActivity.RecommendChannelsAPIResult>>() {
                    @Override
                    public ObservableSource<GroupChannelListEditActivity.RecommendChannelsAPIResult> apply(JSONObject jsonObject) throws Exception {
                        RecommendChannelResponse response = new RecommendChannelResponse().parseFromJson(jsonObject);
                        // A copy is drained from the front with removeFirst, so the filtered list
                        // keeps the server's order.
                        LinkedList<Channel> tempData = new LinkedList<>(response.channels);
                        if (!tempData.isEmpty()) {
                            LinkedList<Channel> result = new LinkedList<>();
                            while (!tempData.isEmpty()) {
                                Channel c = tempData.removeFirst();
                                // A channel is kept only if it is not already booked and its
                                // mIsBookable is non-zero.
                                if (!GroupDataManager.getInstance().isChannelBooked(c) && c.mIsBookable != 0) {
                                    result.add(c);
                                }
                            }
                            if (result.isEmpty()) {
                                return Observable.just(new GroupChannelListEditActivity.RecommendChannelsAPIResult(0, new LinkedList<Channel>()));
                            }
                            int pos = -1;
                            // Only the first load after an update picks a channel here, and only
                            // when the last updated channel is still booked. The random pos is 1
                            // to 5, since Math.random() is below 1 and 1 + 0.99 * 5 = 5.95
                            // truncates to 5.
                            if (CacheUtil.hasNewUpdatedChannel()) {
                                String lastChannelId = UpdateFlagsUtil.getInstance().getLastUpdatedChannelId();
                                Channel lastChannel = GroupDataManager.getInstance().getUserChannel(lastChannelId);
                                if (lastChannel != null && GroupDataManager.getInstance().isChannelBooked(lastChannel)) {
                                    //如果是更新后第一次进入，设置选中态
                                    pos = (int) (1 + Math.random() * 5);
                                }
                            }

                            // The mark is made only when result has at least pos + 2 items, which
                            // keeps the index in range. For example, pos 3 needs 5 channels, so
                            // with 4 channels nothing is marked here and the flag stays set for
                            // the fallback below.
                            if (pos > 0 && result.size() > pos + 1) {
                                result.get(pos).bSelected = true;
                                CacheUtil.setHasNewUpdatedChannel(false);
                            }
                            // The flag is still set when no mark was made above, either because
                            // the last updated channel was not booked or because the list was too
                            // short.
                            if (CacheUtil.hasNewUpdatedChannel()) {
                                boolean isNeeded = true;
                                //没有选中的频道时随机选一个
                                for (Channel c : result) {
                                    // If a parsed channel already has bSelected true, no extra
                                    // mark is made and the update flag is left set.
                                    if (c.bSelected) isNeeded = false;
                                }
                                if (isNeeded) {
                                    pos = (int) (1 + Math.random() * 5);
                                    // The modulo keeps the index in range, and result is non-empty
                                    // here: with pos 4 and 3 items, index 1 is marked. The update
                                    // flag is cleared here, as it is after a mark made above.
                                    pos = pos % result.size();
                                    result.get(pos).bSelected = true;
                                    CacheUtil.setHasNewUpdatedChannel(false);
                                }
                            }
                            return Observable.just(new GroupChannelListEditActivity.RecommendChannelsAPIResult(0, result));
                        }
                        // This is reached when the response carried no channels at all.
                        return Observable.just(new GroupChannelListEditActivity.RecommendChannelsAPIResult(0, null));
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends GroupChannelListEditActivity.RecommendChannelsAPIResult>>() {
                    @Override
                    public ObservableSource<? extends GroupChannelListEditActivity.RecommendChannelsAPIResult> apply(Throwable throwable) throws Exception {
                        // Any failure is swallowed here, including exceptions thrown while parsing
                        // inside flatMap, which arrive as an error downstream.
                        return Observable.just(new GroupChannelListEditActivity.RecommendChannelsAPIResult(GroupChannelListEditActivity.RecommendChannelsAPIResult.ERROR_CODE_API, null));
                    }
                })
                .singleOrError();
    }
}
