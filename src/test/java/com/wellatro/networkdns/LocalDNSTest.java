package com.wellatro.networkdns;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import com.wellatro.network.NetworkLifecycleModule;
import com.wellatro.network.error.RequestStatusMonitor;
import com.wellatro.network.error.handler.IApiErrorHandlerFactory;
import com.wellatro.network.error.retry.DefaultFailedIpAddressRepository;
import com.wellatro.network.exception.DefaultApiErrorCodeMessageMap;
import com.wellatro.network.exception.NetworkErrorCodeMessageMap;
import com.wellatro.network.exception.ResponseErrorMessageName;
import com.wellatro.network.intercepter.NetworkInterceptor;
import com.wellatro.network.intercepter.NormalInterceptor;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Requests to the API domain go to the preset address until that address is known to fail.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDNSTest {

    @Test
    public void apiDomainIsSentToItsPresetAddressUntilItFails() throws Exception {
        DefaultFailedIpAddressRepository failed = new DefaultFailedIpAddressRepository();
        new NetworkLifecycleModule("http://api.news.example/Website/",
                Collections.<NormalInterceptor>emptySet(), Collections.<NetworkInterceptor>emptySet(),
                Collections.<IApiErrorHandlerFactory>emptySet(), failed, (RequestStatusMonitor) null,
                new DefaultApiErrorCodeMessageMap(), new ResponseErrorMessageName("code", "reason", "status"),
                new NetworkErrorCodeMessageMap() {
                });
        NetworkDnsLifecycleModule module = new NetworkDnsLifecycleModule("api.news.example", false, true,
                new DomainsToBeResolved("api.news.example"),
                new PreSettingDnsPairs(new Pair<>("api.news.example", "198.51.100.20")), failed);
        module.onBaseContextAttached(RuntimeEnvironment.getApplication());
        LocalDNS.getInstance().init();

        assertEquals("http://198.51.100.20/Website/news?x=1",
                LocalDNS.getInstance().lookup(new URL("http://api.news.example/Website/news?x=1")).toString());
        // Other hosts are left alone.
        assertEquals("http://other.example/a", LocalDNS.getInstance().lookup(new URL("http://other.example/a")).toString());

        // The interceptor sends the request to the address and keeps the domain as its Host.
        Request sent = intercept(new Request.Builder().url("http://api.news.example/Website/news").build());
        assertEquals("198.51.100.20", sent.url().host());
        assertEquals("api.news.example", sent.header("Host"));

        failed.saveFailedIpAddressInfo("api.news.example", new URL("http://198.51.100.20/Website/news"));
        assertEquals("http://api.news.example/Website/news",
                LocalDNS.getInstance().lookup(new URL("http://api.news.example/Website/news")).toString());
    }

    private static Request intercept(final Request request) throws IOException {
        final AtomicReference<Request> proceeded = new AtomicReference<>();
        new DnsInterceptor().intercept(new Interceptor.Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public Response proceed(Request next) {
                proceeded.set(next);
                return new Response.Builder().request(next).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(null, "")).build();
            }

            @Override
            public Connection connection() {
                return null;
            }

            @Override
            public Call call() {
                return null;
            }

            @Override
            public int connectTimeoutMillis() {
                return 0;
            }

            @Override
            public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) {
                return this;
            }

            @Override
            public int readTimeoutMillis() {
                return 0;
            }

            @Override
            public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) {
                return this;
            }

            @Override
            public int writeTimeoutMillis() {
                return 0;
            }

            @Override
            public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) {
                return this;
            }
        });
        return proceeded.get();
    }
}
