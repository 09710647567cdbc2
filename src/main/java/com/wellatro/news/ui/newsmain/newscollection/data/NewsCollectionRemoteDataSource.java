/*
 * Requests a video collection page from the document API using the caller's query map, and turns
 * the JSON reply into a NewsCollectionResponse of parsed cards. The request argument is not read;
 * only the extras decide what is fetched.
 */
package com.wellatro.news.ui.newsmain.newscollection.data;

import com.wellatro.apidatasource.api.doc.DocApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionRequest;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频合集列表的远程数据源
 */
@RefreshScope
public class NewsCollectionRemoteDataSource {
    @Inject
    public NewsCollectionRemoteDataSource() {
    }

    /**
     * 从网络端获取
     */
    public Observable<NewsCollectionResponse> fetchFromServer(NewsCollectionRequest request, QueryMap extras) {
        // Errors pass through the shared error-handling transformer before the reply reaches the
        // parsing step below.
        return ApiGenerator.createApi(DocApi.class)
                .getVideoCollection(extras)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, NewsCollectionResponse>() {
                    @Override
                    public NewsCollectionResponse apply(JSONObject jsonObject) throws Exception {
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result == null) {
                            // With no result object, the list is empty but hasMore is still
                            // reported as true; title and totalCount are not set here.
                            return new NewsCollectionResponse(new ArrayList<Card>(), true);
                        }
                        ArrayList<Card> mResultList;

                        // A missing sub_videos array gives an empty list, but the title, total and
                        // has_more below are still read.
                        JSONArray array = result.optJSONArray("sub_videos");
                        if (array == null) {
                            mResultList = new ArrayList<>();
                        } else {
                            // 50 is only the initial capacity; the list grows past it.
                            mResultList = new ArrayList<>(50);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject newsJson = array.optJSONObject(i);
                                // Entries that are not JSON objects are skipped.
                                if (newsJson != null) {
                                    Card item = CardHelper.parseCard(newsJson);

                                    if (item instanceof VideoLiveCard) {
                                        VideoLiveCard card = (VideoLiveCard) item;
                                        // Each VideoLiveCard is stamped with the collection title
                                        // and total from the enclosing result; other card types
                                        // are added unchanged.
                                        card.setVideoCollectionTitle(result.optString("title"));
                                        card.setVideoCollectionCount(result.optInt("c_vc_doc_ids"));
                                    }
                                    mResultList.add(item);
                                }
                            }
                        }

                        // has_more is read from the top level, not from result, and defaults to
                        // false. A missing title gives an empty string and a missing c_vc_doc_ids
                        // gives 0, following org.json opt defaults.
                        NewsCollectionResponse response = new NewsCollectionResponse(mResultList, jsonObject.optBoolean("has_more"));
                        response.title = result.optString("title");
                        response.totalCount = result.optInt("c_vc_doc_ids");
                        return response;
                    }
                });
    }

}
