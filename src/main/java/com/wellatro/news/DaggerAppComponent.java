package com.wellatro.news;

import android.app.Application;

import com.wellatro.account.AccountLifecycleModule_Factory;
import com.wellatro.account.apiservice.impl.AccountApiServiceImpl_Factory;
import com.wellatro.account.apiservice.impl.AccountCookieManager_Factory;
import com.wellatro.account.apiservice.impl.BlackListManager_Factory;
import com.wellatro.account.apiservice.impl.HipuAccountManager_Factory;
import com.wellatro.beehive.LifecycleModule;
import com.wellatro.beehive.LifecycleModuleManager;
import com.wellatro.commonutil.CommonUtilLifecycleModule;
import com.wellatro.network.NetworkLifecycleModule;
import com.wellatro.network.error.handler.IApiErrorHandlerFactory;
import com.wellatro.network.error.retry.DefaultFailedIpAddressRepository_Factory;
import com.wellatro.network.error.retry.FailedIpAddressRepository;
import com.wellatro.network.intercepter.AddCookieInterceptor;
import com.wellatro.network.intercepter.GzipInterceptor;
import com.wellatro.network.intercepter.NetworkInterceptor;
import com.wellatro.network.intercepter.NormalInterceptor;
import com.wellatro.news.api.network.AddHeaderAndQueryParamsInterceptor_Factory;
import com.wellatro.news.api.network.DnsInterceptor_Factory;
import com.wellatro.news.api.network.NetworkSampleInterceptor_Factory;
import com.wellatro.news.api.network.SessionTimeoutErrorHandlerFactory_Factory;
import com.wellatro.news.api.network.YdApiErrorCodeMessageMap_Factory;
import com.wellatro.news.api.network.YdRequestStatusMonitor_Factory;
import com.wellatro.networkdns.NetworkDnsLifecycleModule;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * AppComponent as Dagger would generate it (the build runs no annotation processor). Scoped
 * bindings (@ApplicationScope: the failed-address repository and the account manager) are made
 * once per component; the lifecycle modules are made once, when the manager is asked for.
 */
public final class DaggerAppComponent implements AppComponent {

    private final Application application;

    private final boolean debug;

    private FailedIpAddressRepository failedIpAddressRepository;

    private Object hipuAccountManager;

    private DaggerAppComponent(Application application, boolean debug) {
        this.application = application;
        this.debug = debug;
    }

    public static AppComponent.Builder builder() {
        return new Builder();
    }

    private synchronized FailedIpAddressRepository getFailedIpAddressRepository() {
        if (failedIpAddressRepository == null) {
            failedIpAddressRepository = DefaultFailedIpAddressRepository_Factory.provideInstance();
        }
        return failedIpAddressRepository;
    }

    private synchronized Object getHipuAccountManager() {
        if (hipuAccountManager == null) {
            hipuAccountManager = HipuAccountManager_Factory.newHipuAccountManager();
        }
        return hipuAccountManager;
    }

    private Set<NormalInterceptor> getNormalInterceptors() {
        Set<NormalInterceptor> set = new LinkedHashSet<>();
        set.add(new GzipInterceptor());
        set.add(AddHeaderAndQueryParamsInterceptor_Factory.provideInstance());
        set.add(DnsInterceptor_Factory.provideInstance());
        set.add(new AddCookieInterceptor(NetworkParamsModule_ProvideCookieProviderFactory.provideInstance()));
        set.add(NetworkParamsModule_AddReplaceWithHttpsInterceptorFactory.provideInstance());
        set.add(NetworkParamsModule_AddUseHttpsWhenReleaseDomainInterceptorFactory.provideInstance());
        set.add(NetworkSampleInterceptor_Factory.provideInstance());
        return set;
    }

    private Set<NetworkInterceptor> getNetworkInterceptors() {
        Set<NetworkInterceptor> set = new LinkedHashSet<>();
        set.add(NetworkParamsModule_ProvideStethoInterceptorFactory.provideInstance());
        return set;
    }

    private Set<IApiErrorHandlerFactory> getApiErrorHandlerFactories() {
        Set<IApiErrorHandlerFactory> set = new LinkedHashSet<>();
        set.add(SessionTimeoutErrorHandlerFactory_Factory.provideInstance());
        set.add(NetworkParamsModule_BindSaveFailRequestErrorHandlerFactoryFactory.provideInstance());
        return set;
    }

    private Set<LifecycleModule> getLifecycleModules() {
        Set<LifecycleModule> set = new LinkedHashSet<>();
        set.add(new CommonUtilLifecycleModule(debug, application,
                CommonInfrastructureParamsModule_ProvideSdCardPathFactory.provideInstance(
                        new CommonInfrastructureParamsModule())));
        set.add(new NetworkLifecycleModule(NetworkParamsModule_ProvideApiServerFactory.provideInstance(),
                getNormalInterceptors(), getNetworkInterceptors(), getApiErrorHandlerFactories(),
                getFailedIpAddressRepository(), YdRequestStatusMonitor_Factory.provideInstance(),
                YdApiErrorCodeMessageMap_Factory.provideInstance(),
                NetworkParamsModule_ProvideResponseErrorMessageNameFactory.provideInstance(),
                NetworkParamsModule_ProvideNetworkErrorCodeMessageMapFactory.provideInstance()));
        set.add(new NetworkDnsLifecycleModule(NetworkParamsModule_ProvideServerDomainFactory.provideInstance(),
                NetworkParamsModule_ProvideDnsFlagFactory.provideInstance(),
                NetworkParamsModule_ProvideGlsbFlagFactory.provideInstance(),
                NetworkParamsModule_ProvideDomainToBeResolvedFactory.provideInstance(),
                NetworkParamsModule_ProvidePreSettingDnsMapFactory.provideInstance(),
                getFailedIpAddressRepository()));
        set.add(AccountLifecycleModule_Factory.newAccountLifecycleModule(
                AccountApiServiceImpl_Factory.newAccountApiServiceImpl(
                        AccountCookieManager_Factory.newAccountCookieManager(getHipuAccountManager()),
                        getHipuAccountManager(), BlackListManager_Factory.provideInstance())));
        return set;
    }

    @Override
    public LifecycleModuleManager lifecycleModuleManager() {
        return new LifecycleModuleManager(getLifecycleModules());
    }

    private static final class Builder implements AppComponent.Builder {
        private Application application;

        private Boolean debug;

        @Override
        public AppComponent.Builder application(Application application) {
            this.application = application;
            return this;
        }

        @Override
        public AppComponent.Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        @Override
        public AppComponent build() {
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            if (debug == null) {
                throw new IllegalStateException("debug must be set");
            }
            return new DaggerAppComponent(application, debug);
        }
    }
}
