/*
 * Dislikes a comic by handing the request to the repository's dislikeComic and returning its
 * observable unchanged. The two schedulers go to the base UseCase.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class DislikeComicUseCase extends UseCase<DislikeComicRequest, DislikeNewsBean> {

    /**
     * Final and set once in the constructor, so each use case keeps the repository it was built
     * with.
     */
    private final ComicFavoriteRepository repository;

    @Inject
    public DislikeComicUseCase(ComicFavoriteRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository ;
    }

    @Override
    public Observable<DislikeNewsBean> buildUserCaseObservable(DislikeComicRequest request) {
        return repository.dislikeComic(request);
    }
}
