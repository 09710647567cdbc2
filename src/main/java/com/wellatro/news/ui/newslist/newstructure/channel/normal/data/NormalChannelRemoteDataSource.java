/*
 * Fetches a channel's news list through the callback-based NewsListApi task and exposes it as an
 * Observable, then copies channel-level fields from the finished task into the caller's objects.
 * Both fetch methods share one builder that prefetches a feed ad. On subscription it creates the
 * task, adds paging, cursor and channel parameters, and dispatches it. The fill methods accept the
 * INewsListResponse interface but cast it to NewsListApi, so they expect the object emitted by the
 * fetch methods.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import com.wellatro.ad.thirdad.chuanshanjia.data.ToutiaoFeedAdRequest;
import com.wellatro.ad.thirdad.chuanshanjia.feeds.TouTiaoFeedManagerFactory;
import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.chameleon.control.ResourceManager;
import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@UserScope
public class NormalChannelRemoteDataSource {

    @Inject
    public NormalChannelRemoteDataSource() {
    }

    /**
     * cend is a page length; the request's cend parameter is cStart plus it.
     */
    public Observable<NewsListApi> fetchNextPage(NormalChannelRequest request, int cStart, int cend) {
        return _sendRequestToServer(request, cStart, cend);
    }

    /**
     * First page: items 0 to 30.
     */
    public Observable<NewsListApi> fetchFromServer(NormalChannelRequest request) {
        return _sendRequestToServer(request, 0, 30);
    }

    /**
     * The feed ad request fires on every call to this method, before and regardless of
     * subscription.
     */
    private Observable<NewsListApi> _sendRequestToServer(final NormalChannelRequest request, final int cStart, final int cStep) {
        //toutiao 预请求广告
        TouTiaoFeedManagerFactory.getManager(1).requestFeedAd(new ToutiaoFeedAdRequest(1));

        // Each subscription builds and dispatches its own NewsListApi task, so subscribing twice
        // sends two requests.
        return Observable.create(new ObservableOnSubscribe<NewsListApi>() {
            @Override
            public void subscribe(final ObservableEmitter<NewsListApi> e) {

                // On completion the finished task itself is the emitted item, while a cancel
                // completes the stream with no item; both skip emitting once the subscriber has
                // disposed.
                final NewsListApi api = new NewsListApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!e.isDisposed()) {
                            e.onNext((NewsListApi) task);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });
                String api_url;
                if (TextUtils.isEmpty(request.channel.apiUrl)) {
                    api_url = "channel/news-list-for-channel";
                } else {
                    api_url = request.channel.apiUrl;
                }

                // Unlike most other parameters, sourceFrom and theme_type are added only when
                // non-empty.
                if (!TextUtils.isEmpty(request.sourceFrom)) {
                    api.addParam("sourceFrom", request.sourceFrom);
                }
                api.addParam("cstart", String.valueOf(cStart));
                // Example: cStart 0 and cStep 30 send cstart 0 and cend 30.
                api.addParam("cend", String.valueOf(cStart + cStep));
                api.addParam("infinite", "true");
                api.addParam("refresh", String.valueOf(request.refreshType));
                // An empty channel id falls back to fromId.
                api.addParam("channel_id", TextUtils.isEmpty(request.channel.id) ? request.channel.fromId : request.channel.id);
                api.addParam("group_fromid", request.groupFromId);
                api.addParam("ranker", request.ranker);
                api.addParam("switch_local", String.valueOf(request.isLocationSwitch));
                api.addParam("force_docid", request.forceDocId);
                api.addParam("cursor_doc", request.lastDocId);
                // before is sent only for a positive lastDocTime.
                if (request.lastDocTime > 0) {
                    api.addParam("before", String.valueOf(request.lastDocTime));
                }
                api.addParam("last_docid", request.lastReadDocId);

                api.addParam("channel_fake", request.channelFake);
                if (!android.text.TextUtils.isEmpty(request.themeType)) {
                    api.addParam("theme_type", request.themeType);
                }
                api.addParam("every_day_history", String.valueOf(request.isRequestHistory));
                api.addParam("cpv", ResourceManager.getInstance().getCurrentVersion());
                api.addParam("apiv", "026400");

                // Dispatch runs last, once the URL is set and every parameter has been added.
                api.queryGenericNews(api_url);
                api.dispatch();
            }
        });
    }

    /**
     * The response must be a NewsListApi or the cast throws ClassCastException; a null response or
     * null channel changes nothing.
     */
    public void fillExtraChannelInfo(INewsListResponse<Card> api, Channel channel) {
        if (api == null) {
            return;
        }

        NewsListApi newsListApi = (NewsListApi)api;
        if (channel != null) {
            channel.image = newsListApi.getKeywordChannelImage();
            channel.wemediaHeaderBgImg = newsListApi.getWemediaHeaderBgImage();
            channel.wemediaHeaderBgColor = newsListApi.getWemediaHeaderBgColor();

            channel.disableSubscribe = newsListApi.getmDisableSubscribe();
            // Type and name are replaced only by non-empty values, while image, header background
            // and subscribe flag are copied as they are.
            String channelType = newsListApi.getChannelType();
            if (!TextUtils.isEmpty(channelType)) {
                channel.type = channelType;
            }

            String newChannelName = newsListApi.getKeywordChannelName();
            if (!TextUtils.isEmpty(newChannelName) && !TextUtils.equals(channel.name, newChannelName)) {
                channel.name = newChannelName;
            }
        }
    }

    /**
     * Besides the location switch values and a ChannelInfo built from owner and theme info plus
     * the channel, this also records the real-estate switch name and fromId. It needs a
     * NewsListApi and does nothing for a null response or extraInfo.
     */
    public void fillExtraResult(INewsListResponse<Card> newsListApi, Channel channel, ChannelResponse.ExtraInfo extraInfo) {
        if (newsListApi == null) {
            return;
        }

        NewsListApi api = (NewsListApi) newsListApi;
        if (extraInfo != null) {

            extraInfo.switchedLocation = api.getLocationSwitchLocation();
            extraInfo.switchedFomId = api.getLocationSwitchFromId();

            FetchNewsListResponse.ChannelInfo.Builder builder = new FetchNewsListResponse.ChannelInfo.Builder();
            builder.channelOwnerInfo(api.getThemeOwerInfo());
            builder.channel(channel);
            builder.channelThemeInfo(api.getChannelThemeInfo());
            extraInfo.channelInfo = builder.build();

            extraInfo.switchRealEstateName = api.getSwitchRealEstateName();
            extraInfo.switchRealEstateFromId = api.getSwitchRealEstateFromId();
        }
    }
}
