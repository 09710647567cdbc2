/*
 * Contract for recording failed IP addresses per domain host, checking them, and clearing them by
 * URL host.
 */
package com.wellatro.network.error.retry;

import java.net.URL;

/**
 * 记录调用失败的IP，并判断某个IP是否曾经失败
 */
public interface FailedIpAddressRepository {
    boolean isIpAddressFailed(String domainHost, String ipAddress);

    void saveFailedIpAddressInfo(String domainHost, URL url);

    void clearFailedIpAddressInfoFor(URL url);
}
