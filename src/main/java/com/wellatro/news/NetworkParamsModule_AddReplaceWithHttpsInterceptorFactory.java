/*
 * Supplies ReplaceWithHttpsInterceptor from NetworkParamsModule to Dagger. get, provideInstance
 * and the proxy method each forward in turn to the module's static method, and a non-null check
 * throws with the given message if that method returns null.
 */
package com.wellatro.news;

import com.wellatro.network.intercepter.NormalInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkParamsModule_AddReplaceWithHttpsInterceptorFactory implements Factory<NormalInterceptor> {
  /**
   * One stateless instance is shared, and create hands it out.
   */
  private static final NetworkParamsModule_AddReplaceWithHttpsInterceptorFactory INSTANCE = new NetworkParamsModule_AddReplaceWithHttpsInterceptorFactory();

  @Override
  public NormalInterceptor get() {
    return provideInstance();
  }

  public static NormalInterceptor provideInstance() {
    return proxyAddReplaceWithHttpsInterceptor();
  }

  public static NetworkParamsModule_AddReplaceWithHttpsInterceptorFactory create() {
    return INSTANCE;
  }

  public static NormalInterceptor proxyAddReplaceWithHttpsInterceptor() {
    return Preconditions.checkNotNull(NetworkParamsModule.addReplaceWithHttpsInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
