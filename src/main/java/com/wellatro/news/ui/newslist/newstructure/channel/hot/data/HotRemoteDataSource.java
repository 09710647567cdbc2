/*
 * Requests hot channel news lists from the server and parses each JSON reply into a
 * FetchNewsListResponse. Both public methods lead to one request builder and differ only in the
 * position window. A refresh asks for positions 0 to 30, and a next page for a start and length
 * given by the caller.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.data;

import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.chameleon.control.ResourceManager;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.newslist.ChannelNewsListJsonParser;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelNewsListApiUtil;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelRequest;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.thor.annotation.UserScope;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import org.json.JSONObject;

@UserScope
public class HotRemoteDataSource {

    @Inject
    HotRemoteDataSource() {

    }

    /**
     * offset is a count, not an end: cend is startPosition plus offset, so start 30 with offset 15
     * sends cstart 30 and cend 45.
     */
    public Observable<FetchNewsListResponse> fetchNextPage(HotChannelRequest request, int startPosition, int offset) {
        return _sendRequestToServer(request, startPosition, offset);
    }

    public Observable<FetchNewsListResponse> fetchFromServer(HotChannelRequest request) {
        return _sendRequestToServer(request, 0, 30);
    }

    private Observable<FetchNewsListResponse> _sendRequestToServer(HotChannelRequest request, int startPosition,
                                                                   int offset) {
        // The window and request fields go in as query parameters, beside fixed version values and
        // the current search trace event and entry. The history flag is sent as the text of the
        // boolean.
        QueryMap queryMap = QueryMap.newInstance()
                .putSafety("group_fromid", request.groupFromId)
                .putSafety("cstart", startPosition)
                .putSafety("cend", startPosition + offset)
                .putSafety("infinite", "true")
                .putSafety("refresh", request.refreshType)
                .putSafety("editor_hotnews", request.isEditorHotNews)
                .putSafety("last_docid", request.lastReadDocId)
                .putSafety("ad_version", "010972")
                .putSafety("eventid", SearchActionTraceUtil.getInstance().getCurEventId())
                .putSafety("searchentry", SearchActionTraceUtil.getInstance().getCurSearchEntry())
                .putSafety("every_day_history", String.valueOf(request.isRequestHistory))
                .putSafety("cpv", ResourceManager.getInstance().getCurrentVersion())
                .putSafety("apiv", "026400");
        // The client info object is sent alongside the query map.
        JSONObject clientInfoJSONObject = CommonBusinessModule.getInstance().getClientInfoJsonObject();
        // The channel's own API url, with any relative prefix removed, picks the endpoint. Shared
        // error handling with its default retry sits before parsing, so only a reply that arrives
        // is parsed.
        return ApiGenerator.createApi(ChannelApi.class).getChannelList(
                ChannelNewsListApiUtil.removeRelativeUrlPrefixIfExists(request.channel.apiUrl),
                queryMap, clientInfoJSONObject,
                ChannelNewsListApiUtil.queryFields)
                .compose(ApiDispatcher.<JSONObject>applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, FetchNewsListResponse>() {
                    @Override
                    public FetchNewsListResponse apply(JSONObject json) throws Exception {
                        // Uses a new parser per reply; anything it throws reaches subscribers as
                        // an error.
                        return new ChannelNewsListJsonParser().parseFromJson(json);
                    }
                });
    }
}
