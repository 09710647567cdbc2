/*
 * Dagger factory that builds SaveFailRequestErrorHandlerFactory from providers of the retry config
 * and the executor service. It holds the providers rather than their values, so each get asks both
 * providers again and builds a new instance. Whether those calls return the same config and
 * executor depends on how the providers are scoped. create wraps the providers in a factory, and
 * newSaveFailRequestErrorHandlerFactory builds an instance directly from values the caller already
 * has.
 */
package com.wellatro.network.error.handler;

import com.wellatro.network.error.retry.FileRequestSaveAndRetryManager;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class SaveFailRequestErrorHandlerFactory_Factory
    implements Factory<SaveFailRequestErrorHandlerFactory> {
  private final Provider<FileRequestSaveAndRetryManager.FileRequestSaveAndRetryConfig> configProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  public SaveFailRequestErrorHandlerFactory_Factory(
      Provider<FileRequestSaveAndRetryManager.FileRequestSaveAndRetryConfig> configProvider,
      Provider<ExecutorService> executorServiceProvider) {
    this.configProvider = configProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public SaveFailRequestErrorHandlerFactory get() {
    return provideInstance(configProvider, executorServiceProvider);
  }

  public static SaveFailRequestErrorHandlerFactory provideInstance(
      Provider<FileRequestSaveAndRetryManager.FileRequestSaveAndRetryConfig> configProvider,
      Provider<ExecutorService> executorServiceProvider) {
    // Both providers are resolved in the constructor's argument order, the config first and the
    // executor second.
    return new SaveFailRequestErrorHandlerFactory(configProvider.get(), executorServiceProvider.get());
  }

  public static SaveFailRequestErrorHandlerFactory_Factory create(
      Provider<FileRequestSaveAndRetryManager.FileRequestSaveAndRetryConfig> configProvider,
      Provider<ExecutorService> executorServiceProvider) {
    return new SaveFailRequestErrorHandlerFactory_Factory(configProvider, executorServiceProvider);
  }

  /**
   * Skips the providers for callers that already hold both dependencies.
   */
  public static SaveFailRequestErrorHandlerFactory newSaveFailRequestErrorHandlerFactory(
      FileRequestSaveAndRetryManager.FileRequestSaveAndRetryConfig config, ExecutorService executorService) {
    return new SaveFailRequestErrorHandlerFactory(config, executorService);
  }
}
