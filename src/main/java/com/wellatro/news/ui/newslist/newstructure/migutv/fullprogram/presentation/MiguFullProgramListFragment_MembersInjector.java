/*
 * Fills the three @Inject fields of MiguFullProgramListFragment from their providers.
 * injectMembers fetches one value from each provider per call and writes it straight into the
 * field, in the order presenter, adapter, list view. The static inject methods let a single field
 * be set without building the injector.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiguFullProgramListFragment_MembersInjector
    implements MembersInjector<MiguFullProgramListFragment> {
  /**
   * Each provider is held as given and is queried only when injectMembers runs, not at
   * construction.
   */
  private final Provider<MiguFullProgramPresenter> presenterProvider;

  private final Provider<INewsAdapter> adapterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  public MiguFullProgramListFragment_MembersInjector(
      Provider<MiguFullProgramPresenter> presenterProvider,
      Provider<INewsAdapter> adapterProvider,
      Provider<INewsListV2> newsListViewProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.newsListViewProvider = newsListViewProvider;
  }

  public static MembersInjector<MiguFullProgramListFragment> create(
      Provider<MiguFullProgramPresenter> presenterProvider,
      Provider<INewsAdapter> adapterProvider,
      Provider<INewsListV2> newsListViewProvider) {
    return new MiguFullProgramListFragment_MembersInjector(
        presenterProvider, adapterProvider, newsListViewProvider);
  }

  @Override
  public void injectMembers(MiguFullProgramListFragment instance) {
    // The calls run in sequence, so if one provider throws, the fields after it are left unset.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectNewsListView(instance, newsListViewProvider.get());
  }

  public static void injectPresenter(
      MiguFullProgramListFragment instance, MiguFullProgramPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(MiguFullProgramListFragment instance, INewsAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectNewsListView(
      MiguFullProgramListFragment instance, INewsListV2 newsListView) {
    instance.newsListView = newsListView;
  }
}
