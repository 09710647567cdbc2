/*
 * Loads the full audio category list with XimaApi.getAudioCategory, passing the call through the
 * shared error handlers with their default retry. The response's result array is then mapped into
 * category cards. Neither method reads its request argument. Paging is not offered: fetchNextPage
 * completes without emitting a list.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.data;

import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFMCategoryCard;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain.XimaCategoryAllRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

@RefreshScope
public class XimaCategoryAllRemoteDataSource {

    @Inject
    XimaCategoryAllRemoteDataSource() {
    }

    /**
     * Completes at once with no onNext, so subscribers get no list at all.
     */
    public Observable<List<XiMaFMCategoryCard>> fetchNextPage(XimaCategoryAllRequest request) {
        return Observable.empty();
    }

    public Observable<List<XiMaFMCategoryCard>> fetchFromServer(XimaCategoryAllRequest request) {

        return ApiGenerator.createApi(XimaApi.class)
                .getAudioCategory()
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, List<XiMaFMCategoryCard>>() {
                    @Override
                    public List<XiMaFMCategoryCard> apply(JSONObject jsonObject) throws Exception {

                        // A missing or non-array result yields an empty list instead of an error.
                        JSONArray newsObjList = jsonObject.optJSONArray("result");
                        if (newsObjList == null) {
                            return new ArrayList<>();
                        }
                        ArrayList<XiMaFMCategoryCard> mResultList = new ArrayList<>();
                        for (int i = 0; i < newsObjList.length(); i++) {
                            // Entries that are not JSON objects, and entries that fromJson turns
                            // into null, are skipped while order is kept. For example, result
                            // [obj, 5, obj] gives at most two cards.
                            JSONObject newsJson = newsObjList.optJSONObject(i);
                            if (newsJson != null) {
                                XiMaFMCategoryCard xiMaFMCategoryCard = XiMaFMCategoryCard.fromJson(newsJson);
                                if (xiMaFMCategoryCard != null) {
                                    mResultList.add(xiMaFMCategoryCard);
                                }
                            }
                        }
                        return mResultList;
                    }
                });
    }
}
