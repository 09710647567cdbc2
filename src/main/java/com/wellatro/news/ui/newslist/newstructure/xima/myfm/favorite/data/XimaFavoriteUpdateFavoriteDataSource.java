/*
 * Sends an update-favorite request carrying ids and an opt value, and returns the server's
 * UpdateLikeBean as an Observable. No state is kept between calls.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data;

import com.wellatro.apidatasource.api.doc.reponse.UpdateLikeBean;
import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * @description :更新喜马拉雅收藏的数据层
 */
@RefreshScope
public class XimaFavoriteUpdateFavoriteDataSource {
    @Inject
    XimaFavoriteUpdateFavoriteDataSource() {
    }

    /**
     * request.Uids and request.opt go into the query as "uids" and "opt". The XimaApi.updateLike
     * stream gets ApiDispatcher's error-handler and default-retry transformer and does nothing
     * until it is subscribed.
     */
    public Observable<UpdateLikeBean> update(XimaFavoriteRequest request){
        QueryMap queryMap = QueryMap.newInstance()
                .putSafety("uids",request.Uids)
                .putSafety("opt",request.opt);
        return   ApiGenerator.createApi(XimaApi.class)
                .updateLike(queryMap)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry());
    }
}
