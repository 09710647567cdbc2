/*
 * Dagger factory for the list's layout manager. get() takes the context from its provider and
 * calls the module's static provider, which returns a three-column staggered grid.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TalkFeedNewsListDeclarations_ProvideLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final Provider<Context> contextProvider;

  public TalkFeedNewsListDeclarations_ProvideLayoutManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return provideInstance(contextProvider);
  }

  public static RecyclerView.LayoutManager provideInstance(Provider<Context> contextProvider) {
    return proxyProvideLayoutManager(contextProvider.get());
  }

  public static TalkFeedNewsListDeclarations_ProvideLayoutManagerFactory create(Provider<Context> contextProvider) {
    return new TalkFeedNewsListDeclarations_ProvideLayoutManagerFactory(contextProvider);
  }

  public static RecyclerView.LayoutManager proxyProvideLayoutManager(Context context) {
    // Unlike the decoration and animator factories, this one enforces a non-null result, because
    // the layout manager binding is not marked @Nullable; a null would throw a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(TalkFeedNewsListDeclarations.provideLayoutManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
