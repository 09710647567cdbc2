package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data.MiguFavoriteRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * Load-more for favorites. Each page's offset is the number of favorites the repository already
 * holds, so this must share its repository instance with refresh.
 */
@RefreshScope
public class MiguFavoriteLoadMoreUseCase extends LoadMoreUseCase<Card, MiguFavoriteRequest, MiguFavoriteResponse> {

    @Inject
    public MiguFavoriteLoadMoreUseCase(MiguFavoriteRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }
}
