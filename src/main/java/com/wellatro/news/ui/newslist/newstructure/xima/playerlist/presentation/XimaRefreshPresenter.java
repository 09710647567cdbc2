/*
 * Refresh presenter for track lists, typed to Track items, XimaRequest and XimaResponse. Its
 * constructor hands the four album list use cases (cache read, refresh, load-more and get-list) to
 * the shared RefreshPresenter base.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import android.support.annotation.NonNull;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class XimaRefreshPresenter extends RefreshPresenter<Track, XimaRequest, XimaResponse> {

  @Inject
  public XimaRefreshPresenter(@NonNull XimaReadCacheUseCase readCacheUseCase,
                              @NonNull XimaRefreshUseCase refreshUseCase,
                              @NonNull XimaLoadMoreUseCase loadMoreUseCase,
                              @NonNull XimaGetListUseCase getListUseCase) {
    // The use cases go to the base constructor in its order; the fourth argument is passed as
    // null.
    super(readCacheUseCase, refreshUseCase, loadMoreUseCase, null, getListUseCase);
  }
}
