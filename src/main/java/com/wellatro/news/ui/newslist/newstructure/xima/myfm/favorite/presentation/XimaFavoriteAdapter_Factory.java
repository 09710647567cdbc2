/*
 * Builds XimaFavoriteAdapter instances from three providers: context, presenter and media report
 * element. The factory keeps the providers, and get passes them to provideInstance, which reads
 * each one and calls the package-private constructor. create wraps the providers in a new factory.
 * newXimaFavoriteAdapter calls the constructor directly with values the caller already has.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaFavoriteAdapter_Factory implements Factory<XimaFavoriteAdapter> {
    private final Provider<Context> contextProvider;

    private final Provider<XimaFavoritePresenter> ximaFavoritePresenterProvider;

    private final Provider<MediaReportElement> mediaReportElementProvider;

    public XimaFavoriteAdapter_Factory(
            Provider<Context> contextProvider,
            Provider<XimaFavoritePresenter> ximaFavoritePresenterProvider,
            Provider<MediaReportElement> mediaReportElementProvider) {
        this.contextProvider = contextProvider;
        this.ximaFavoritePresenterProvider = ximaFavoritePresenterProvider;
        this.mediaReportElementProvider = mediaReportElementProvider;
    }

    /**
     * Each call reads every provider again, so a new adapter is built per call unless a provider
     * returns the same objects.
     */
    @Override
    public XimaFavoriteAdapter get() {
        return provideInstance(
                contextProvider, ximaFavoritePresenterProvider, mediaReportElementProvider);
    }

    /**
     * The provider values are passed in constructor order: context, presenter, report element.
     */
    public static XimaFavoriteAdapter provideInstance(
            Provider<Context> contextProvider,
            Provider<XimaFavoritePresenter> ximaFavoritePresenterProvider,
            Provider<MediaReportElement> mediaReportElementProvider) {
        return new XimaFavoriteAdapter(
                contextProvider.get(),
                ximaFavoritePresenterProvider.get(),
                mediaReportElementProvider.get());
    }

    public static XimaFavoriteAdapter_Factory create(
            Provider<Context> contextProvider,
            Provider<XimaFavoritePresenter> ximaFavoritePresenterProvider,
            Provider<MediaReportElement> mediaReportElementProvider) {
        return new XimaFavoriteAdapter_Factory(
                contextProvider, ximaFavoritePresenterProvider, mediaReportElementProvider);
    }

    /**
     * Skips the providers and builds the adapter straight from ready values.
     */
    public static XimaFavoriteAdapter newXimaFavoriteAdapter(
            Context context,
            XimaFavoritePresenter ximaFavoritePresenter,
            MediaReportElement mediaReportElement) {
        return new XimaFavoriteAdapter(context, ximaFavoritePresenter, mediaReportElement);
    }
}
