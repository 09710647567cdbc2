/*
 * Likes a comic by handing the request to the repository's likeComic and returning its observable
 * unchanged. The schedulers go to the base UseCase.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.apidatasource.api.doc.reponse.LikeDocBean;
import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * @description 喜欢漫画
 */
@RefreshScope
public class LikeComicUseCase extends UseCase<LikeComicRequest, LikeDocBean> {

    private final ComicFavoriteRepository repository;

    @Inject
    public LikeComicUseCase(ComicFavoriteRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<LikeDocBean> buildUserCaseObservable(LikeComicRequest request) {
        // The request is forwarded as it is, with no check on its docId. Any error comes from the
        // repository's observable.
        return repository.likeComic(request);
    }
}
