/*
 * Fetches one talk feed page over the network and turns the JSON reply into a TalkFeedApiResponse.
 * It keeps no state of its own; the repository in this package builds the query map and calls it.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.data;

import com.wellatro.apidatasource.api.channel.response.TalkFeedApiResponse;
import com.wellatro.apidatasource.api.talk.TalkApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.newslist.TalkFeedApiJsonParser;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.NewsListApiExceptionHandler;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import org.json.JSONObject;

@RefreshScope
public class TalkFeedRemoteDataSource {
    @Inject
    public TalkFeedRemoteDataSource() {
    }

    /**
     * Builds a new API proxy on each call and sends the caller's query together with the shared
     * client info JSON.
     */
    Observable<TalkFeedApiResponse> queryTalkFeed(QueryMap queryMap) {

        // Parsing is mapped after the dispatcher transformer, so an exception thrown while parsing
        // skips that transformer and is seen only by the news-list exception handler at the end of
        // the chain.
        return ApiGenerator.createApi(TalkApi.class)
                .queryTalkFeed(queryMap, CommonBusinessModule.getInstance().getClientInfoJsonObject())
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, TalkFeedApiResponse>() {
                    @Override
                    public TalkFeedApiResponse apply(JSONObject jsonObject)  {
                        return new TalkFeedApiJsonParser().parseFromJson(jsonObject);
                    }
                })
                .onErrorResumeNext(new NewsListApiExceptionHandler<>());
    }
}
