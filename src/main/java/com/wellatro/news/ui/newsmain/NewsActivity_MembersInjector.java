/*
 * Sets NewsActivity's mRelatedPresenter through Dagger's MembersInjector. injectMembers asks the
 * provider for a presenter on each call and hands it to the static injectMRelatedPresenter, which
 * can also assign the field directly.
 */
package com.wellatro.news.ui.newsmain;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsActivity_MembersInjector implements MembersInjector<NewsActivity> {
  private final Provider<NewsRelatedContract.Presenter> mRelatedPresenterProvider;

  public NewsActivity_MembersInjector(Provider<NewsRelatedContract.Presenter> mRelatedPresenterProvider) {
    this.mRelatedPresenterProvider = mRelatedPresenterProvider;
  }

  public static MembersInjector<NewsActivity> create(Provider<NewsRelatedContract.Presenter> mRelatedPresenterProvider) {
      return new NewsActivity_MembersInjector(mRelatedPresenterProvider);
  }

  @Override
  public void injectMembers(NewsActivity instance) {
    injectMRelatedPresenter(instance, mRelatedPresenterProvider.get());
  }

  public static void injectMRelatedPresenter(NewsActivity instance, NewsRelatedContract.Presenter mRelatedPresenter) {
    instance.mRelatedPresenter = mRelatedPresenter;
  }
}
