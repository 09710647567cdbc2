/*
 * Factory that gets the lifecycle owner from a UGCModule on every get call. get, provideInstance
 * and the proxy method all end in the module's provider, and nothing is cached here.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.inject;

import android.arch.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UGCModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final UGCModule module;

  public UGCModule_ProvideLifecycleOwnerFactory(UGCModule module) {
    this.module = module;
  }

  @Override
  public LifecycleOwner get() {
    return provideInstance(module);
  }

  public static LifecycleOwner provideInstance(UGCModule module) {
    return proxyProvideLifecycleOwner(module);
  }

  public static UGCModule_ProvideLifecycleOwnerFactory create(UGCModule module) {
    return new UGCModule_ProvideLifecycleOwnerFactory(module);
  }

  public static LifecycleOwner proxyProvideLifecycleOwner(UGCModule instance) {
    // A null result fails fast with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
