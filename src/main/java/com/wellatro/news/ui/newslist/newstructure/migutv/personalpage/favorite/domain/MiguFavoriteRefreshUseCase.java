/*
 * Refresh use case for favorites. It hands the repository and the @IO and @UI schedulers to
 * RefreshUseCase, and adds the favorites tips transformer.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data.MiguFavoriteRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class MiguFavoriteRefreshUseCase extends RefreshUseCase<Card, MiguFavoriteRequest, MiguFavoriteResponse> {

    @Inject
    public MiguFavoriteRefreshUseCase(MiguFavoriteRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Without this transformer, an empty first page would not carry the no-favorite content
        // tip.
        addTransformer(new MiguFavoriteExceptionTipsTransformer());
    }
}
