/*
 * Builds keyword-channel list requests as a query map for ChannelApi and maps each JSON reply to a
 * FetchNewsListResponse. Unlike the callback version, the map, searchKeyword and the search-id
 * flag are all set when a fetch method is called, not when the Observable is subscribed. In the
 * pipeline, the dispatcher's error handlers with default retry come first, then JSON parsing, and
 * then NewsListApiExceptionHandler takes over any error that reaches it.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.data;

import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.newslist.ChannelNewsListJsonParser;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelNewsListApiUtil;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.NewsListApiExceptionHandler;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordRequest;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import org.json.JSONObject;

@RefreshScope
public class NewKeywordRemoteDataSource {

    /**
     * Set at each fetch call; KeywordChannelRepository reads it as the channel-name fallback.
     */
    public String searchKeyword;

    @Inject
    NewKeywordRemoteDataSource() {
    }

    public Observable<FetchNewsListResponse> fetchFromServer(final KeywordRequest request) {
        // The first page always spans indexes 0 to 30.
        return sendRequestToServer(request, 0, 30);
    }

    public Observable<FetchNewsListResponse> fetchNextPage(KeywordRequest request,
                                                           int startIndex, int pageNum) {
        return sendRequestToServer(request, startIndex, pageNum);
    }

    private Observable<FetchNewsListResponse> sendRequestToServer(final KeywordRequest request,
                                                                  final int startIndex,
                                                                  final int pageNum) {
        QueryMap queryRequestParamMap = new QueryMap();
        searchKeyword = request.keyword;
        // The page range is sent as cstart and cend; for example, fetchNextPage with start 30 and
        // size 15 sends "30" and "45".
        queryRequestParamMap.putSafety("group_id", request.groupId)
                .putSafety("group_fromid", request.groupFromId)
                .putSafety("channel_id", request.channelId)
                .putSafety("display", request.keyword)
                .putSafety("word_id", request.keywordId)
                .putSafety("word_type", request.keywordType)
                .putSafety("ranker", "true")
                .putSafety("ctype", request.cType)
                .putSafety("action_source", request.actionSource)
                .putSafety("searchid", SearchActionTraceUtil.getInstance().getCurPageSearchId())
                .putSafety("ad_version", "010972")
                .putSafety("cstart", String.valueOf(startIndex))
                .putSafety("cend", String.valueOf(startIndex + pageNum))
                .putSafety("eventid", SearchActionTraceUtil.getInstance().getCurEventId())
                .putSafety("searchentry", SearchActionTraceUtil.getInstance().getCurSearchEntry());

        if ("tag".equals(request.keywordType)) {
            queryRequestParamMap.putSafety("search", String.valueOf(true));
        }

        // searchid只有在第一次请求时重新生成，其他时候可保持不变
        boolean isFirstRequest = startIndex == 0;
        // This runs at call time, after the current searchid has already been read into the map.
        SearchActionTraceUtil.getInstance().setNeedUpdatePageSearchId(isFirstRequest);

        // The retry applies only to the raw JSON call upstream, so a parse failure in map is not
        // retried. Both network and parse errors reach onErrorResumeNext.
        return ApiGenerator.createApi(ChannelApi.class)
                .getChannelListByKeyword(queryRequestParamMap,
                        CommonBusinessModule.getInstance().getClientInfoJsonObject(),
                        ChannelNewsListApiUtil.queryFields)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, FetchNewsListResponse>() {
                    @Override
                    public FetchNewsListResponse apply(JSONObject jsonObject) throws Exception {
                        // A new parser is created for each reply, so no parser state is shared
                        // between pages.
                        ChannelNewsListJsonParser parser = new ChannelNewsListJsonParser();
                        return parser.parseFromJson(jsonObject);
                    }
                })
                .onErrorResumeNext(new NewsListApiExceptionHandler());
    }
}
