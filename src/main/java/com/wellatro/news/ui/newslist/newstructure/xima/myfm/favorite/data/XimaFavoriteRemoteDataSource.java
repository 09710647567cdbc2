/*
 * Loads the user's Xima favorite albums from XimaApi.getLike one window at a time and turns the
 * JSON reply into a list of XiMaFavoriteBean. The one-argument overload pins the window to the
 * first page. The three-argument overload takes the offset that XimaFavoriteRepository derives
 * from its cached list. Nothing is stored here, so every call goes to the server.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data;

import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description :获取喜马拉雅收藏的数据源
 */
@RefreshScope
public class XimaFavoriteRemoteDataSource  {

    @Inject
    XimaFavoriteRemoteDataSource() {
    }


    /**
     * Delegates with startIndex 0 and pageSize 30, so the server receives cstart 0 and cend 30.
     */
    public Observable<List<XiMaFavoriteBean>> fetchFromServer(XimaFavoriteRequest request) {
        return fetchFromServer(request, 0,30);
    }

    public Observable<List<XiMaFavoriteBean>> fetchFromServer(XimaFavoriteRequest request,
                                                              int startIndex, int pageSize) {
        // One string names all the requested fields under the "fields" key, chained with
        // "&fields=": title, source, date, image, comment_count, like and url.
        String fields = "title&fields=source&fields=date&fields=image&fields=comment_count&fields=like&fields=url";
        QueryMap queryMap = QueryMap.newInstance()
                .putSafety("fields", fields)
                .putSafety("cstart", startIndex)
                .putSafety("cend", startIndex+pageSize)
                .putSafety("orderby", "updateTime")
                .putSafety("ctype", "album");
        return ApiGenerator.createApi(XimaApi.class)
                .getLike(queryMap)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, List<XiMaFavoriteBean>>() {
                    @Override
                    public List<XiMaFavoriteBean> apply(JSONObject jsonObject) throws Exception {
                        // A reply with no "result" array gives an empty list rather than an error,
                        // which the repository's next-page logic reads as the end of the data.
                        JSONArray newsObjList = jsonObject.optJSONArray("result");
                        if(newsObjList == null){
                            return new ArrayList<>();
                        }
                        ArrayList<XiMaFavoriteBean> mResultList = new ArrayList<>(50);

                        for (int i = 0; i < newsObjList.length(); i++) {
                            // Entries that are not JSON objects, or that XiMaFavoriteBean.fromJSON
                            // turns into null, are skipped. The list can therefore be shorter than
                            // the number of entries the server sent.
                            JSONObject newsJson = newsObjList.optJSONObject(i);
                            if (newsJson != null) {
                                XiMaFavoriteBean xiMaFavoriteCard = XiMaFavoriteBean.fromJSON(newsJson);
                                if (xiMaFavoriteCard != null) {
                                    mResultList.add(xiMaFavoriteCard);
                                }
                            }
                        }

                        return mResultList;
                    }
                });
    }
}
