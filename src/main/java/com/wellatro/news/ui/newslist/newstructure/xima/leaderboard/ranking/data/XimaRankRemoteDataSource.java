/*
 * Builds the album-ranking requests for one rank list and turns each reply into its plain list of
 * albums. Both fetch methods send a query string to the same path and apply the shared error
 * handling with default retry. They then unwrap result.albums from the reply. fetchNextPage adds a
 * page number to the query, while fetchFromServer sends the id alone.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.data;

import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.apidatasource.api.xima.reponse.XimaRankListBean;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain.XimaRankRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaRankRemoteDataSource {

    @Inject
    XimaRankRemoteDataSource() {
    }


    public Observable<List<AlbumBean>> fetchNextPage(XimaRankRequest request, int page) {
        // The query is rank_list_id and page joined with '&'; for example, id 7 and page 2 give
        // "rank_list_id=7&page=2".
        String q = "rank_list_id" + "=" + request.id + "&" + "page" + "=" + page;
        return ApiGenerator.createApi(XimaApi.class).getRankAlbumList("/v3/ranks/albums", "" + q)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .map(new Function<XimaRankListBean, List<AlbumBean>>() {
                    @Override
                    public List<AlbumBean> apply(XimaRankListBean ximaRankList) throws Exception {
                        // If getResult() returns null this line throws, and the Observable ends
                        // with that error instead of a list.
                        return ximaRankList.getResult().getAlbums();
                    }
                });
    }

    public Observable<List<AlbumBean>> fetchFromServer(XimaRankRequest request) {
        // The first-page query carries only the rank list id; for example, id 7 gives
        // "rank_list_id=7".
        String q = "rank_list_id" + "=" + request.id;
        return ApiGenerator.createApi(XimaApi.class).getRankAlbumList("/v3/ranks/albums", "" + q)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .map(new Function<XimaRankListBean, List<AlbumBean>>() {
                    @Override
                    public List<AlbumBean> apply(XimaRankListBean ximaRankList) throws Exception {
                        return ximaRankList.getResult().getAlbums();
                    }
                });
    }
}
