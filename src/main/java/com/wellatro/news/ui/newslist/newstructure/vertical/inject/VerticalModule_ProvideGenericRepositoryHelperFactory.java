/*
 * Adapts VerticalModule.provideGenericRepositoryHelper to Dagger's Factory interface. get
 * delegates to the static provideInstance, which reaches the module through
 * proxyProvideGenericRepositoryHelper. The factory itself caches nothing, so each get yields a new
 * helper; DaggerVerticalComponent wraps it in DoubleCheck to keep one helper per component.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerticalModule_ProvideGenericRepositoryHelperFactory implements Factory<GenericCardRepositoryHelper> {
  private final VerticalModule module;

  public VerticalModule_ProvideGenericRepositoryHelperFactory(VerticalModule module) {  
    this.module = module;
  }

  @Override
  public GenericCardRepositoryHelper get() {  
    return provideInstance(module);
  }

  public static GenericCardRepositoryHelper provideInstance(VerticalModule module) {  
    return proxyProvideGenericRepositoryHelper(module);
  }

  public static VerticalModule_ProvideGenericRepositoryHelperFactory create(VerticalModule module) {  
    return new VerticalModule_ProvideGenericRepositoryHelperFactory(module);
  }

  /**
   * If the module returns null, this throws NullPointerException with the given message instead of
   * passing null to consumers.
   */
  public static GenericCardRepositoryHelper proxyProvideGenericRepositoryHelper(VerticalModule instance) {  
    return Preconditions.checkNotNull(instance.provideGenericRepositoryHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
