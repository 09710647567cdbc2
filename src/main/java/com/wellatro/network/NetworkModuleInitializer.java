/*
 * Fluent setter layer over NetworkLifecycleModule.instance: each method writes straight into that
 * shared object and returns this singleton for chaining. No state is kept here. Calls therefore
 * need the Dagger-built module to exist first, and settings reach requests only if made before
 * RetrofitCreator builds its cached client and Retrofit.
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

public class NetworkModuleInitializer {

    /**
     * Created eagerly in the static initializer, so getInstance never returns null and needs no
     * locking.
     */
    private static NetworkModuleInitializer instance;

    static {
        instance = new NetworkModuleInitializer();
    }

    public static NetworkModuleInitializer getInstance() {
        return instance;
    }

    /**
     * Read only when the default Retrofit is first created; a later call leaves the cached
     * Retrofit on the old address.
     */
    public NetworkModuleInitializer setApiServer(String apiServer) {
        NetworkLifecycleModule.instance.API_SERVER = apiServer;
        return this;
    }

    /**
     * Uses set semantics, so adding an interceptor equal to one already present does nothing.
     * Interceptors added after the client is built are never wrapped into it.
     */
    public NetworkModuleInitializer addNormalInterceptor(NormalInterceptor interceptor) {
        NetworkLifecycleModule.instance.normalInterceptors.add(interceptor);
        return this;
    }

    public NetworkModuleInitializer addNetworkInterceptor(NetworkInterceptor interceptor) {
        NetworkLifecycleModule.instance.networkInterceptors.add(interceptor);
        return this;
    }

    public NetworkModuleInitializer addErrorHandlerFactory(IApiErrorHandlerFactory errorHandlerFactory) {
        NetworkLifecycleModule.instance.apiErrorHandlers.add(errorHandlerFactory);
        return this;
    }

    /**
     * Replaces the injected object outright; null is stored as given.
     */
    public NetworkModuleInitializer setFailedIpAddressRepository(FailedIpAddressRepository repository) {
        NetworkLifecycleModule.instance.failedIpAddressRepository = repository;
        return this;
    }

    public NetworkModuleInitializer setRequestStatusMonitor(RequestStatusMonitor requestStatusMonitor) {
        NetworkLifecycleModule.instance.requestStatusMonitor = requestStatusMonitor;
        return this;
    }

    public NetworkModuleInitializer setApiErrorCodeMessageMap(ApiErrorCodeMessageMap errorCodeMessageMap) {
        NetworkLifecycleModule.instance.apiErrorCodeMessageMap = errorCodeMessageMap;
        return this;
    }

    public NetworkModuleInitializer setResponseErrorMessageName(ResponseErrorMessageName responseErrorMessageName) {
        NetworkLifecycleModule.instance.responseErrorMessageName = responseErrorMessageName;
        return this;
    }

    public NetworkModuleInitializer setNetworkErrorCodeMessageMap(NetworkErrorCodeMessageMap networkErrorCodeMessageMap) {
        NetworkLifecycleModule.instance.networkErrorCodeMessageMap = networkErrorCodeMessageMap;
        return this;
    }
}
