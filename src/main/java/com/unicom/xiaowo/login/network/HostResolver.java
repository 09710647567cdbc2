package com.unicom.xiaowo.login.network;

import java.net.InetAddress;

/**
 * Turns a host into the address forms the pre-21 route request needs.
 */
final class HostResolver {

    private HostResolver() {
    }

    /** The host's IPv4 address as text, or null when it does not resolve. */
    static String getHostAddress(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A dotted IPv4 address as the int ConnectivityManager.requestRouteToHost takes (first byte
     * lowest), or -1 when it is no IPv4 address.
     */
    static int ipToInt(String ip) {
        if (ip == null) {
            return -1;
        }
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        int result = 0;
        try {
            for (int i = 3; i >= 0; i--) {
                int b = Integer.parseInt(parts[i]);
                if (b < 0 || b > 255) {
                    return -1;
                }
                result = (result << 8) | b;
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return result;
    }
}
