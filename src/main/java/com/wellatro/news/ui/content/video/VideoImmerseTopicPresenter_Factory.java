/*
 * Builds VideoImmerseTopicPresenter instances for Dagger from eight injected providers. The
 * constructor only stores the providers. Each get() call goes through provideInstance, which pulls
 * a value from every provider and calls the presenter constructor, so a new presenter is made each
 * time. create is the static way to build the factory, and newVideoImmerseTopicPresenter builds a
 * presenter directly from plain values without providers. One String provider serves both the
 * title and the preset id.
 */
package com.wellatro.news.ui.content.video;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.domain.VideoImmerseRequest;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoImmerseTopicPresenter_Factory
        implements Factory<VideoImmerseTopicPresenter> {
    private final Provider<VideoImmerseContract.View> viewProvider;

    /**
     * Its Integer is unboxed into the int fromType parameter, so a null value throws
     * NullPointerException.
     */
    private final Provider<Integer> fromTypeProvider;

    private final Provider<RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>>
            refreshUseCaseProvider;

    private final Provider<LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>>
            loadMoreUseCaseProvider;

    private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private final Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository>
            updateUseCaseProvider;

    /**
     * This is the only String provider. provideInstance reads it twice, once for the title and
     * once for the preset id.
     */
    private final Provider<String> presetIdAndTitleProvider;

    /**
     * Stores the providers without calling any of them, so no values are read until get().
     */
    public VideoImmerseTopicPresenter_Factory(
            Provider<VideoImmerseContract.View> viewProvider,
            Provider<Integer> fromTypeProvider,
            Provider<RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>>
                    refreshUseCaseProvider,
            Provider<LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>>
                    loadMoreUseCaseProvider,
            Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
            Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
            Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository>
                    updateUseCaseProvider,
            Provider<String> presetIdAndTitleProvider) {
        // Assignment order mirrors the parameter order, and each field is final, so the providers
        // cannot be swapped after construction.
        this.viewProvider = viewProvider;
        this.fromTypeProvider = fromTypeProvider;
        this.refreshUseCaseProvider = refreshUseCaseProvider;
        this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
        this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
        this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
        this.updateUseCaseProvider = updateUseCaseProvider;
        this.presetIdAndTitleProvider = presetIdAndTitleProvider;
    }

    /**
     * Each call builds a new presenter, and nothing is cached between calls.
     */
    @Override
    public VideoImmerseTopicPresenter get() {
        // Passes the stored providers rather than their values, so provideInstance decides when
        // each one is read.
        return provideInstance(
                viewProvider,
                fromTypeProvider,
                refreshUseCaseProvider,
                loadMoreUseCaseProvider,
                increaseRefCountUseCaseProvider,
                decreaseRefCountUseCaseProvider,
                updateUseCaseProvider,
                presetIdAndTitleProvider);
    }

    /**
     * Calls get() on each provider in argument order, since Java evaluates arguments left to
     * right. presetIdAndTitleProvider is read twice: the first value becomes the title and the
     * second the preset id. If that provider returns the same value each time, both parameters get
     * the same string.
     */
    public static VideoImmerseTopicPresenter provideInstance(
            Provider<VideoImmerseContract.View> viewProvider,
            Provider<Integer> fromTypeProvider,
            Provider<RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>>
                    refreshUseCaseProvider,
            Provider<LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>>
                    loadMoreUseCaseProvider,
            Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
            Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
            Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository>
                    updateUseCaseProvider,
            Provider<String> presetIdAndTitleProvider) {
        // Provider values go straight into the constructor, which passes them to the parent and
        // stores the title.
        return new VideoImmerseTopicPresenter(
                viewProvider.get(),
                fromTypeProvider.get(),
                refreshUseCaseProvider.get(),
                loadMoreUseCaseProvider.get(),
                increaseRefCountUseCaseProvider.get(),
                decreaseRefCountUseCaseProvider.get(),
                updateUseCaseProvider.get(),
                presetIdAndTitleProvider.get(),
                presetIdAndTitleProvider.get());
    }

    /**
     * Static entry point that wraps the providers in a new factory without reading any of them.
     */
    public static VideoImmerseTopicPresenter_Factory create(
            Provider<VideoImmerseContract.View> viewProvider,
            Provider<Integer> fromTypeProvider,
            Provider<RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>>
                    refreshUseCaseProvider,
            Provider<LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>>
                    loadMoreUseCaseProvider,
            Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
            Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
            Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository>
                    updateUseCaseProvider,
            Provider<String> presetIdAndTitleProvider) {
        return new VideoImmerseTopicPresenter_Factory(
                viewProvider,
                fromTypeProvider,
                refreshUseCaseProvider,
                loadMoreUseCaseProvider,
                increaseRefCountUseCaseProvider,
                decreaseRefCountUseCaseProvider,
                updateUseCaseProvider,
                presetIdAndTitleProvider);
    }

    /**
     * Unlike provideInstance, title and presetId are separate arguments here, so the caller can
     * pass different strings.
     */
    public static VideoImmerseTopicPresenter newVideoImmerseTopicPresenter(
            VideoImmerseContract.View videoView,
            int fromType,
            RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> refreshUseCase,
            LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> loadMoreUseCase,
            IncreaseRefCountUseCase increaseRefCountUseCase,
            DecreaseRefCountUseCase decreaseRefCountUseCase,
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase,
            String title,
            String presetId) {
        return new VideoImmerseTopicPresenter(
                videoView,
                fromType,
                refreshUseCase,
                loadMoreUseCase,
                increaseRefCountUseCase,
                decreaseRefCountUseCase,
                updateUseCase,
                title,
                presetId);
    }
}
