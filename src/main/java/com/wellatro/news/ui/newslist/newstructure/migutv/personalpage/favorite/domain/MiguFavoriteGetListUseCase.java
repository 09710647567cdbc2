/*
 * Get-list use case for favorites. It hands the repository and the @IO working scheduler and @UI
 * result scheduler to GetListUseCase.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data.MiguFavoriteRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.GetListUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class MiguFavoriteGetListUseCase extends GetListUseCase {

    @Inject
    public MiguFavoriteGetListUseCase(MiguFavoriteRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }
}
