package com.wellatro.networkdns;

import android.text.TextUtils;

import com.wellatro.network.NetworkLifecycleModule;

import java.io.IOException;
import java.net.URL;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The implement class for getting DNS data.
 */
public class DnsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        HttpUrl httpUrl = originalRequest.url();

        if (NetworkDnsLifecycleModule.instance.enableGlsb
                || NetworkDnsLifecycleModule.instance.enableDns) {
            URL url = LocalDNS.getInstance().lookup(httpUrl.url());
            String domainIp = url.getHost();

            if (NetworkLifecycleModule.instance.API_SERVER.contains(httpUrl.host())
                    && isInIPAddress(domainIp)) {
                builder.header("Host", httpUrl.host());
            }

            if (!isInIPAddress(domainIp)) {
                builder.header("Host", url.getHost());
            }
            builder.url(url);
        }

        return chain.proceed(builder.build());
    }


    /**
     * Simply verify whether the domain is an IP address, not to determine the IP address standard and a normal ip address.
     * Now many ip addresses will have https configured, so this does not make sense.
     */
    private boolean isInIPAddress(String hostOrIP) {
        if (TextUtils.isEmpty(hostOrIP)) {
            return false;
        }

        if (Character.isDigit(hostOrIP.charAt(0))) {
            return true;
        }

        return false;
    }

}
