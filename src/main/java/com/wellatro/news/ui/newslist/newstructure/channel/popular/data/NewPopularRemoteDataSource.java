/*
 * Requests one window of the popular channel's news list from the server and parses the reply.
 * Both public methods delegate to _sendRequestToServer, which turns a start index and a count into
 * cstart and cend query values. It adds the request's channel, push, read-history and search
 * tracing values, then calls the channel list API at the channel's own URL. The JSON reply passes
 * through the shared error handling with default retry before it is parsed into a
 * FetchNewsListResponse.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.data;

import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.chameleon.control.ResourceManager;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.newslist.ChannelNewsListJsonParser;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelNewsListApiUtil;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRequest;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import org.json.JSONObject;

@UserScope
public class NewPopularRemoteDataSource {
    @Inject
    public NewPopularRemoteDataSource() {
    }

    /**
     * The caller picks the window; with startIndex 30 and count 15 the query sends cstart 30 and
     * cend 45.
     */
    public Observable<FetchNewsListResponse> fetchNextPage(PopularChannelRequest params, int startIndex, int count) {
        return _sendRequestToServer(params, startIndex, count);
    }

    public Observable<FetchNewsListResponse> fetchFromServer(PopularChannelRequest params) {
        // A refresh always asks for the first 30 items, cstart 0 and cend 30.
        return _sendRequestToServer(params, 0, 30);
    }

    private Observable<FetchNewsListResponse> _sendRequestToServer(PopularChannelRequest params, int from, int count) {
        QueryMap q = new QueryMap();
        // cend is from plus count, a position rather than a count. push_refresh is "1" only when
        // pushDocId is non-empty, and pushDocid then carries it; otherwise an empty string goes
        // out.
        q.putSafety("group_fromid", params.groupFromId)
                .putSafety("cstart", from)
                .putSafety("cend", from + count)
                .putSafety("infinite", "true")
                .putSafety("refresh", params.refreshType)
                .putSafety("deep_data", params.deepMessage)
                .putSafety("push_refresh", TextUtils.isEmpty(params.pushDocId) ? "0" : "1")
                .putSafety("pushDocid", TextUtils.isEmpty(params.pushDocId) ? "" : params.pushDocId)
                .putSafety("collection_num", params.collectionNum)
                .putSafety("docids", params.readDocInfo)
                .putSafety("force_docid", params.forceDocId)
                .putSafety("amazing_comments", "true")
                .putSafety("last_docid", params.lastReadDocId)
                .putSafety("ad_version", "010972")
                .putSafety("eventid", SearchActionTraceUtil.getInstance().getCurEventId())
                .putSafety("searchentry", SearchActionTraceUtil.getInstance().getCurSearchEntry())
                .putSafety("cpv", ResourceManager.getInstance().getCurrentVersion())
                .putSafety("apiv", "026400")
                .putSafety("from_lockscreen", params.fromLockScreen);
        // Client details travel as their own argument beside the query map rather than inside it.
        JSONObject clientInfoJSONObj = CommonBusinessModule.getInstance().getClientInfoJsonObject();

        // The endpoint is the channel's apiUrl with any relative prefix stripped, so each channel
        // can name its own path.
        return ApiGenerator.createApi(ChannelApi.class)
                .getChannelList(ChannelNewsListApiUtil.removeRelativeUrlPrefixIfExists(params.channel.apiUrl), q, clientInfoJSONObj, ChannelNewsListApiUtil.queryFields)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, FetchNewsListResponse>() {
                    // A new parser is made for every reply, so no parser state carries over
                    // between requests.
                    @Override
                    public FetchNewsListResponse apply(JSONObject json) throws Exception {
                        return new ChannelNewsListJsonParser().parseFromJson(json);
                    }
                });
    }
}
