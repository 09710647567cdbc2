/*
 * Fetches one comic album's details as an RxJava Observable by handing a string key to the comic
 * detail repository. The two schedulers go to the AutoDisposalUseCase base class.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

@RefreshScope
public class GetComicDetailUseCase extends AutoDisposalUseCase<String, ComicAlbum> {
    private ComicDetailRepository repository;

    public GetComicDetailUseCase(ComicDetailRepository repository,
                                 Scheduler threadScheduler,
                                 Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<ComicAlbum> buildUserCaseObservable(String s) {
        // The key is forwarded unchanged and is not checked here, so a null or empty value reaches
        // the repository as is.
        return repository.getComicAlbumDetail(s);
    }
}
