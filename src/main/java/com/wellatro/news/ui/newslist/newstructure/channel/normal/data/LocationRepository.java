/*
 * Carries out a channel location switch through the channel API, in one of two ways chosen by the
 * request's needSwitch flag. When a switch is wanted, it records the switch in CacheUtil and calls
 * the switch endpoint. It then calls GroupDataManager.checkUserData(true) if the channel is in the
 * request's group, and emits the channel id. Otherwise it only reports the choice to the server
 * and ends the stream with a NullDataException, so subscribers never receive a value on that path.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import android.util.Pair;

import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchLocationUseCase;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.exception.NullDataException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class LocationRepository implements ILocationRepository {

    @Inject
    LocationRepository() {
    }

    @Override
    public Observable<String> switchLocation(final SwitchLocationUseCase.RequestParams params) {
        // The CacheUtil writes below run when switchLocation is invoked, not when the returned
        // Observable is subscribed, so they happen even if the request never goes out or fails.
        if (params.needSwitch()) {
            CacheUtil.setLocationSwitched(true);
            CacheUtil.setLastLocationSwitchedChannel(params.channelId());
            CacheUtil.setLastLocationSwitchedTime(System.currentTimeMillis());

            // Failures go through the shared error handlers with their default retry; zipWith then
            // pairs the single response with the request parameters.
            return ApiGenerator.createApi(ChannelApi.class)
                    .swithLocation(params.channelId(), params.channelFromId(), params.cityName(), "")
                    .compose(ApiDispatcher.<EmptyBean>applyErrorHandlersWithDefaultRetry())
                    .zipWith(Observable.just(params),
                            new BiFunction<EmptyBean, SwitchLocationUseCase.RequestParams,
                                    Pair<SwitchLocationUseCase.RequestParams, EmptyBean>>() {
                        @Override
                        public Pair<SwitchLocationUseCase.RequestParams, EmptyBean> apply(EmptyBean emptyBean,
                                                                                          SwitchLocationUseCase.RequestParams params) throws
                                Exception {
                            return new Pair<>(params, emptyBean);
                        }
                    })
                    .flatMap(new Function<Pair<SwitchLocationUseCase.RequestParams, EmptyBean>, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(Pair<SwitchLocationUseCase.RequestParams, EmptyBean> pair) throws Exception {
                            // The lookup reads the outer params rather than the pair; a missing
                            // group leaves channels null and so leads to the error branch below.
                            final Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(params.groupId());
                            List<Channel> channels = group != null ? group.channels : null;
                            if (channels != null) {
                                for (int i = 0; i < channels.size(); i++) {
                                    final Channel channel = channels.get(i);
                                    if (channel.id.equals(params.channelId())) {
                                        // The user-data check runs only when the switched channel
                                        // is in the group, and at most once since the loop stops
                                        // at the first match; the channel id is emitted either
                                        // way.
                                        GroupDataManager.getInstance().checkUserData(true);
                                        break;
                                    }
                                }
                            } else {
                                return Observable.error(new IllegalArgumentException("channels in group is null"));
                            }
                            return Observable.just(params.channelId());
                        }
                    });
        }

        // Without a switch, only the timestamp is updated, and the server is told with the source
        // value popup.
        CacheUtil.setLastLocationSwitchedTime(System.currentTimeMillis());
        return ApiGenerator.createApi(ChannelApi.class)
                .changeLocationWithOutSwitch(params.channelId(), "popup")
                .compose(ApiDispatcher.<EmptyBean>applyErrorHandlersWithDefaultRetry())
                .flatMap(new Function<EmptyBean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(EmptyBean emptyBean) throws Exception {
                        // A successful response still becomes an error, so callers see
                        // NullDataException when no city change happens; API errors pass through
                        // unchanged after the retries.
                        return Observable.error(new NullDataException("no need to change city"));
                    }
                });
    }
}
