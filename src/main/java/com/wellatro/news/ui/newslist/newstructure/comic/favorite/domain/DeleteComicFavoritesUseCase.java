/*
 * Deletes comic favorites by passing the request straight to the repository and returning the
 * repository's observable. The two schedulers go to the base UseCase.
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
public class DeleteComicFavoritesUseCase extends UseCase<DeleteComicFavoritesRequest, DislikeNewsBean> {

    private ComicFavoriteRepository repository;

    @Inject
    public DeleteComicFavoritesUseCase(ComicFavoriteRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<DislikeNewsBean> buildUserCaseObservable(DeleteComicFavoritesRequest param) {
        // Nothing is checked here: an empty request is forwarded as it is. The result type is the
        // same DislikeNewsBean used by the dislike flow.
        return repository.deleteComicFavorite(param);
    }
}
