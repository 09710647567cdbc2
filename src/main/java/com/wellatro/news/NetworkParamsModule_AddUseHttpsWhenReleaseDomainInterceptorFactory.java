/*
 * Supplies UseHttpsWhenReleaseDomainInterceptor to Dagger by passing get through provideInstance
 * to the proxy, which calls the module method and throws with the given message if it returns
 * null.
 */
package com.wellatro.news;

import com.wellatro.network.intercepter.NormalInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkParamsModule_AddUseHttpsWhenReleaseDomainInterceptorFactory implements Factory<NormalInterceptor> {
  /**
   * The factory holds no state, so create returns this single shared instance.
   */
  private static final NetworkParamsModule_AddUseHttpsWhenReleaseDomainInterceptorFactory INSTANCE = new NetworkParamsModule_AddUseHttpsWhenReleaseDomainInterceptorFactory();

  @Override
  public NormalInterceptor get() {
    return provideInstance();
  }

  public static NormalInterceptor provideInstance() {
    return proxyAddUseHttpsWhenReleaseDomainInterceptor();
  }

  public static NetworkParamsModule_AddUseHttpsWhenReleaseDomainInterceptorFactory create() {
    return INSTANCE;
  }

  public static NormalInterceptor proxyAddUseHttpsWhenReleaseDomainInterceptor() {
    return Preconditions.checkNotNull(NetworkParamsModule.addUseHttpsWhenReleaseDomainInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
