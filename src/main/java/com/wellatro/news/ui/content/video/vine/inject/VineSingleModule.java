/*
 * Builds the presenter and use cases for single Vine playback. The constructor takes the view and
 * reads a cover list, play card id and source value from the launching Intent; the cover list
 * comes from VineDataCache by position. createPresenter returns an empty presenter or a
 * VineSinglePresenter wired with refresh, update and ref-count use cases, which the other
 * providers build on VineDirectRepository and the injected schedulers.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import android.content.Intent;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.VineDataCache;
import com.wellatro.news.ui.content.video.vine.VineEmptyPresenter;
import com.wellatro.news.ui.content.video.vine.VineSinglePresenter;
import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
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

import java.util.List;

@dagger.Module
public class VineSingleModule {
    /**
     * These values are set once in the constructor, and createPresenter reads them later.
     */
    private final VineContract.View view;
    private final List<Card> coverList;
    private final String playId;
    private final int fromSource;

    /**
     * If the intent is null, coverList and playId are null and fromSource is 0.
     */
    public VineSingleModule(VineContract.View view, Intent intent) {
        this.view = view;
        int pos = -1;
        if (intent != null) {
            pos = intent.getIntExtra("vine_related_data", -1);
        }
        // Only a position above zero reaches the cache, so both the -1 default and an explicit 0
        // leave coverList null. For example, an extra of 3 reads entry 3 through getAndClear, and
        // a null entry there also gives null.
        if (pos > 0) {
            VineDataCache.Data data = VineDataCache.getInstance().getAndClear(pos);
            if (data != null) {
                this.coverList = data.coverList;
            } else {
                this.coverList = null;
            }
        } else {
            this.coverList = null;
        }
        this.playId = intent != null ? intent.getStringExtra("vine_play_card_id") : null;
        this.fromSource = intent != null ? intent.getIntExtra("vine_from_source", 0) : 0;
    }

    @RefreshScope
    @Provides
    public VineContract.Presenter createPresenter(RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> refreshUseCase,
                                                  IncreaseRefCountUseCase increaseRefCountUseCase,
                                                  DecreaseRefCountUseCase decreaseRefCountUseCase,
                                                  FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase){
        // A missing view or cover list returns the empty presenter, and the injected use cases are
        // then unused. Otherwise every captured value goes to VineSinglePresenter, including a
        // playId that may be null.
        if (view == null || coverList == null) {
            return VineEmptyPresenter.getInstance();
        } else {
            return new VineSinglePresenter(view, coverList, playId, refreshUseCase, fromSource, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase);
        }
    }

    @RefreshScope
    @Provides
    public RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> provideRefreshUseCase(VineDirectRepository repository, @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new RefreshUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideUpdateUseCase(VineDirectRepository repository, @IO Scheduler ioScheduler, @UI Scheduler uiScheduler){
        return new FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public IncreaseRefCountUseCase provideIncreaseRefCountUseCase(VineDirectRepository repository, @UI Scheduler uiScheduler){
        return new IncreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public DecreaseRefCountUseCase provideDecreaseRefCountUseCase(VineDirectRepository repository, @UI Scheduler uiScheduler){
        return new DecreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }
}
