/*
 * Dagger-built holder of the network layer's configuration: the base server address, three sets
 * for interceptors and error-handler factories, and the error repository, monitor and message
 * maps. Its constructor stores the object in the static instance field. NetworkModuleInitializer
 * then mutates that object, and RetrofitCreator reads it when it first builds the shared client
 * and Retrofit. The module must therefore be constructed before either is used, and changes made
 * after that first build do not reach the already-built client. It reports the
 * MAIN_PROCESS_ONLY_SYNC_INIT strategy to its framework.
 */
package com.wellatro.network;

import android.annotation.SuppressLint;

import com.wellatro.beehive.AbstractLifecycleModule;
import com.wellatro.beehive.ModuleInitStrategy;
import com.wellatro.network.annotations.ApiServer;
import com.wellatro.network.error.RequestStatusMonitor;
import com.wellatro.network.error.handler.IApiErrorHandlerFactory;
import com.wellatro.network.error.retry.FailedIpAddressRepository;
import com.wellatro.network.exception.ApiErrorCodeMessageMap;
import com.wellatro.network.exception.NetworkErrorCodeMessageMap;
import com.wellatro.network.exception.ResponseErrorMessageName;
import com.wellatro.network.intercepter.NetworkInterceptor;
import com.wellatro.network.intercepter.NormalInterceptor;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class NetworkLifecycleModule extends AbstractLifecycleModule {

    /**
     * 正常请求使用的服务器
     */
    public String API_SERVER;

    /**
     * 普通的请求的拦截器
     */
    public final Set<NormalInterceptor> normalInterceptors = new HashSet<>();

    /**
     * 网络请求的拦截器
     */
    public final Set<NetworkInterceptor> networkInterceptors = new HashSet<>();

    /**
     * 接口错误处理者工厂
     */
    public final Set<IApiErrorHandlerFactory> apiErrorHandlers = new HashSet<>();


    /**
     * 处理网络请求失败的 host
     */
    public FailedIpAddressRepository failedIpAddressRepository;

    /**
     * 数据加载情况统计
     */
    public RequestStatusMonitor requestStatusMonitor;

    /**
     * 接口错误码-消息映射表
     */
    public ApiErrorCodeMessageMap apiErrorCodeMessageMap;

    /**
     * 接口错误名称
     */
    public ResponseErrorMessageName responseErrorMessageName;

    /**
     * 网络请求错误码-消息映射表
     */
    public NetworkErrorCodeMessageMap networkErrorCodeMessageMap;

    /**
     * Every static access in NetworkModuleInitializer and RetrofitCreator dereferences this field,
     * so using them before Dagger constructs the module throws NullPointerException.
     */
    @SuppressLint("StaticFieldLeak")
    public static NetworkLifecycleModule instance;

    /**
     * Injected sets are copied into this object's own HashSets, so later add calls change only
     * these copies and not Dagger's sets; equal elements collapse to one.
     */
    @Inject
    public NetworkLifecycleModule(@ApiServer String apiServer,
                                  Set<NormalInterceptor> normalInterceptors,
                                  Set<NetworkInterceptor> networkInterceptors,
                                  Set<IApiErrorHandlerFactory> errorHandler,
                                  FailedIpAddressRepository failedIpAddressRepository,
                                  RequestStatusMonitor requestStatusMonitor,
                                  ApiErrorCodeMessageMap apiErrorCodeMessageMap,
                                  ResponseErrorMessageName responseErrorMessageName,
                                  NetworkErrorCodeMessageMap networkErrorCodeMessageMap) {
        // Overwrites any earlier instance, so a second construction redirects all static users to
        // the new object.
        instance = this;
        this.API_SERVER = apiServer;
        // The fields are final, so the sets are filled with addAll rather than reassigned; an
        // empty injected set leaves them empty.
        this.normalInterceptors.addAll(normalInterceptors);
        this.networkInterceptors.addAll(networkInterceptors);
        this.apiErrorHandlers.addAll(errorHandler);
        this.failedIpAddressRepository = failedIpAddressRepository;
        this.requestStatusMonitor = requestStatusMonitor;
        this.apiErrorCodeMessageMap = apiErrorCodeMessageMap;
        this.responseErrorMessageName = responseErrorMessageName;
        this.networkErrorCodeMessageMap = networkErrorCodeMessageMap;
    }

    @Override
    public ModuleInitStrategy getStrategy() {
        return ModuleInitStrategy.MAIN_PROCESS_ONLY_SYNC_INIT;
    }
}
