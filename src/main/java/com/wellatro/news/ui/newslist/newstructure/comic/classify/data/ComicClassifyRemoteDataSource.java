/*
 * Loads comic classify pages from the comic API and turns the JSON into ComicClassifyResponse
 * objects. Each fetch first rebuilds the shared queryMap from the request, then calls the API with
 * the default retry and error handlers, then parses the result with ComicClassifyParser.
 * First-page loads put a filter header at index 0 and an empty-tip row when no albums come back;
 * next-page loads return only albums. If a first-page load fails while the request already has a
 * filter bean, the error is replaced by a list holding that filter and a network-error tip, so the
 * filter stays on screen.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.data;

import com.wellatro.apidatasource.api.comic.ComicApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.data.comic.CategoryContext;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicClassify;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.bean.ComicAlbumFilterBean;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.bean.ComicTipBean;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicParser;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

@RefreshScope
public class ComicClassifyRemoteDataSource {

    /**
     * The same map object is cleared and refilled before every request, so overlapping fetches on
     * one instance overwrite each other's query.
     */
    private Map<String, String> queryMap = new HashMap<>();

    @Inject
    ComicClassifyRemoteDataSource() {
    }

    public Observable<ComicClassifyResponse> fetchNextPage(ComicClassifyRequest request) {
        return fetch(request, true);
    }

    public Observable<ComicClassifyResponse> fetchFromServer(ComicClassifyRequest request) {
        return fetch(request, false);
    }

    /**
     * next is true for paging and false for a first load or refresh; it controls both how parsing
     * adds rows and whether errors are recovered.
     */
    private Observable<ComicClassifyResponse> fetch(final ComicClassifyRequest request, final boolean next) {
        updateQuery(request);
        return ApiGenerator.createApi(ComicApi.class)
                .getComicClassify(queryMap)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .flatMap(new ComicClassifyParser(request.filterBean, next))
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ComicClassifyResponse>>() {
                    @Override
                    public ObservableSource<? extends ComicClassifyResponse> apply(Throwable throwable) throws Exception {
                        // Only a first load that already has a filter header is recovered; paging
                        // errors and first loads without a filter pass the error on.
                        if (request.filterBean != null && !next) {
                            ComicClassify classify = new ComicClassify();
                            classify.contentList = new ArrayList<>();
                            classify.contentList.add(0, request.filterBean);
                            classify.contentList.add(new ComicTipBean.ComicErrorTipBean(ContextUtil.getContext().getString(com.wellatro.news.R.string.network_disconnected)));
                            // An item count of 0 and hasMore false stop further paging from this
                            // fallback list.
                            return Observable.just(new ComicClassifyResponse(classify, 0, false));
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                });
    }

    /**
     * With user filter params present, the three fixed keys take the user's value when given and
     * the request default otherwise, and any other key is copied as is. Example: params
     * {"album_tags": "A,B", "region": "x"} and albumOrder "hot" give album_tags "A,B", album_order
     * "hot" and region "x". requestParams must not be null.
     */
    private void updateQuery(ComicClassifyRequest request) {
        queryMap.clear();
        queryMap.put("ctype", request.ctype);
        queryMap.put("page", String.valueOf(request.page));
        queryMap.put("count", String.valueOf(request.count));
        if (!request.requestParams.isEmpty()) {
            queryMap.put("album_tags", getQueryValue(request, "album_tags", request.albumTags));
            queryMap.put("is_finished", getQueryValue(request, "is_finished", request.isFinished));
            queryMap.put("album_order", getQueryValue(request, "album_order", request.albumOrder));

            for (Map.Entry<String, String> entry : request.requestParams.entrySet()) {
                String key = entry.getKey();
                if (!key.equalsIgnoreCase("album_tags") && !key.equalsIgnoreCase("is_finished") && !key.equalsIgnoreCase("album_order")) {
                    queryMap.put(key, entry.getValue());
                }
            }
        } else {
            queryMap.put("album_tags", request.albumTags);
            queryMap.put("is_finished", request.isFinished);
            queryMap.put("album_order", request.albumOrder);
        }
    }

    /**
     * Uses containsKey rather than checking for a null value, so a key that is present but mapped
     * to null yields null, not the default.
     */
    private String getQueryValue(ComicClassifyRequest request, String key, String defaultValue) {
        if (request.requestParams.containsKey(key)) {
            return request.requestParams.get(key);
        }
        return defaultValue;
    }

    private static class ComicClassifyParser extends ComicParser<ComicAlbum, ComicClassifyResponse> {

        private boolean next;
        private ComicAlbumFilterBean filterBean;

        ComicClassifyParser(ComicAlbumFilterBean filterBean, boolean next) {
            super(null, null, null, null);
            this.next = next;
            this.filterBean = filterBean;

        }

        @Override
        public ObservableSource<ComicClassifyResponse> apply(JSONObject jsonObject) throws Exception {
            ComicClassify classify = new ComicClassify();
            JSONObject rootObj = jsonObject.optJSONObject("result");
            // 先尝试读取 result 层，没有时直接使用根对象

            if (rootObj == null) {
                rootObj = jsonObject;
            }
            // Missing load_more counts as no more pages.
            boolean hasMore = rootObj.optBoolean("load_more", false);
            JSONArray contentArray = rootObj.optJSONArray("albums");
            ArrayList<ComicAlbum> contentList = new ArrayList<>();
            if (contentArray != null) {
                for (int i = 0; i < contentArray.length(); i++) {
                    JSONObject obj = contentArray.optJSONObject(i);
                    contentList.add(parse(obj));
                }
            }
            classify.contentList = contentList;
            JSONArray contexts = rootObj.optJSONArray("context");
            ArrayList<CategoryContext> categoryList = new ArrayList<>();
            if (contexts != null) {
                for (int i = 0; i < contexts.length(); i++) {
                    JSONObject obj = contexts.optJSONObject(i);
                    categoryList.add(new CategoryContext().createFrom(obj));
                }
            }
            classify.categoryList = categoryList;

            // Header and empty tip belong only to the first page; next pages must not repeat them,
            // because the repository appends them to the list it already holds.
            if (!next) {

                // The tip is added before the header is inserted, so an empty first page becomes
                // [filter, empty tip].
                if (classify.contentList.isEmpty()) {
                    classify.contentList.add(new ComicTipBean.ComicEmptyTipBean());
                }
                // Reusing the request's filter bean keeps the user's chip selection across
                // refreshes; otherwise a new header is built from the server categories, and with
                // neither there is no header.
                if (filterBean != null) {
                    classify.contentList.add(0, filterBean);
                } else if (!classify.categoryList.isEmpty()) {
                    classify.contentList.add(0, new ComicAlbumFilterBean(classify.categoryList));
                }
            }
            // contentList is the same list as classify.contentList, so the count includes the
            // header and tip rows; an empty first page with a filter counts 2.
            return Observable.just(new ComicClassifyResponse(classify, contentList.size(), hasMore));
        }

        @Override
        protected ComicAlbum parse(JSONObject element) {
            return ComicAlbum.fromJSON(element);
        }
    }
}
