/*
 * Builds the vine screen's presenter and its use cases from a view and the launching Intent. The
 * constructor reads four extras once. createPresenter later uses the view and the document id to
 * choose between the VineEmptyPresenter instance and a VineActionPresenter that receives all five
 * use cases. Every use case is built on the injected VineDirectRepository: refresh, load-more and
 * update get both the IO and UI schedulers, while the two ref-count use cases get only the UI
 * scheduler.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import android.content.Intent;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineActionPresenter;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.VineEmptyPresenter;
import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;

/**
 * The module keeps per-launch state and has no no-argument constructor, so Dagger cannot create it
 * itself; an instance built from the view and Intent has to be supplied to the component.
 */
@Module
public class VineTemplateModule {
    private final boolean allowLoadRelated;
    /**
     * This is null when the Intent exists but lacks the key, because getStringExtra returns null
     * for a missing extra, and empty when the Intent itself is null; createPresenter treats both
     * cases as having no document.
     */
    private final String docid;
    private final VineContract.View view;
    private final int fromSource;
    /**
     * Read the same way as docid, but passed to the presenter with no empty or null check, so the
     * presenter may receive null or an empty string.
     */
    private String presetId;

    public VineTemplateModule(VineContract.View view, Intent extra) {
        this.view = view;
        docid = extra != null ? extra.getStringExtra("vine_action_docid") : "";
        // False both for a null Intent and for an Intent that lacks the flag.
        allowLoadRelated = extra != null && extra.getBooleanExtra("vine_action_allow_load_related", false);
        // Falls back to 0 when the Intent is null or the extra is absent.
        fromSource = extra != null ? extra.getIntExtra("vine_from_source", 0) : 0;
        presetId = extra != null ? extra.getStringExtra("deeplink_preset_id") : "";
    }

    @RefreshScope
    @Provides
    public VineContract.Presenter createPresenter(RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> refreshUseCase,
                                                  LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>> loadMoreUseCase,
                                                  IncreaseRefCountUseCase increaseCountUseCase,
                                                  DecreaseRefCountUseCase decreaseCountUseCase,
                                                  FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
        // Example: a non-null view with an Intent carrying vine_action_docid "abc" yields a
        // VineActionPresenter. An Intent without that key leaves docid null, so TextUtils.isEmpty
        // returns true and the empty presenter is returned, and the injected use cases go unused.
        if (view == null || TextUtils.isEmpty(docid)) {
            return VineEmptyPresenter.getInstance();
        } else {
            // The arguments are positional: fromSource sits between the load-more and ref-count
            // use cases, and presetId comes last, so any change to this constructor's parameter
            // order needs a matching change here.
            return new VineActionPresenter(view, docid, allowLoadRelated, refreshUseCase, loadMoreUseCase,
                    fromSource, increaseCountUseCase, decreaseCountUseCase, updateUseCase, presetId);
        }
    }

    @RefreshScope
    @Provides
    public RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> provideRefreshUseCase(VineDirectRepository repository,
                                                                                                @IO Scheduler ioScheduler,
                                                                                                @UI Scheduler uiScheduler) {
        return new RefreshUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>> provideLoadMoreUseCase(VineDirectRepository repository,
                                                                                                  @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new LoadMoreUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideUpdateUseCase(VineDirectRepository repository,
                                                                                             @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository(repository, ioScheduler, uiScheduler);
    }


    @RefreshScope
    @Provides
    public IncreaseRefCountUseCase provideIncreaseRefCountUseCase(VineDirectRepository repository,
                                                                  @UI Scheduler uiScheduler) {
        // The UI scheduler fills both scheduler parameters, so the ref-count use cases never
        // request the IO scheduler.
        return new IncreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public DecreaseRefCountUseCase provideDecreaseRefCountUseCase(VineDirectRepository repository,
                                                                  @UI Scheduler uiScheduler) {
        return new DecreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }

}
