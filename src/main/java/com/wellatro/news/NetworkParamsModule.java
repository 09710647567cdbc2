/*
 * Configures networking for Dagger. It supplies the API server URL and the host taken from it, the
 * domains for DNS resolution and one preset address, the names of the error-message fields, two
 * error-handler factories, and seven NormalInterceptor entries plus one NetworkInterceptor, all
 * gathered through @IntoSet. Static @Provides methods build values directly, while abstract @Binds
 * methods map an interface to an implementation that Dagger constructs itself. Both DNS flags are
 * fixed at false.
 */
package com.wellatro.news;

import android.util.Pair;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.wellatro.network.annotations.ApiServer;
import com.wellatro.network.annotations.ServerDomain;
import com.wellatro.network.error.RequestStatusMonitor;
import com.wellatro.network.error.handler.IApiErrorHandlerFactory;
import com.wellatro.network.error.handler.SaveFailRequestErrorHandlerFactory;
import com.wellatro.network.error.retry.DefaultFailedIpAddressRepository;
import com.wellatro.network.error.retry.FailedIpAddressRepository;
import com.wellatro.network.exception.ApiErrorCodeMessageMap;
import com.wellatro.network.exception.NetworkErrorCodeMessageMap;
import com.wellatro.network.exception.ResponseErrorMessageName;
import com.wellatro.network.intercepter.AddCookieInterceptor;
import com.wellatro.network.intercepter.GzipInterceptor;
import com.wellatro.network.intercepter.NetworkInterceptor;
import com.wellatro.network.intercepter.NormalInterceptor;
import com.wellatro.network.intercepter.ReplaceWithHttpsInterceptor;
import com.wellatro.network.intercepter.StethoInterceptorWrapper;
import com.wellatro.networkdns.DomainsToBeResolved;
import com.wellatro.networkdns.PreSettingDnsPairs;
import com.wellatro.networkdns.annotations.DnsFlag;
import com.wellatro.networkdns.annotations.GlsbFlag;
import com.wellatro.news.api.network.AddHeaderAndQueryParamsInterceptor;
import com.wellatro.news.api.network.DnsInterceptor;
import com.wellatro.news.api.network.NetworkSampleInterceptor;
import com.wellatro.news.api.network.SessionTimeoutErrorHandlerFactory;
import com.wellatro.news.api.network.UseHttpsWhenReleaseDomainInterceptor;
import com.wellatro.news.api.network.YdApiErrorCodeMessageMap;
import com.wellatro.news.api.network.YdFileRequestSaveAndRetryConfig;
import com.wellatro.news.api.network.YdRequestStatusMonitor;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.thread.ThreadPoolExecutorProvider;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

@Module
public abstract class NetworkParamsModule {

    /**
     * The system property wellatro.api.server, when set, points the app at another server.
     */
    @ApiServer
    @Provides
    static String provideApiServer() {
        // The system property is read on every call; the default URL is used when it is unset.
        return System.getProperty("wellatro.api.server", "http://api.news.example/Website/");
    }

    @ServerDomain
    @Provides
    static String provideServerDomain() {
        // Calls provideApiServer directly, so the domain follows the same property; the default
        // URL gives api.news.example.
        return okhttp3.HttpUrl.parse(provideApiServer()).host();
    }

    @Provides
    static DomainsToBeResolved provideDomainToBeResolved() {
        return new DomainsToBeResolved("api.news.example", "video.news.example");
    }

    @Provides
    static PreSettingDnsPairs providePreSettingDnsMap() {
        // Both sides of the comparison are the same literal, so the pair maps api.news.example to
        // 203.0.113.1.
        return new PreSettingDnsPairs(new Pair<>("api.news.example", "api.news.example".equals("api.news.example") ?
                "203.0.113.1" : "203.0.113.66"));
    }

    @Provides
    static ResponseErrorMessageName provideResponseErrorMessageName() {
        // The three response field names are passed in this constructor order.
        return new ResponseErrorMessageName("code", "reason", "status");
    }

    @Binds
    abstract ApiErrorCodeMessageMap ApiErrorCodeMessageMap(YdApiErrorCodeMessageMap bean);

    @Provides
    static NetworkErrorCodeMessageMap provideNetworkErrorCodeMessageMap() {
        // An anonymous subclass that overrides nothing, so the base class behavior applies
        // unchanged.
        return new NetworkErrorCodeMessageMap() {
        };
    }

    /**
     * Joins the factory built in bindSaveFailRequestErrorHandlerFactory in the same
     * IApiErrorHandlerFactory set.
     */
    @Binds
    @IntoSet
    abstract IApiErrorHandlerFactory bindSessionTimeoutErrorHandlerFactory(SessionTimeoutErrorHandlerFactory factory);

    @DnsFlag
    @Provides
    static boolean provideDnsFlag() {
        return false;
    }

    @GlsbFlag
    @Provides
    static boolean provideGlsbFlag() {
        return false;
    }

    @Binds
    @IntoSet
    abstract NormalInterceptor bindGzipInterceptor(GzipInterceptor gzipInterceptor);

    @Binds
    @IntoSet
    abstract NormalInterceptor bindAddHeaderAndQueryParamsInterceptor(AddHeaderAndQueryParamsInterceptor headerInterceptor);

    @Binds
    @IntoSet
    abstract NormalInterceptor bindDnsInterceptor(DnsInterceptor dnsInterceptor);

    @Provides
    static AddCookieInterceptor.ICookieProvider provideCookieProvider() {
        // The cookie is fetched from GlobalDataCache on each getCookie call, not at injection, so
        // the current value is always sent.
        return new AddCookieInterceptor.ICookieProvider() {
            @Override
            public String getCookie() {
                return GlobalDataCache.getInstance().getCookie();
            }
        };
    }

    @Binds
    @IntoSet
    abstract NormalInterceptor bindAddCookieInterceptor(AddCookieInterceptor addCookieInterceptor);

    @Binds
    abstract FailedIpAddressRepository bindFailedIpAddressRepository(DefaultFailedIpAddressRepository repository);

    @Provides
    @IntoSet
    static NetworkInterceptor provideStethoInterceptor() {
        // Release builds still contribute a wrapper, built around null, so this method always adds
        // one entry to the set.
        if (BuildConfig.DEBUG) {
            return new StethoInterceptorWrapper(new StethoInterceptor());
        } else {
            return new StethoInterceptorWrapper(null);
        }
    }

    @Provides
    @IntoSet
    static NormalInterceptor addReplaceWithHttpsInterceptor() {
        // Unscoped, so each request for the set builds a new instance.
        return new ReplaceWithHttpsInterceptor();
    }

    @Provides
    @IntoSet
    static NormalInterceptor addUseHttpsWhenReleaseDomainInterceptor() {
        return new UseHttpsWhenReleaseDomainInterceptor();
    }

    @Binds
    abstract RequestStatusMonitor bindRequestStatusMonitor(YdRequestStatusMonitor ydRequestStatusMonitor);

    @Provides
    @IntoSet
    static IApiErrorHandlerFactory bindSaveFailRequestErrorHandlerFactory()
    {
        // Built by hand because it needs the retry-config singleton and the shared IO thread pool.
        return new SaveFailRequestErrorHandlerFactory(YdFileRequestSaveAndRetryConfig.getInstance(),
                ThreadPoolExecutorProvider.getInstance().provideIoThreadPool());
    }

    @Binds
    @IntoSet
    abstract NormalInterceptor bindNetworkSampleInterceptor(NetworkSampleInterceptor networkSampleInterceptor);
}
