/*
 * Holds the view and values read from the launching Intent, and supplies the presenter, the
 * profile repository and the refresh use case to VineProfileComponent. The use case is built over
 * the repository from VineProfileRepositoryFactory, and the presenter is built over that use case.
 * Each binding is @RefreshScope, so one component instance reuses a single one of each.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import android.content.Intent;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.client.inject.VineProfileRepositoryFactory;
import com.wellatro.news.profile.data.source.VineWrapper;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.VineEmptyPresenter;
import com.wellatro.news.ui.content.video.vine.VineProfilePresenter;
import com.wellatro.news.ui.content.video.vine.domain.VineResponse;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public class VineProfileModule {
    private final VineContract.View view;
    private final String utk;
    private final String playId;
    private final int fromSource;

    /**
     * A null intent yields empty ids and a source of 0. With a non-null intent, a missing string
     * extra comes back as null from getStringExtra and a missing int extra comes back as 0.
     */
    public VineProfileModule(VineContract.View view, Intent intent) {
        this.view = view;
        this.playId = intent != null? intent.getStringExtra("vine_play_card_id") : "";
        this.utk = intent != null? intent.getStringExtra("profile_utk") : "";
        this.fromSource = intent != null? intent.getIntExtra("vine_from_source", 0) : 0;
    }

    @RefreshScope
    @Provides
    public VineContract.Presenter createPresenter(RefreshUseCase<Card, RefreshRequest, VineResponse> refreshUseCase) {
        // A null view gets the presenter returned by VineEmptyPresenter.getInstance() instead, and
        // refreshUseCase goes unused.
        if (view == null) {
            return VineEmptyPresenter.getInstance();
        }
        return new VineProfilePresenter(view, playId, fromSource, refreshUseCase);
    }

    @RefreshScope
    @Provides
    public VineWrapper provideVineProfileRepository(VineProfileRepositoryFactory factory) {
        return factory.get(utk);
    }

    @RefreshScope
    @Provides
    public RefreshUseCase<Card, RefreshRequest, VineResponse> provideRefreshUseCase(VineWrapper repository, @IO Scheduler bgScheduler, @UI Scheduler postExecutionScheduler) {
        return new RefreshUseCase<>(repository, bgScheduler, postExecutionScheduler);
    }
}
