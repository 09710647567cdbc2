/*
 * Fetches one page of the program list from the server. fetchFromServer fills a QueryMap from the
 * request and the paging values, then calls ChannelApi.getChannelList with the client info JSON
 * and ChannelNewsListApiUtil.queryFields. It applies the dispatcher's error handlers with default
 * retry, parses each JSON reply into a FetchNewsListResponse, and hands errors to
 * NewsListApiExceptionHandler. It keeps no state, so one instance can serve any number of
 * requests.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data;

import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.newslist.ChannelNewsListJsonParser;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelNewsListApiUtil;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.NewsListApiExceptionHandler;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramRequest;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import org.json.JSONObject;

@RefreshScope
public class MiguFullProgramRemoteDataSource {

    @Inject
    public MiguFullProgramRemoteDataSource() {}

    /**
     * position is the start offset and cend is position plus pageSize. For example, position 0
     * with pageSize 30 sends cstart 0 and cend 30.
     */
    public Observable<FetchNewsListResponse> fetchFromServer(MiguFullProgramRequest request, int position, int pageSize) {
        String url = "migu/playbill-list";
        QueryMap queryMap = new QueryMap();
        // channel_id takes request.channel.id unless TextUtils.isEmpty reports it empty, in which
        // case channel.fromId is sent instead.
        queryMap.putSafety("cstart", position)
                .putSafety("cend", position + pageSize)
                .putSafety("infinite", "true")
                .putSafety("refresh", request.refreshType)
                .putSafety("category_id", request.categoryId)
                .putSafety("tv_channel_time", request.tvChannelTime)
                .putSafety("channel_id", TextUtils.isEmpty(request.channel.id)
                        ? request.channel.fromId
                        : request.channel.id)
                .putSafety("group_fromid", request.groupFromId)
                .putSafety("ranker", request.ranker)
                .putSafety("switch_local", request.isLocationSwitch)
                .putSafety("force_docid", request.forceDocId)
                .putSafety("cursor_doc", request.lastDocId)
                .putSafety("last_docid",request.lastReadDocId)
                .putSafety("channel_fake",request.channelFake)
                .putSafety("theme_type", request.themeType)
                .putSafety("sourceFrom", request.sourceFrom)
                .putSafety("ad_version", "010972")
                .putSafety("eventid", SearchActionTraceUtil.getInstance().getCurEventId())
                .putSafety("searchentry", SearchActionTraceUtil.getInstance().getCurSearchEntry());
        // before is sent only when lastDocTime is positive; a value of 0 or below leaves it out of
        // the query.
        if(request.lastDocTime > 0){
            queryMap.putSafety("before", request.lastDocTime);
        }
        // The relative-url prefix is stripped from the path before the call. Errors that survive
        // the retry handlers reach onErrorResumeNext, and so do exceptions thrown while parsing in
        // the map step.
        return ApiGenerator.createApi(ChannelApi.class)
                .getChannelList(
                        ChannelNewsListApiUtil.removeRelativeUrlPrefixIfExists(url),
                        queryMap,
                        CommonBusinessModule.getInstance().getClientInfoJsonObject(),
                        ChannelNewsListApiUtil.queryFields
                )
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, FetchNewsListResponse>() {
                    @Override
                    public FetchNewsListResponse apply(JSONObject jsonObject) {
                        // A new parser is created for each reply, so no parser state is shared
                        // between responses.
                        ChannelNewsListJsonParser channelNewsListJsonParser = new ChannelNewsListJsonParser();
                        return channelNewsListJsonParser.parseFromJson(jsonObject);
                    }
                })
                .onErrorResumeNext(new NewsListApiExceptionHandler());
    }
}
