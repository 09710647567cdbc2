/*
 * Remembers, per domain host, the IP addresses whose connections failed, so callers can ask
 * whether an IP for that domain failed before. saveFailedIpAddressInfo adds IPs and
 * isIpAddressFailed answers lookups and counts hits. After more than MAX_CHECKOUT_COUNT hits, the
 * domain's list is emptied and its count reset, and clearFailedIpAddressInfoFor empties a list
 * directly. Every public method is synchronized because both maps are shared state.
 */
package com.wellatro.network.error.retry;

import com.wellatro.beehive.annotation.scope.ApplicationScope;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 记录调用失败的IP地址
 * <p>
 * 1.当某个IP连接失败时，将这个IP地址按域名记录下来
 * <p>
 * 2.之后对该域名使用这个IP时会被判定为失败IP，并累加该域名的校验次数
 * <p>
 * 3.校验次数超过MAX_CHECKOUT_COUNT后，清空该域名下记录的所有失败IP并重新计数
 */
@ApplicationScope
public class DefaultFailedIpAddressRepository implements FailedIpAddressRepository {

    private static final int MAX_CHECKOUT_COUNT = 100;  //超过100次后清空记录

    /**
     * Failed IP list per domain host; a list is only created by saveFailedIpAddressInfo, and it is
     * emptied but never removed.
     */
    private HashMap<String, List<String>> record = new HashMap<>(2);
    private HashMap<String /*domainHost*/, Integer /*checkCount*/> checkCountWhenIpAddressFailMap = new HashMap<>(2);

    @Inject
    public DefaultFailedIpAddressRepository() {
    }

    @Override
    public synchronized boolean isIpAddressFailed(String domainHost, String ipAddress) {
        //如果域名本身就是IP，直接放行
        if (isIpAddress(domainHost)) {
            return false;
        }

        if (!isIpAddress(ipAddress)) {
            return false;
        }

        // A count exists only after an IP was saved for this domain, so a domain with no saved IP
        // returns false.
        Integer checkCount = checkCountWhenIpAddressFailMap.get(domainHost);

        boolean isNeedRetry = false;
        if (checkCount != null) {
            List<String> ipList = record.get(domainHost);
            // Example: a domain whose count is 101 gets count 0 and an empty list here, so this
            // call and later ones return false until IPs are saved again.
            if (checkCount > MAX_CHECKOUT_COUNT && ipList != null) {
                checkCountWhenIpAddressFailMap.put(domainHost, 0);
                ipList.clear();
            }

            if (isIpAddress(ipAddress) && ipList != null) {
                if (ipList.contains(ipAddress)) {
                    isNeedRetry = true;
                    // Only hits raise the count; misses leave it unchanged.
                    checkCountWhenIpAddressFailMap.put(domainHost, checkCount + 1);
                } else {
                    isNeedRetry = false;
                }
            }
        }
        return isNeedRetry;
    }

    @Override
    public synchronized void saveFailedIpAddressInfo(String domainHost, URL url) {
        String ipAddress = url.getHost();
        if (!isIpAddress(ipAddress))
            return;

        List<String> ipList = record.get(domainHost);
        if (ipList == null) {
            ipList = new ArrayList<>();
            record.put(domainHost, ipList);
            // The count starts at 0 only when the list is first made; later saves keep the current
            // count.
            checkCountWhenIpAddressFailMap.put(domainHost, 0);
        }

        if (!ipList.contains(ipAddress)) {
            ipList.add(ipAddress);
        }
    }

    @Override
    public synchronized void clearFailedIpAddressInfoFor(URL url) {
        List<String> ipList = record.get(url.getHost());
        if (ipList != null) {
            ipList.clear();
        }
    }

    /**
     * Treats a host as an IP literal when its first character is a digit.
     */
    private boolean isIpAddress(String host) {
        char first = host.charAt(0);
        return Character.isDigit(first);
    }
}
