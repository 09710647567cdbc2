/*
 * Dagger factory for the nullable item decoration. get() takes the context from its provider and
 * passes it to the module's static provider, which builds the decoration from a dimension
 * resource.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalkFeedNewsListDeclarations_ProvideItemDecorationFactory implements Factory<RecyclerView.ItemDecoration> {
  private final Provider<Context> contextProvider;

  public TalkFeedNewsListDeclarations_ProvideItemDecorationFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Nullable
  @Override
  public RecyclerView.ItemDecoration get() {
    return provideInstance(contextProvider);
  }

  @Nullable
  public static RecyclerView.ItemDecoration provideInstance(Provider<Context> contextProvider) {
    // The context is fetched again on each get(). The result is not null-checked, because the
    // binding is @Nullable.
    return proxyProvideItemDecoration(contextProvider.get());
  }

  public static TalkFeedNewsListDeclarations_ProvideItemDecorationFactory create(Provider<Context> contextProvider) {
    return new TalkFeedNewsListDeclarations_ProvideItemDecorationFactory(contextProvider);
  }

  @Nullable
  public static RecyclerView.ItemDecoration proxyProvideItemDecoration(Context context) {
    return TalkFeedNewsListDeclarations.provideItemDecoration(context);
  }
}
