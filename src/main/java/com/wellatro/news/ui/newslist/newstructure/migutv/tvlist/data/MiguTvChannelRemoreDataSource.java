/*
 * Builds and sends channel list requests for the Migu channel and turns the JSON reply into a
 * MiguChannelResponse. Both methods share one pipeline. It builds a query map from request fields
 * and a start/count window, then calls the channel list API with client info and query fields. It
 * applies the default retry and error handlers, parses through a Migu parser that wraps the
 * channel news list parser, and maps remaining errors with NewsListApiExceptionHandler. The two
 * methods differ only in how category_id is added.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data;

import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.channel.response.MiguChannelResponse;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.newslist.ChannelNewsListJsonParser;
import com.wellatro.news.api.newslist.MiguChannelListJsonParser;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelNewsListApiUtil;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.NewsListApiExceptionHandler;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguChannelListRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject.MiGuScope;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Scoped to MiGuScope, so one instance is shared within a component of that scope.
 */
@MiGuScope
public class MiguTvChannelRemoreDataSource {

    @Inject
    public MiguTvChannelRemoreDataSource() {

    }

    /**
     * Requests items from start up to start+count as the cstart/cend pair; start 0 and count 30
     * sends cstart=0, cend=30. request.miguClassify must be non-null here, because its classifyId
     * is read unconditionally.
     */
    public Observable<MiguChannelResponse> fetchFromServer(MiguChannelListRequest request, int start, int count) {

        String url = "channel/news-list-for-channel";
        QueryMap queryMap = new QueryMap();
        // The channel id falls back to the channel's fromId when id is empty. eventid and
        // searchentry are read from the shared search trace singleton when the request is built,
        // so they match whichever search is current at that moment.
        queryMap.putSafety("cstart", start)
                .putSafety("cend", start + count)
                .putSafety("infinite", "false")
                .putSafety("tag_name", request.tagName)
                .putSafety("refresh", request.refreshType)
                .putSafety("channel_id",
                        TextUtils.isEmpty((request.channel.id)) ? request.channel.fromId : request.channel.id)
                .putSafety("group_fromid", request.groupFromId)
                .putSafety("ranker", request.ranker)
                .putSafety("switch_local", request.isLocationSwitch)
                .putSafety("force_docid", request.forceDocId)
                .putSafety("cursor_doc", request.lastDocId)
                .putSafety("last_docid", request.lastReadDocId)
                .putSafety("channel_fake", request.channelFake)
                .putSafety("theme_type", request.themeType)
                .putSafety("category_id", request.miguClassify.classifyId)
                .putSafety("sourceFrom", request.sourceFrom)
                .putSafety("ad_version", "010972")
                .putSafety("eventid", SearchActionTraceUtil.getInstance().getCurEventId())
                .putSafety("searchentry", SearchActionTraceUtil.getInstance().getCurSearchEntry());

        // before is sent only for a positive last document time, so a zero or negative time leaves
        // it out.
        if (request.lastDocTime > 0) {
            queryMap.putSafety("before", request.lastDocTime);
        }

        // The relative URL prefix is stripped before the call. Errors first go through the
        // dispatcher's default retry handling. Anything still failing is mapped by
        // NewsListApiExceptionHandler through onErrorResumeNext, so subscribers see the stream it
        // returns rather than the raw error.
        return ApiGenerator
                .createApi(ChannelApi.class)
                .getChannelList(ChannelNewsListApiUtil.removeRelativeUrlPrefixIfExists(url), queryMap,
                        CommonBusinessModule.getInstance().getClientInfoJsonObject(),
                        ChannelNewsListApiUtil.queryFields)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, MiguChannelResponse>() {
                    @Override
                    public MiguChannelResponse apply(JSONObject jsonObject) {
                        // New parsers are built for each reply, so no parser state carries over
                        // between responses.
                        ChannelNewsListJsonParser channelNewsListJsonParser = new ChannelNewsListJsonParser();
                        MiguChannelListJsonParser miguChannelListJsonParser =
                                new MiguChannelListJsonParser(channelNewsListJsonParser);
                        return miguChannelListJsonParser.parseFromJson(jsonObject);
                    }
                })
                .onErrorResumeNext(new NewsListApiExceptionHandler());
    }

    /**
     * Uses the same window scheme as fetchFromServer; the repository passes its end position as
     * start, so start 30 with count 30 sends cstart=30, cend=60.
     */
    public Observable<MiguChannelResponse> fetchNextPage(MiguChannelListRequest request,
                                                         int start, int count) {

        String url = "channel/news-list-for-channel";

        QueryMap queryMap = new QueryMap();
        queryMap.putSafety("cstart", start)
                .putSafety("cend", start + count)
                .putSafety("infinite", "false")
                .putSafety("tag_name", request.tagName)
                .putSafety("refresh", request.refreshType)
                .putSafety("channel_id", TextUtils.isEmpty(request.channel.id) ?
                        request.channel.fromId : request.channel.id)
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
                .putSafety("searchentry", SearchActionTraceUtil.getInstance().getCurSearchEntry());

        // Unlike the first-page fetch, a request without a category is accepted here and simply
        // omits category_id.
        if (request.miguClassify != null) {
            queryMap.putSafety("category_id", request.miguClassify.classifyId);
        }

        if (request.lastDocTime > 0) {
            queryMap.putSafety("before", request.lastDocTime);
        }

        // From here on the pipeline matches fetchFromServer, so a change to parsing or error
        // handling has to be made in both methods.
        return ApiGenerator
                .createApi(ChannelApi.class)
                .getChannelList(ChannelNewsListApiUtil.removeRelativeUrlPrefixIfExists(url), queryMap,
                        CommonBusinessModule.getInstance().getClientInfoJsonObject(),
                        ChannelNewsListApiUtil.queryFields)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, MiguChannelResponse>() {
                    @Override
                    public MiguChannelResponse apply(JSONObject jsonObject) {
                        ChannelNewsListJsonParser channelNewsListJsonParser = new ChannelNewsListJsonParser();
                        MiguChannelListJsonParser miguChannelListJsonParser =
                                new MiguChannelListJsonParser(channelNewsListJsonParser);
                        return miguChannelListJsonParser.parseFromJson(jsonObject);
                    }
                })
                .onErrorResumeNext(new NewsListApiExceptionHandler());
    }
}
