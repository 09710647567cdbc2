/*
 * Builds NewRecyclerViewAdapter instances for Dagger, taking the two constructor arguments and the
 * presenter from separate Providers. The presenter is not passed to the constructor; it is set
 * afterwards through NewRecyclerViewAdapter_MembersInjector.injectSetPresenter. get delegates to
 * the static provideInstance, create wraps three providers in a new factory, and
 * newNewRecyclerViewAdapter builds an adapter with no presenter.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewRecyclerViewAdapter_Factory implements Factory<NewRecyclerViewAdapter> {
  private final Provider<ActionHelperRelatedData> relatedDataProvider;

  private final Provider<AdvertisementReport> advertisementReportProvider;

  private final Provider<IRefreshPagePresenter<Card>> presenterProvider;

  public NewRecyclerViewAdapter_Factory(Provider<ActionHelperRelatedData> relatedDataProvider,
      Provider<AdvertisementReport> advertisementReportProvider,
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    this.relatedDataProvider = relatedDataProvider;
    this.advertisementReportProvider = advertisementReportProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public NewRecyclerViewAdapter get() {
    return provideInstance(
        relatedDataProvider, advertisementReportProvider, presenterProvider);
  }

  /**
   * Each call asks every provider for a value, so whether adapters share dependencies depends on
   * the providers passed in. The presenter is injected only after the constructor returns, so the
   * constructor cannot see it.
   */
  public static NewRecyclerViewAdapter provideInstance(
      Provider<ActionHelperRelatedData> relatedDataProvider,
      Provider<AdvertisementReport> advertisementReportProvider,
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    NewRecyclerViewAdapter instance =
        new NewRecyclerViewAdapter(
            relatedDataProvider.get(), advertisementReportProvider.get());
    NewRecyclerViewAdapter_MembersInjector.injectSetPresenter(
        instance, presenterProvider.get());
    return instance;
  }

  public static NewRecyclerViewAdapter_Factory create(
      Provider<ActionHelperRelatedData> relatedDataProvider,
      Provider<AdvertisementReport> advertisementReportProvider,
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    return new NewRecyclerViewAdapter_Factory(
        relatedDataProvider, advertisementReportProvider, presenterProvider);
  }

  /**
   * Leaves the presenter unset, so a caller using this must call setPresenter itself.
   */
  public static NewRecyclerViewAdapter newNewRecyclerViewAdapter(
      ActionHelperRelatedData relatedData, AdvertisementReport advertisementReport) {
    return new NewRecyclerViewAdapter(relatedData, advertisementReport);
  }
}
