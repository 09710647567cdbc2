/*
 * Fills the two injected fields of a UGCActivity from Dagger providers. injectMembers takes one
 * value from each provider and writes it straight into the activity's package-private fields. The
 * static helpers let each field be set on its own.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UGCActivity_MembersInjector implements MembersInjector<UGCActivity> {
  private final Provider<UGCPresenter> mUGCPresenterProvider;

  private final Provider<UGCAdapter> ugcAdapterProvider;

  public UGCActivity_MembersInjector(
      Provider<UGCPresenter> mUGCPresenterProvider, Provider<UGCAdapter> ugcAdapterProvider) {
    this.mUGCPresenterProvider = mUGCPresenterProvider;
    this.ugcAdapterProvider = ugcAdapterProvider;
  }

  public static MembersInjector<UGCActivity> create(
      Provider<UGCPresenter> mUGCPresenterProvider, Provider<UGCAdapter> ugcAdapterProvider) {
    return new UGCActivity_MembersInjector(mUGCPresenterProvider, ugcAdapterProvider);
  }

  @Override
  public void injectMembers(UGCActivity instance) {
    // The presenter is fetched and assigned before the adapter. Each call takes a fresh get() from
    // both providers.
    injectMUGCPresenter(instance, mUGCPresenterProvider.get());
    injectUgcAdapter(instance, ugcAdapterProvider.get());
  }

  public static void injectMUGCPresenter(UGCActivity instance, UGCPresenter mUGCPresenter) {
    instance.mUGCPresenter = mUGCPresenter;
  }

  public static void injectUgcAdapter(UGCActivity instance, UGCAdapter ugcAdapter) {
    instance.ugcAdapter = ugcAdapter;
  }
}
