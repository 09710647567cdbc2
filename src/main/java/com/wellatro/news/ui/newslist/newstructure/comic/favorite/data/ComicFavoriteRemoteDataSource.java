/*
 * Wraps the network calls for a user's comic favorites: fetching one page of favorites, deleting
 * several favorites at once, and liking or un-liking a single comic. Each call gets an API
 * interface from ApiGenerator, applies ApiDispatcher's error handlers with default retry, and
 * returns an Observable. When input checks fail, the method returns Observable.empty(), so
 * subscribers see completion with no item and no error. The class has no fields, so no state is
 * kept between calls.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.data;

import android.text.TextUtils;

import com.wellatro.apidatasource.api.comic.ComicApi;
import com.wellatro.apidatasource.api.doc.DocApi;
import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.apidatasource.api.doc.reponse.LikeDocBean;
import com.wellatro.apidatasource.api.interact.InteractApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DeleteComicFavoritesRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DislikeComicRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.LikeComicRequest;
import com.wellatro.thor.annotation.UserScope;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

@UserScope
public class ComicFavoriteRemoteDataSource {
    @Inject
    ComicFavoriteRemoteDataSource() {
    }

    /**
     * The page is requested as a start and end bound built from offset and count: offset 30 with
     * count 30 asks for "comic" items bounded by 30 and 60.
     */
    public Observable<List<ComicFavoriteBean>> fetchFromServer(ComicFavoriteRequest request, int offset, int count) {
        return ApiGenerator.createApi(ComicApi.class)
                .getComicFavoriteList("comic", offset, offset + count)
                .compose(ApiDispatcher.<JSONObject>applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, List<ComicFavoriteBean>>() {
                    @Override
                    public List<ComicFavoriteBean> apply(JSONObject jsonObject) throws Exception {
                        List<ComicFavoriteBean> result = new ArrayList<>();
                        // A missing or non-array "result" gives an empty list rather than an
                        // error, so a malformed response looks the same as an empty page.
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.optJSONObject(i);
                                if (json != null) {
                                    // Entries that are not JSON objects, or that parseJson turns
                                    // into null, are dropped, so the list can be shorter than the
                                    // page that was asked for.
                                    ComicFavoriteBean bean = ComicFavoriteBean.parseJson(json);
                                    if (bean != null) {
                                        result.add(bean);
                                    }
                                }
                            }
                        }
                        return result;
                    }
                });
    }

    /**
     * A null request or an empty deletion list completes without emitting anything, so doOnNext
     * callbacks chained on this call never run.
     */
    Observable<DislikeNewsBean> deleteFavorite(DeleteComicFavoritesRequest request) {
        if (request == null || request.getDeletedComicFavoriteList() == null || request.getDeletedComicFavoriteList().isEmpty()) {
            return Observable.empty();
        }

        List<ComicFavoriteBean> beans = request.getDeletedComicFavoriteList();
        // Joins the favorite ids with ';' into a single request: ids a, b, c become "a;b;c".
        // Starting the builder with the first id keeps a separator off the front, and the check
        // above guarantees that first element exists.
        StringBuilder stringBuilder = new StringBuilder(beans.get(0).mFavoriteId);
        for (int i = 1; i < beans.size(); i++) {
            stringBuilder.append(';').append(beans.get(i).mFavoriteId);
        }
        return ApiGenerator.createApi(InteractApi.class)
                .dislikeNews(stringBuilder.toString())
                .compose(ApiDispatcher.<DislikeNewsBean>applyErrorHandlersWithDefaultRetry());
    }

    /**
     * 点赞漫画
     */
    Observable<LikeDocBean> likeComic(LikeComicRequest request) {
        // Without a doc id there is nothing to like, so the call completes empty instead of
        // reaching the server.
        if (request == null || TextUtils.isEmpty(request.getDocId())) {
            return Observable.empty();
        }

        QueryMap map = QueryMap.newInstance();
        map.putSafety("type", request.getType());
        map.putSafety("docid", request.getDocId());
        return ApiGenerator.createApi(DocApi.class)
                .likeDoc(map)
                .compose(ApiDispatcher.<LikeDocBean>applyErrorHandlersWithDefaultRetry());
    }

    /**
     * 从云端删除漫画喜欢
     */
    Observable<DislikeNewsBean> dislikeComic(DislikeComicRequest request) {
        if (request == null || TextUtils.isEmpty(request.getDocId())) {
            return Observable.empty();
        }

        // Unlike deleteFavorite, which sends a joined string of favorite ids, this uses the map
        // form of dislikeNews and sends only the comic's docid.
        QueryMap map = QueryMap.newInstance();
        map.putSafety("docid", request.getDocId());
        return ApiGenerator.createApi(InteractApi.class)
                .dislikeNews(map)
                .compose(ApiDispatcher.<DislikeNewsBean>applyErrorHandlersWithDefaultRetry());
    }
}
