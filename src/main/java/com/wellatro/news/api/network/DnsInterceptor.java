package com.wellatro.news.api.network;

import android.text.TextUtils;

import com.wellatro.network.intercepter.NormalInterceptor;
import com.wellatro.news.api.networkmanager.LocalDNS;

import java.io.IOException;
import java.net.URL;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each API request to the address the app's LocalDNS maps its host to. When the host is
 * replaced by an IP, the original host goes along in the Host header, so the server still sees
 * which site was asked for.
 */
public class DnsInterceptor implements NormalInterceptor {

    @Inject
    public DnsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl httpUrl = originalRequest.url();
        URL url = LocalDNS.getInstance().lookup(httpUrl.url(), true);
        if (url == null || url.equals(httpUrl.url())) {
            return chain.proceed(originalRequest);
        }
        Request.Builder builder = originalRequest.newBuilder().url(url);
        if (isIpAddress(url.getHost())) {
            builder.header("Host", httpUrl.host());
        }
        return chain.proceed(builder.build());
    }

    /** A host starting with a digit is taken for an IP address. */
    private static boolean isIpAddress(String host) {
        return !TextUtils.isEmpty(host) && Character.isDigit(host.charAt(0));
    }
}
