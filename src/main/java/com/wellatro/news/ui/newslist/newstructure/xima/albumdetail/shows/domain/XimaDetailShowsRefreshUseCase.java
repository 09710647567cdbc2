/*
 * Refresh use case for the album's track list: it hands XimaDetailShowsRepository and the @IO and
 * @UI schedulers to RefreshUseCase and registers three transformers in order: response
 * modification, a success tip built from the number of new tracks, and
 * GenericRefreshExceptionTipsTransformer.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.data.XimaDetailShowsRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class XimaDetailShowsRefreshUseCase extends RefreshUseCase<AlbumBean.Tracks, XimaDetailShowsRequest, XimaDetailShowsResponse> {

    @Inject
    public XimaDetailShowsRefreshUseCase(XimaDetailShowsRepository repository,
                                         @IO Scheduler threadScheduler,
                                         @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        this.addTransformer(new ModifyResponseBeforeSendToObserver<>());
        this.addTransformer(new GenericRefreshSuccessTipsTransformer<XimaDetailShowsResponse>() {
            @Override
            public void changeRefreshSuccessTip(XimaDetailShowsResponse response) {
                // A newItemCount of 0, as when the first cached track already has order_num 0,
                // gives "已经到头啦" ("already at the top"); 7 new tracks give "已加载前7条数据" ("loaded the
                // previous 7 items").
                response.refreshTip = (response.newItemCount == 0) ? "已经到头啦" : String.format("已加载前%d条数据", response.newItemCount);
            }
        });
        this.addTransformer(new GenericRefreshExceptionTipsTransformer<>());
    }


}
