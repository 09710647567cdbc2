/*
 * Supplies the profile presenter to Dagger by resolving the refresh use case and passing it to
 * VineProfileModule.createPresenter. get() runs through provideInstance to proxyCreatePresenter,
 * and a null presenter from the module becomes a NullPointerException.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.domain.VineResponse;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VineProfileModule_CreatePresenterFactory implements Factory<VineContract.Presenter> {
    private final VineProfileModule module;

    /**
     * Provides the RefreshUseCase over Card, RefreshRequest and VineResponse; it is resolved even
     * when the module's view is null.
     */
    private final Provider<RefreshUseCase<Card, RefreshRequest, VineResponse>> refreshUseCaseProvider;

    public VineProfileModule_CreatePresenterFactory(VineProfileModule module, Provider<RefreshUseCase<Card, RefreshRequest, VineResponse>> refreshUseCaseProvider) {
        this.module = module;
        this.refreshUseCaseProvider = refreshUseCaseProvider;
    }

    @Override
    public VineContract.Presenter get() {
        return provideInstance(module, refreshUseCaseProvider);
    }

    public static VineContract.Presenter provideInstance(VineProfileModule module, Provider<RefreshUseCase<Card, RefreshRequest, VineResponse>> refreshUseCaseProvider) {
        // Resolves the use case on each call; reuse comes only from the provider's scope.
        return proxyCreatePresenter(module, refreshUseCaseProvider.get());
    }

    public static VineProfileModule_CreatePresenterFactory create(VineProfileModule module, Provider<RefreshUseCase<Card, RefreshRequest, VineResponse>> refreshUseCaseProvider) {
        return new VineProfileModule_CreatePresenterFactory(module, refreshUseCaseProvider);
    }

    public static VineContract.Presenter proxyCreatePresenter(VineProfileModule instance, RefreshUseCase<Card, RefreshRequest, VineResponse> refreshUseCase) {
        // The module's empty-presenter branch still returns a non-null object, so only an actual
        // null result fails this check.
        return Preconditions.checkNotNull(instance.createPresenter(refreshUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
