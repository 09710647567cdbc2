/*
 * Sends a cancel-favorite request for the ids in an XimaFavoriteRequest and hands back the
 * server's DislikeNewsBean as an Observable, keeping no state between calls.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data;

import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * @description :取消喜马拉雅收藏的数据层
 */
@RefreshScope
public class XimaCancelFavoriteDataSource {
    @Inject
    XimaCancelFavoriteDataSource() {
    }

    /**
     * Only request.Uids is sent, under the "uids" key. The XimaApi.dislikeNews stream gets
     * ApiDispatcher's error-handler and default-retry transformer, and nothing is sent until the
     * caller subscribes.
     */
    public Observable<DislikeNewsBean> cancel(XimaFavoriteRequest request){
        QueryMap queryMap = QueryMap.newInstance()
                .putSafety("uids", request.Uids);
        return ApiGenerator.createApi(XimaApi.class)
                .dislikeNews(queryMap)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry());

    }
}
