/*
 * Presenter for the comic classify list that plugs the comic classify refresh and load-more use
 * cases into the generic RefreshPresenter. The base class is typed on ComicAlbum items,
 * ComicClassifyRequest requests and ComicClassifyResponse responses, and holds all of the paging
 * behaviour; this subclass only supplies its constructor arguments.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class ComicClassifyRefreshPresenter extends RefreshPresenter<ComicAlbum, ComicClassifyRequest, ComicClassifyResponse> {

    @Inject
    public ComicClassifyRefreshPresenter(@NonNull ComicClassifyRefreshUseCase refreshUseCase,
                                         @NonNull ComicClassifyLoadMoreUseCase loadMoreUseCase) {
        // Only the second and third base-constructor arguments, the refresh and load-more use
        // cases, are supplied; the first, fourth and fifth are left null.
        super(null, refreshUseCase, loadMoreUseCase, null, null);
    }
}
