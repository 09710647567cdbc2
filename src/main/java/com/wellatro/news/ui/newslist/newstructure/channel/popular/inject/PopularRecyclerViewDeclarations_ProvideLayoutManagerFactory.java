/*
 * Factory for the RecyclerView layout manager. Its get() resolves a Context and calls the module's
 * static provider, which builds a new manager each time.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopularRecyclerViewDeclarations_ProvideLayoutManagerFactory
  implements Factory<RecyclerView.LayoutManager>
{
  /**
   * Only stored at construction; the Context itself is fetched on every get().
   */
  private final Provider<Context> contextProvider;
  
  public PopularRecyclerViewDeclarations_ProvideLayoutManagerFactory(Provider<Context> contextProvider)
  {
    this.contextProvider = contextProvider;
  }
  
  @Override
  public RecyclerView.LayoutManager get()
  {
    return provideInstance(contextProvider);
  }
  
  public static RecyclerView.LayoutManager provideInstance(Provider<Context> contextProvider)
  {
    return proxyProvideLayoutManager(contextProvider.get());
  }
  
  public static PopularRecyclerViewDeclarations_ProvideLayoutManagerFactory create(Provider<Context> contextProvider)
  {
    return new PopularRecyclerViewDeclarations_ProvideLayoutManagerFactory(contextProvider);
  }
  
  public static RecyclerView.LayoutManager proxyProvideLayoutManager(Context context)
  {
    // The provider method is not @Nullable, so a null manager would throw NullPointerException
    // with this message. Here it is always the freshly built instance.
    return Preconditions.checkNotNull(PopularRecyclerViewDeclarations.provideLayoutManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
