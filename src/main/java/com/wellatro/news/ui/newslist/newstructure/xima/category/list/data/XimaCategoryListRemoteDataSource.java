/*
 * Builds the album list for one category from server responses. fetchFromServer serves the first
 * load by zipping two sources: the filter (reused from the request, or fetched from the metadata
 * endpoint) and the first album query. The combined list holds a search header, an optional filter
 * row, and then albums or a tip. fetchNextPage sends the same query with a page number and returns
 * bare albums. Album failures on the first load are turned into an error tip item, while no such
 * fallback is attached here to the metadata request or to the next-page request.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.data;

import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.apidatasource.api.xima.reponse.XimaAlbumListBean;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFilterBean;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaCategorySearchBean;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaEmptyTipBean;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaErrorTipBean;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain.XimaCategoryListRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.exception.BaseFetchDataFailException;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

@RefreshScope
public class XimaCategoryListRemoteDataSource {
    public static final int DEFAULT_SIZE = 20;
    /**
     * One instance, made in the constructor, heads every first-load list this source returns.
     */
    private XimaCategorySearchBean searchBean;

    @Inject
    XimaCategoryListRemoteDataSource() {
        searchBean = new XimaCategorySearchBean();
    }

    /**
     * pageNum is sent as the page parameter; the repository passes 2 for the first call after a
     * refresh.
     */
    public Observable<List<AlbumBean>> fetchNextPage(XimaCategoryListRequest request, int pageNum) {
        StringBuilder builder = new StringBuilder();
        // Example: categoryId 3, calcDimension 1 and pageNum 2 give
        // "category_id=3&calc_dimension=1&page=2" before the paid flag is added.
        builder.append("category_id=" + request.categoryId + "&calc_dimension=" + request.calcDimension + "&page=" + pageNum);
        // Include paid albums.
        builder.append("&contains_paid=" + true);
        // The attribute filter is appended only when non-empty, so an unfiltered category sends no
        // metadata_attributes key.
        if (!TextUtils.isEmpty(request.metadataAttributes)) {
            builder.append("&metadata_attributes=" + request.metadataAttributes);
        }
        return ApiGenerator.createApi(XimaApi.class).getAlbumList("/metadata/albums", builder.toString())
                .compose(ApiDispatcher.<XimaAlbumListBean>applyErrorHandlersWithDefaultRetry()).map(new Function<XimaAlbumListBean, List<AlbumBean>>() {
                    @Override
                    public List<AlbumBean> apply(@NonNull XimaAlbumListBean ximaAlbumList) throws Exception {
                        return ximaAlbumList.getResult().getAlbums();
                    }
                });
    }

    public Observable<List<AlbumBean>> fetchFromServer(final XimaCategoryListRequest request) {
        Observable<XiMaFilterBean> metaObservable;
        // A filter already held by the request is reused, so the metadata endpoint is asked only
        // when the request carries none.
        if(request.xiMaFilterBean != null) {
            metaObservable = Observable.just(request.xiMaFilterBean);
        }else {
            metaObservable = fetchMetaDataFromServer(request);
        }
        Observable<List<AlbumBean>> albumsObservable = fetchAlbumListFromServer(request);

        // zip emits only after both sources have emitted, pairing their first items; if the
        // metadata call fails, the combined stream fails too.
        return Observable.zip(metaObservable, albumsObservable, new BiFunction<XiMaFilterBean, List<AlbumBean>, List<AlbumBean>>() {
            @Override
            public List<AlbumBean> apply(@NonNull XiMaFilterBean xiMaFilterBean, @NonNull List<AlbumBean> albumBeans) throws Exception {
                List<AlbumBean> list = new ArrayList<>();
                // Indices 0 and 1 fix the header order: search first, then the filter if it has
                // entries, so the first album sits at index 1 or 2.
                list.add(0, searchBean);
                if(xiMaFilterBean.getAdapterData() != null && !xiMaFilterBean.getAdapterData().isEmpty()){
                    list.add(1, xiMaFilterBean);
                }
                // Example: an empty album list gives [search, filter, empty tip] when filters
                // exist, or [search, empty tip] when they don't.
                if(albumBeans == null || albumBeans.isEmpty()) {
                    list.add(new XimaEmptyTipBean());
                } else {
                    // On album failure albumBeans is the single error tip from
                    // fetchAlbumListFromServer, so the tip lands after the headers here.
                    list.addAll(albumBeans);
                }
                return list;
            }
        });
    }

    private Observable<List<AlbumBean>> fetchAlbumListFromServer(XimaCategoryListRequest request) {
        StringBuilder builder = new StringBuilder();
        // Unlike fetchNextPage, no page parameter is sent here.
        builder.append("category_id=" + request.categoryId + "&calc_dimension=" + request.calcDimension);
        // Include paid albums.
        builder.append("&contains_paid=" + true);
        if (!TextUtils.isEmpty(request.metadataAttributes)) {
            builder.append("&metadata_attributes=" + request.metadataAttributes);
        }
        // The retrying error handlers run first, then the tips transformer, and whatever still
        // fails reaches the fallback below. The fallback turns it into a one-item list, so an
        // album failure does not fail the zip.
        return ApiGenerator.createApi(XimaApi.class).getAlbumList("/metadata/albums", builder.toString())
                .compose(ApiDispatcher.<XimaAlbumListBean>applyErrorHandlersWithDefaultRetry()).map(new Function<XimaAlbumListBean, List<AlbumBean>>() {
                    @Override
                    public List<AlbumBean> apply(@NonNull XimaAlbumListBean ximaAlbumList) throws Exception {
                        return ximaAlbumList.getResult().getAlbums();
                    }
                }).compose(new GenericRefreshExceptionTipsTransformer<List<AlbumBean>>())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<AlbumBean>>>() {
                    @Override
                    public ObservableSource<? extends List<AlbumBean>> apply(@NonNull Throwable throwable) throws Exception {
                        // A BaseFetchDataFailException supplies its own refresh tip text; any
                        // other throwable yields a tip built with an empty string.
                        return Observable.just(Collections.singletonList(throwable instanceof BaseFetchDataFailException
                                ? (AlbumBean) new XimaErrorTipBean(((BaseFetchDataFailException) throwable).refreshTip())
                                : new XimaErrorTipBean("")));
                    }
                });
    }

    private Observable<XiMaFilterBean> fetchMetaDataFromServer(XimaCategoryListRequest request) {
        // Only the category id is sent; the metadata endpoint gets no page or attribute filter.
        String s = "category_id=" + request.categoryId;
        return ApiGenerator.createApi(XimaApi.class).getMetadataList("/metadata/list", s + "")
                .compose(ApiDispatcher.<JSONObject>applyErrorHandlersWithDefaultRetry()).map(new Function<JSONObject, XiMaFilterBean>() {
                    @Override
                    public XiMaFilterBean apply(@NonNull JSONObject jsonObject) throws Exception {
                        XiMaFilterBean xiMaFilterBean = new XiMaFilterBean();
                        // parse fills the new bean from the JSON, and its return value is what
                        // reaches the zip.
                        return xiMaFilterBean.parse(jsonObject);
                    }
                });
    }
}
