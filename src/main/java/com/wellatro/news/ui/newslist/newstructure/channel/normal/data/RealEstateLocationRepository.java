/*
 * Asks the server to switch a channel's real-estate location and then, only when that call
 * succeeds, checks the locally cached group for the channel. The API call uses the default retry
 * and error handlers. Its result is paired with the request params, and the flatMap step then
 * looks up the group in the global user data. If that group holds the switched channel, a
 * user-data refresh is started. The stream emits the channel's fromId, or an error when the group
 * or its channel list is missing.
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
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchRealEstateLocationUseCase;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class RealEstateLocationRepository implements IRealEstateLocationRepository {
    @Inject
    RealEstateLocationRepository() {

    }

    /**
     * Emits at most once. If the switch call fails after its retries, the error goes straight to
     * the subscriber and no local check runs.
     */
    @Override
    public Observable<String> switchRealEstateLocation(final SwitchRealEstateLocationUseCase.RequestParams params) {
        return ApiGenerator.createApi(ChannelApi.class)
                .switchRealEstate(params.channelId(), params.channelFromId())
                .compose(ApiDispatcher.<EmptyBean>applyErrorHandlersWithDefaultRetry())
                .zipWith(Observable.just(params), new BiFunction<EmptyBean, SwitchRealEstateLocationUseCase.RequestParams, Pair<SwitchRealEstateLocationUseCase.RequestParams, EmptyBean>>() {
                    @Override
                    public Pair<SwitchRealEstateLocationUseCase.RequestParams, EmptyBean> apply(EmptyBean emptyBean, SwitchRealEstateLocationUseCase.RequestParams requestParams) throws Exception {
                        return new Pair<SwitchRealEstateLocationUseCase.RequestParams, EmptyBean>(requestParams, emptyBean);
                    }
                }).flatMap(new Function<Pair<SwitchRealEstateLocationUseCase.RequestParams, EmptyBean>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Pair<SwitchRealEstateLocationUseCase.RequestParams, EmptyBean> results) throws Exception {
                        // If getGroupById finds no group, channelList stays null and the else
                        // branch below emits the error.
                        Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(params.groupId());
                        List<Channel> channelList = null;
                        if (group != null) {
                            channelList = group.channels;
                        }
                        if (channelList != null) {
                            // Goes through the channels in order and stops at the first id match.
                            // For example, with channels [A, B] and channelId B,
                            // checkUserData(true) runs at i = 1 and the loop ends. If nothing
                            // matches, no refresh runs, but fromId is still emitted.
                            for (int i = 0; i < channelList.size(); i++) {
                                Channel channel = channelList.get(i);
                                if (channel.id.equals(params.channelId())) {
                                    GroupDataManager.getInstance().checkUserData(true);
                                    break;
                                }
                            }
                        } else {
                            // Reached when either the group or its channels list is null; the
                            // location switch has already happened on the server by this point.
                            return Observable.error(new IllegalArgumentException("channels in group is null"));
                        }
                        return Observable.just(params.channelFromId());
                    }
                });
    }
}
