/*
 * Dagger factory for NetworkLifecycleModule. create only stores nine providers. Each get resolves
 * all nine through provideInstance and constructs a new module, and that constructor reassigns
 * NetworkLifecycleModule.instance. The factory never caches, so repeated get calls give distinct
 * modules, and the last one built becomes the static instance. newNetworkLifecycleModule skips
 * providers for callers that already hold the values.
 */
package com.wellatro.network;

import com.wellatro.network.error.RequestStatusMonitor;
import com.wellatro.network.error.handler.IApiErrorHandlerFactory;
import com.wellatro.network.error.retry.FailedIpAddressRepository;
import com.wellatro.network.exception.ApiErrorCodeMessageMap;
import com.wellatro.network.exception.NetworkErrorCodeMessageMap;
import com.wellatro.network.exception.ResponseErrorMessageName;
import com.wellatro.network.intercepter.NetworkInterceptor;
import com.wellatro.network.intercepter.NormalInterceptor;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class NetworkLifecycleModule_Factory implements Factory<NetworkLifecycleModule> {
  /**
   * Supplies the base address bound under the ApiServer qualifier; it is resolved on every get,
   * not when the factory is built.
   */
  private final Provider<String> apiServerProvider;

  /**
   * Provider of the multibound set; its contents are copied into the module, so later changes to
   * the provided set do not reach that module.
   */
  private final Provider<Set<NormalInterceptor>> normalInterceptorsProvider;

  private final Provider<Set<NetworkInterceptor>> networkInterceptorsProvider;

  private final Provider<Set<IApiErrorHandlerFactory>> errorHandlerProvider;

  private final Provider<FailedIpAddressRepository> failedIpAddressRepositoryProvider;

  private final Provider<RequestStatusMonitor> requestStatusMonitorProvider;

  private final Provider<ApiErrorCodeMessageMap> apiErrorCodeMessageMapProvider;

  private final Provider<ResponseErrorMessageName> responseErrorMessageNameProvider;

  private final Provider<NetworkErrorCodeMessageMap> networkErrorCodeMessageMapProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public NetworkLifecycleModule_Factory(
      Provider<String> apiServerProvider,
      Provider<Set<NormalInterceptor>> normalInterceptorsProvider,
      Provider<Set<NetworkInterceptor>> networkInterceptorsProvider,
      Provider<Set<IApiErrorHandlerFactory>> errorHandlerProvider,
      Provider<FailedIpAddressRepository> failedIpAddressRepositoryProvider,
      Provider<RequestStatusMonitor> requestStatusMonitorProvider,
      Provider<ApiErrorCodeMessageMap> apiErrorCodeMessageMapProvider,
      Provider<ResponseErrorMessageName> responseErrorMessageNameProvider,
      Provider<NetworkErrorCodeMessageMap> networkErrorCodeMessageMapProvider) {
    this.apiServerProvider = apiServerProvider;
    this.normalInterceptorsProvider = normalInterceptorsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.failedIpAddressRepositoryProvider = failedIpAddressRepositoryProvider;
    this.requestStatusMonitorProvider = requestStatusMonitorProvider;
    this.apiErrorCodeMessageMapProvider = apiErrorCodeMessageMapProvider;
    this.responseErrorMessageNameProvider = responseErrorMessageNameProvider;
    this.networkErrorCodeMessageMapProvider = networkErrorCodeMessageMapProvider;
  }

  /**
   * Gives the same result as calling provideInstance with this factory's stored providers.
   */
  @Override
  public NetworkLifecycleModule get() {
    return provideInstance(
        apiServerProvider,
        normalInterceptorsProvider,
        networkInterceptorsProvider,
        errorHandlerProvider,
        failedIpAddressRepositoryProvider,
        requestStatusMonitorProvider,
        apiErrorCodeMessageMapProvider,
        responseErrorMessageNameProvider,
        networkErrorCodeMessageMapProvider);
  }

  /**
   * Calls each provider's get exactly once, left to right in parameter order, so any side effects
   * of the providers happen in that order. A provider returning null passes null straight to the
   * constructor, and a null set there makes addAll throw NullPointerException.
   */
  public static NetworkLifecycleModule provideInstance(
      Provider<String> apiServerProvider,
      Provider<Set<NormalInterceptor>> normalInterceptorsProvider,
      Provider<Set<NetworkInterceptor>> networkInterceptorsProvider,
      Provider<Set<IApiErrorHandlerFactory>> errorHandlerProvider,
      Provider<FailedIpAddressRepository> failedIpAddressRepositoryProvider,
      Provider<RequestStatusMonitor> requestStatusMonitorProvider,
      Provider<ApiErrorCodeMessageMap> apiErrorCodeMessageMapProvider,
      Provider<ResponseErrorMessageName> responseErrorMessageNameProvider,
      Provider<NetworkErrorCodeMessageMap> networkErrorCodeMessageMapProvider) {
    // Under javax.inject semantics, each provider may hand back a new object or a shared one; this
    // method treats both the same.
    return new NetworkLifecycleModule(
        apiServerProvider.get(),
        normalInterceptorsProvider.get(),
        networkInterceptorsProvider.get(),
        errorHandlerProvider.get(),
        failedIpAddressRepositoryProvider.get(),
        requestStatusMonitorProvider.get(),
        apiErrorCodeMessageMapProvider.get(),
        responseErrorMessageNameProvider.get(),
        networkErrorCodeMessageMapProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; it resolves nothing.
   */
  public static NetworkLifecycleModule_Factory create(
      Provider<String> apiServerProvider,
      Provider<Set<NormalInterceptor>> normalInterceptorsProvider,
      Provider<Set<NetworkInterceptor>> networkInterceptorsProvider,
      Provider<Set<IApiErrorHandlerFactory>> errorHandlerProvider,
      Provider<FailedIpAddressRepository> failedIpAddressRepositoryProvider,
      Provider<RequestStatusMonitor> requestStatusMonitorProvider,
      Provider<ApiErrorCodeMessageMap> apiErrorCodeMessageMapProvider,
      Provider<ResponseErrorMessageName> responseErrorMessageNameProvider,
      Provider<NetworkErrorCodeMessageMap> networkErrorCodeMessageMapProvider) {
    // Each call returns a new factory; two factories built from the same providers still produce
    // separate modules.
    return new NetworkLifecycleModule_Factory(
        apiServerProvider,
        normalInterceptorsProvider,
        networkInterceptorsProvider,
        errorHandlerProvider,
        failedIpAddressRepositoryProvider,
        requestStatusMonitorProvider,
        apiErrorCodeMessageMapProvider,
        responseErrorMessageNameProvider,
        networkErrorCodeMessageMapProvider);
  }

  /**
   * Builds a module from ready values without any providers. Like every construction path here, it
   * still replaces the static instance.
   */
  public static NetworkLifecycleModule newNetworkLifecycleModule(String apiServer,
      Set<NormalInterceptor> normalInterceptors, Set<NetworkInterceptor> networkInterceptors,
      Set<IApiErrorHandlerFactory> errorHandler,
      FailedIpAddressRepository failedIpAddressRepository,
      RequestStatusMonitor requestStatusMonitor, ApiErrorCodeMessageMap apiErrorCodeMessageMap,
      ResponseErrorMessageName responseErrorMessageName,
      NetworkErrorCodeMessageMap networkErrorCodeMessageMap) {
    return new NetworkLifecycleModule(
        apiServer,
        normalInterceptors,
        networkInterceptors,
        errorHandler,
        failedIpAddressRepository,
        requestStatusMonitor,
        apiErrorCodeMessageMap,
        responseErrorMessageName,
        networkErrorCodeMessageMap);
  }
}
