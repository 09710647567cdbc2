/*
 * Dagger factory for MixNewRecyclerViewAdapter that combines constructor injection with a
 * setter-injected presenter. provideInstance builds the adapter from the related-data and
 * advertisement-report providers, then sets the presenter through
 * NewRecyclerViewAdapter_MembersInjector, and get() runs that sequence once per call.
 * newMixNewRecyclerViewAdapter only runs the constructor step.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdvertisementReport;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter_MembersInjector;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MixNewRecyclerViewAdapter_Factory implements Factory<MixNewRecyclerViewAdapter> {
  private final Provider<ActionHelperRelatedData> relatedDataProvider;

  private final Provider<AdvertisementReport> advertisementReportProvider;

  /**
   * Not passed to the constructor; it is used only after the adapter exists.
   */
  private final Provider<IRefreshPagePresenter<Card>> presenterProvider;

  public MixNewRecyclerViewAdapter_Factory(
      Provider<ActionHelperRelatedData> relatedDataProvider,
      Provider<AdvertisementReport> advertisementReportProvider,
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    this.relatedDataProvider = relatedDataProvider;
    this.advertisementReportProvider = advertisementReportProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MixNewRecyclerViewAdapter get() {
    // Each call returns a new adapter with a freshly resolved presenter.
    return provideInstance(relatedDataProvider, advertisementReportProvider, presenterProvider);
  }

  public static MixNewRecyclerViewAdapter provideInstance(
      Provider<ActionHelperRelatedData> relatedDataProvider,
      Provider<AdvertisementReport> advertisementReportProvider,
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    MixNewRecyclerViewAdapter instance =
        new MixNewRecyclerViewAdapter(relatedDataProvider.get(), advertisementReportProvider.get());
    // The presenter is set after construction through the superclass injector, so the constructor
    // runs without it, and this factory never returns the adapter before the presenter has been
    // set.
    NewRecyclerViewAdapter_MembersInjector.injectSetPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Stores all three providers unresolved, so a missing binding surfaces on the first get().
   */
  public static MixNewRecyclerViewAdapter_Factory create(
      Provider<ActionHelperRelatedData> relatedDataProvider,
      Provider<AdvertisementReport> advertisementReportProvider,
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    return new MixNewRecyclerViewAdapter_Factory(
        relatedDataProvider, advertisementReportProvider, presenterProvider);
  }

  /**
   * Leaves the presenter unset; MixNewRecyclerViewAdapter_MembersInjector supplies it afterwards.
   */
  public static MixNewRecyclerViewAdapter newMixNewRecyclerViewAdapter(
      ActionHelperRelatedData actionHelperRelatedData,
      AdvertisementReport advertisementReport) {
    return new MixNewRecyclerViewAdapter(actionHelperRelatedData, advertisementReport);
  }
}
