/*
 * Supplies an AdFeedBackListenerImpl to the injector by asking ProfileFeedCommonModule for one,
 * using a Context. The injector holds this factory. Each get() resolves a Context from the
 * provider and passes it, with the module, to the static proxy, which rejects a null result.
 */
package com.wellatro.news.profile.client.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is generated for @Provides method.
 *
 * 这个类用来提供广告反馈的回调。
 */
public final class ProfileFeedCommonModule_GetAdFeedbackListenerImplFactory implements Factory<AdFeedBackListenerImpl> {
    private final ProfileFeedCommonModule module;

    /**
     * Queried once per get(), so each listener is built with whatever Context the provider returns
     * at that moment.
     */
    private final Provider<Context> contextProvider;

    public ProfileFeedCommonModule_GetAdFeedbackListenerImplFactory(
            ProfileFeedCommonModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AdFeedBackListenerImpl get() {
        return provideInstance(module, contextProvider);
    }

    public static AdFeedBackListenerImpl provideInstance(
            ProfileFeedCommonModule module, Provider<Context> contextProvider) {
        return proxyGetAdFeedbackListenerImpl(module, contextProvider.get());
    }

    public static ProfileFeedCommonModule_GetAdFeedbackListenerImplFactory create(
            ProfileFeedCommonModule module, Provider<Context> contextProvider) {
        return new ProfileFeedCommonModule_GetAdFeedbackListenerImplFactory(module, contextProvider);
    }

    public static AdFeedBackListenerImpl proxyGetAdFeedbackListenerImpl(
            ProfileFeedCommonModule instance, Context context) {
        // Throws NullPointerException with this message if the module method returns null, so
        // callers of get() never receive null.
        return Preconditions.checkNotNull(
                instance.getAdFeedbackListenerImpl(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
