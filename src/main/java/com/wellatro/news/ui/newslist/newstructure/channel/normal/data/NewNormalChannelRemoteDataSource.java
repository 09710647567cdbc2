/*
 * Fetches a page of a channel's news list from the server and copies channel-level fields of the
 * parsed response into the caller's objects. Both fetch methods feed one private builder that
 * picks the endpoint and packs paging, cursor, channel and tracing values into a QueryMap. It then
 * parses the JSON reply into a FetchNewsListResponse. The two fill methods run afterwards on that
 * response, mutating a Channel and a ChannelResponse.ExtraInfo in place, and neither returns
 * anything.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.chameleon.control.ResourceManager;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.newslist.ChannelNewsListJsonParser;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelNewsListApiUtil;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import org.json.JSONObject;

@UserScope
public class NewNormalChannelRemoteDataSource {

    @Inject
    NewNormalChannelRemoteDataSource() {
    }

    /**
     * The cend argument is a page length, not an end index; the cend sent to the server is cStart
     * plus it.
     */
    public Observable<FetchNewsListResponse> fetchNextPage(NormalChannelRequest request, int cStart, int cend) {
        return _sendRequestToServer(request, cStart, cend);
    }

    public Observable<FetchNewsListResponse> fetchFromServer(NormalChannelRequest request) {
        // First page: items 0 to 30.
        return _sendRequestToServer(request, 0, 30);
    }

    private Observable<FetchNewsListResponse> _sendRequestToServer(NormalChannelRequest request, int cStart, int cend) {
        String url;
        // Channels without their own apiUrl use the default news-list endpoint.
        if (TextUtils.isEmpty(request.channel.apiUrl)) {
            url = "channel/news-list-for-channel";
        } else {
            url = request.channel.apiUrl;
        }

        QueryMap queryMap = new QueryMap();

        // Example: cStart 30 with a length of 30 sends cstart 30 and cend 60; channel_id falls
        // back to the channel's fromId when its id is empty.
        queryMap.putSafety("cstart", cStart)
                .putSafety("cend", cStart + cend)
                .putSafety("infinite", "true")
                .putSafety("refresh", request.refreshType)
                .putSafety("channel_id", TextUtils.isEmpty(request.channel.id) ? request.channel.fromId : request.channel.id)
                .putSafety("group_fromid", request.groupFromId)
                .putSafety("ranker", request.ranker)
                .putSafety("switch_local", request.isLocationSwitch)
                .putSafety("force_docid", request.forceDocId)
                .putSafety("cursor_doc", request.lastDocId)
                .putSafety("last_docid", request.lastReadDocId)
                .putSafety("channel_fake", request.channelFake)
                .putSafety("theme_type", request.themeType)
                .putSafety("sourceFrom", request.sourceFrom)
                .putSafety("ad_version", "010972")
                .putSafety("eventid", SearchActionTraceUtil.getInstance().getCurEventId())
                .putSafety("searchentry", SearchActionTraceUtil.getInstance().getCurSearchEntry())
        .putSafety("cpv", ResourceManager.getInstance().getCurrentVersion()).
                       putSafety("apiv", "026400");

        // The before cursor is sent only for a positive lastDocTime, so zero or a negative value
        // means no time bound.
        if (request.lastDocTime > 0) {
            queryMap.putSafety("before", request.lastDocTime);
        }

        // The URL has any relative prefix removed, and client info and the field list are
        // attached. Errors go through the default retry handlers, and each JSON reply is parsed
        // with a fresh ChannelNewsListJsonParser.
        return ApiGenerator
                .createApi(ChannelApi.class)
                .getChannelList(ChannelNewsListApiUtil.removeRelativeUrlPrefixIfExists(url),
                        queryMap,
                        CommonBusinessModule.getInstance().getClientInfoJsonObject(),
                        ChannelNewsListApiUtil.queryFields)
                .compose(ApiDispatcher.<JSONObject>applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, FetchNewsListResponse>() {
                    @Override
                    public FetchNewsListResponse apply(JSONObject response) throws Exception {
                        return new ChannelNewsListJsonParser().parseFromJson(response);
                    }
                });
    }

    /**
     * A null response or null channel changes nothing; otherwise image, header background,
     * subscribe flag and type are overwritten from the response as they are.
     */
    public void fillExtraChannelInfo(FetchNewsListResponse api, Channel channel) {
        if (api == null) {
            return;
        }

        if (channel != null) {
            channel.image = api.keywordChannelImage;
            channel.wemediaHeaderBgImg = api.wemediaHeaderBgImage;
            channel.wemediaHeaderBgColor = api.wemediaHeaderBgColor;

            channel.disableSubscribe = api.mDisableSubscribe;
            channel.type = api.keywordChannelType;

            // The name changes only when the response carries a non-empty name that differs from
            // the current one.
            String newChannelName = api.keywordChannelName;
            if (!TextUtils.isEmpty(newChannelName) && !TextUtils.equals(channel.name, newChannelName)) {
                channel.name = newChannelName;
            }
        }
    }

    /**
     * Records the location switch values and a ChannelInfo built from the response's owner and
     * theme info plus the given channel; nothing happens when either the response or extraInfo is
     * null.
     */
    public void fillExtraResult(FetchNewsListResponse api, Channel channel, ChannelResponse.ExtraInfo extraInfo) {
        if (api == null) {
            return;
        }

        if (extraInfo != null) {

            extraInfo.switchedLocation = api.location;
            extraInfo.switchedFomId = api.fromId;

            FetchNewsListResponse.ChannelInfo.Builder channelInfoBuilder = new FetchNewsListResponse.ChannelInfo.Builder();
            channelInfoBuilder.channelOwnerInfo(api.mThemeOwerInfo);
            channelInfoBuilder.channel(channel);
            channelInfoBuilder.channelThemeInfo(api.mChannelThemeInfo);
            extraInfo.channelInfo = channelInfoBuilder.build();
        }
    }
}
