/*
 * Wires the hot-tracking variant of the Vine screen by reading a play card id, a source code and a
 * doc id from the launching Intent. It provides a presenter plus refresh, update and ref-count use
 * cases, all built on a VineHotTrackingRepository. Every binding is RefreshScope, so within one
 * component the presenter and each use case are created once and shared. Unlike the direct module,
 * no load-more use case is provided.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import android.content.Intent;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.VineEmptyPresenter;
import com.wellatro.news.ui.content.video.vine.VineHotTrackingPresenter;
import com.wellatro.news.ui.content.video.vine.data.VineHotTrackingRepository;
import com.wellatro.news.ui.content.video.vine.domain.VineHotTrackingRequest;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public class VineHotTrackingModule {
    /**
     * May be null; createPresenter then returns the shared empty presenter instead of building a
     * real one.
     */
    private VineContract.View view;
    private String playId;
    private int fromSource;
    private String mDocId;

    public VineHotTrackingModule(VineContract.View view, Intent intent) {
        this.view = view;
        // A null intent gives a null play id; an intent without this extra also gives null, since
        // getStringExtra returns null for a missing key.
        playId = intent != null ? intent.getStringExtra("vine_play_card_id") : null;
        // Both a null intent and an intent without this extra give 0.
        fromSource = intent != null ? intent.getIntExtra("vine_from_source", 0) : 0;
        // With a null intent the doc id becomes an empty string, not null, but an intent lacking
        // this extra still yields null from getStringExtra.
        mDocId = intent != null ? intent.getStringExtra("vine_action_docid") : "";
    }


    @RefreshScope
    @Provides
    public VineContract.Presenter createPresenter(RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>> refreshUseCase,
                                                  IncreaseRefCountUseCase increaseRefCountUseCase,
                                                  DecreaseRefCountUseCase decreaseRefCountUseCase,
                                                  FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
        // When no view is present, the shared VineEmptyPresenter instance is returned and none of
        // the use cases is used; otherwise the view, the intent-derived ids and the source are
        // passed along with the use cases.
        return view == null ? VineEmptyPresenter.getInstance() : new VineHotTrackingPresenter(view, null,
                refreshUseCase, mDocId, playId, fromSource, increaseRefCountUseCase, decreaseRefCountUseCase,
                updateUseCase);
    }


    @RefreshScope
    @Provides
    public RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>> provideRefreshUseCase(VineHotTrackingRepository repository,
                                                                                                     @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        // Refresh work takes both the IO and the UI scheduler, unlike the ref-count use cases
        // below.
        return new RefreshUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideUpdateUseCase(VineHotTrackingRepository repository,
                                                                                             @IO Scheduler ioScheduler,
                                                                                             @UI Scheduler uiScheduler) {
        return new FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public IncreaseRefCountUseCase provideIncreaseRefCountUseCase(VineHotTrackingRepository repository,
                                                                  @UI Scheduler uiScheduler) {
        // The UI scheduler fills both scheduler parameters; no IO scheduler is requested for
        // ref-count changes.
        return new IncreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public DecreaseRefCountUseCase provideDecreaseRefCountUseCase(VineHotTrackingRepository repository,
                                                                  @UI Scheduler uiScheduler) {
        // Mirrors the increase binding, again with the UI scheduler passed for both scheduler
        // parameters.
        return new DecreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }
}
