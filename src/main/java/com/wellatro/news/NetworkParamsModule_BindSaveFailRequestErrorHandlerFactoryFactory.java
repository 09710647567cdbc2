/*
 * Supplies the save-and-retry error handler factory to Dagger. Each get passes through
 * provideInstance to the proxy, which calls the module method and rejects a null result with the
 * given message.
 */
package com.wellatro.news;

import com.wellatro.network.error.handler.IApiErrorHandlerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkParamsModule_BindSaveFailRequestErrorHandlerFactoryFactory implements Factory<IApiErrorHandlerFactory> {
  private static final NetworkParamsModule_BindSaveFailRequestErrorHandlerFactoryFactory INSTANCE = new NetworkParamsModule_BindSaveFailRequestErrorHandlerFactoryFactory();

  @Override
  public IApiErrorHandlerFactory get() {
    return provideInstance();
  }

  public static IApiErrorHandlerFactory provideInstance() {
    return proxyBindSaveFailRequestErrorHandlerFactory();
  }

  public static NetworkParamsModule_BindSaveFailRequestErrorHandlerFactoryFactory create() {
    return INSTANCE;
  }

  public static IApiErrorHandlerFactory proxyBindSaveFailRequestErrorHandlerFactory() {
    // The module builds a new handler factory on every call, so every get returns a distinct
    // object.
    return Preconditions.checkNotNull(NetworkParamsModule.bindSaveFailRequestErrorHandlerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
