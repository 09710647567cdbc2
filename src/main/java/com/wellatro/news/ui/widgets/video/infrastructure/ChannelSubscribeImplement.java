/*
 * Implements ChannelSubscribeInterface by handing each call to the GroupDataManager singleton.
 * Subscribe and unsubscribe wrap its callback APIs in RxJava Singles that run only when
 * subscribed. Each Single emits false after a toast when the network is down, and otherwise emits
 * whether the manager's error code was 0. The recommendation list comes from MyProfileDataSource,
 * is checked for success, unwrapped and then filtered.
 */
package com.wellatro.news.ui.widgets.video.infrastructure;

import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.profile.data.api.GetRecommendedWemediaApi;
import com.wellatro.news.profile.data.source.MyProfileDataSource;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.yidianhao.recommend.RecommendWeMediaConstants;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ResourceUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * this implements subscribe/unsubscribe operations.
 *
 */

public class ChannelSubscribeImplement implements ChannelSubscribeInterface {
    /**
     * Confirm if the channel is subscribed.
     *
     * @param channel Channel for confirming.
     * @return True if subscribed.
     */
    @Override
    public boolean isChannelSubscribed(Channel channel) {
        return GroupDataManager.getInstance().isChannelBooked(channel);
    }

    /**
     * Subscribe channel.
     *
     * @param channel Channel subscribed.
     * @return True if succeed, otherwise false.
     */
    @Override
    public Single<Boolean> subScribeChannel(final Channel channel) {
        // Single.create runs nothing until subscribed, and each subscription repeats the network
        // check and the request.
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final SingleEmitter<Boolean> e) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    // Being offline is reported as the value false, not as an error, so
                    // subscribers handle both failures the same way.
                    CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.network_disconnected),
                            false);
                    e.onSuccess(false);
                } else {
                    // The target group is looked up by the fixed id "g181", the same id used by
                    // queryUserChannelByFromId; if it is missing, false is emitted and no request
                    // is made.
                    final Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g181");
                    if (group == null) {
                        e.onSuccess(false);
                        return;
                    }

                    // The channel is inserted at the position the manager gives for that group,
                    // and the "wemediaEntrance" string is passed as is.
                    GroupDataManager.getInstance().createChannel(group.id,
                            channel,
                            "wemediaEntrance",
                            GroupDataManager.getInstance().getChannelInsertPosition(group.id),
                            new GroupDataManager.OnChannelBookListener() {
                                @Override
                                public void onChannelBookResult(int errCode, Channel chn) {
                                    // Error code 0 maps to true and any other code maps to false;
                                    // a Single emitter takes only its first value.
                                    e.onSuccess(errCode == 0);
                                }
                            });
                }
            }
        });
    }

    /**
     * UnSubscribe channel.
     *
     * @param channel Channel to be unSubscribed.
     * @return True if success, otherwise false.
     */
    @Override
    public Single<Boolean> unSubscribeChannel(final Channel channel) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final SingleEmitter<Boolean> e) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.network_disconnected),
                            false);
                    e.onSuccess(false);
                } else {
                    // Unlike subscribing, deleting needs no group lookup; the manager is given the
                    // channel directly.
                    GroupDataManager.getInstance().deleteChannel(channel, new GroupDataManager.OnChannelDeleteListener() {
                        @Override
                        public void onChannelDelete(int errCode) {
                            e.onSuccess(errCode == 0);
                        }
                    });
                }
            }
        });
    }

    /**
     * Query chanel by fromId, if the returned object is not null , means that the channel is subscribed.
     *
     * @param fromID FromId of a channel.(Unique)
     * @return Channel or null.
     */
    @Override
    public Channel queryUserChannelByFromId(String fromID) {
        // A null or empty id returns null with no lookup, which callers read as not subscribed.
        if (TextUtils.isEmpty(fromID)) {
            return null;
        }

        // The search is limited to the same "g181" group that subScribeChannel adds channels to.
        return GroupDataManager.getInstance().getUserChannel(fromID, "g181");
    }

    /**
     * Need to know the channel subscribed before request for recommended wellatro-hao channels.
     *
     * @param fromID We need to know what officialId curr having.
     * @return A list of {@link Channel}s.
     */

    @Override
    public Observable<List<Channel>> getRecommendList(String fromID) {
        MyProfileDataSource mDataSource = new MyProfileDataSource();
        // Each call builds a new data source; the pipeline checks both result flags, unwraps the
        // list, then removes already-followed and redundant cached entries, in that order.
        return mDataSource.getRecommendedWemedia(fromID)
                .doOnNext(new Consumer<GetRecommendedWemediaApi>() {
                    @Override
                    public void accept(GetRecommendedWemediaApi getRecommendedWemediaApi) throws Exception {
                        // Throwing inside doOnNext turns a failed response into onError for the
                        // subscriber instead of a value.
                        if (!getRecommendedWemediaApi.getResult().isSuccessful()
                                || !getRecommendedWemediaApi.getAPIResult().isSuccessful()) {
                            throw new RuntimeException();
                        }
                    }
                }).flatMap(new Function<GetRecommendedWemediaApi, ObservableSource<List<Channel>>>() {
                    @Override
                    public ObservableSource<List<Channel>> apply(GetRecommendedWemediaApi getRecommendedWemediaApi) throws Exception {
                        // Wraps the response's recommended list so the later filtering steps
                        // receive a list of Channel objects.
                        return Observable.just(getRecommendedWemediaApi.getRecommendedWemedia());
                    }
                }).doOnNext(new RecommendWeMediaConstants.RemoveFollowedWemedia())
                .flatMap(new RecommendWeMediaConstants.RemoveRedundantCacheWemedia(true));
    }
}
