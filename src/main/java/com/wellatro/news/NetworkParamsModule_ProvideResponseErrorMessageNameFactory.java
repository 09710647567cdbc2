/*
 * Supplies ResponseErrorMessageName to Dagger by calling the static
 * NetworkParamsModule.provideResponseErrorMessageName. get, provideInstance and the proxy all lead
 * to that call, so each request gets whatever the module returns then.
 */
package com.wellatro.news;

import com.wellatro.network.exception.ResponseErrorMessageName;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkParamsModule_ProvideResponseErrorMessageNameFactory implements Factory<ResponseErrorMessageName> {
  private static final NetworkParamsModule_ProvideResponseErrorMessageNameFactory INSTANCE = new NetworkParamsModule_ProvideResponseErrorMessageNameFactory();

  @Override
  public ResponseErrorMessageName get() {
    return provideInstance();
  }

  public static ResponseErrorMessageName provideInstance() {
    return proxyProvideResponseErrorMessageName();
  }

  public static NetworkParamsModule_ProvideResponseErrorMessageNameFactory create() {
    // Returns the one stateless shared instance, never a new one.
    return INSTANCE;
  }

  public static ResponseErrorMessageName proxyProvideResponseErrorMessageName() {
    // The module must not return null; if it does, checkNotNull throws with this message.
    return Preconditions.checkNotNull(NetworkParamsModule.provideResponseErrorMessageName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
