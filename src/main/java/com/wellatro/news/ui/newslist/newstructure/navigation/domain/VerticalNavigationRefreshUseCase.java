/*
 * Binds the generic RefreshUseCase to vertical navigation items and requests, supplying the
 * navigation repository and two schedulers.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.domain;

import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.newstructure.navigation.data.VerticalNavigationRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class VerticalNavigationRefreshUseCase extends RefreshUseCase<FullContentNaviItem, VerticalNavigationRequest, RefreshResponse<FullContentNaviItem>> {
    @Inject
    public VerticalNavigationRefreshUseCase(VerticalNavigationRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }
}
