package com.wellatro.news.api.networkmanager.data;

import android.text.TextUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * One end of a DNS mapping: a host (name or IP), its port and protocol. LocalDNS maps the record
 * taken from a request URL to another record and rewrites the URL with translate.
 */
public class IPRecord {
    public String ipAddress;
    public int port;
    public Protocol protocol;

    public IPRecord(String ipAddress, int port, Protocol protocol) {
        this.ipAddress = ipAddress;
        this.port = port;
        this.protocol = protocol;
    }

    /**
     * The record of a URL's host; a URL without an explicit port gets its protocol's default.
     * Returns null for a null URL, an empty host or a protocol other than http(s).
     */
    public static IPRecord extractFromURL(URL url) {
        if (url == null || TextUtils.isEmpty(url.getHost())) {
            return null;
        }
        Protocol protocol;
        try {
            protocol = Protocol.get(url.getProtocol());
        } catch (IOException e) {
            return null;
        }
        int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
        return new IPRecord(url.getHost(), port, protocol);
    }

    /** Same host (case ignored), port and protocol. */
    public boolean isSame(IPRecord other) {
        return other != null && ipAddress != null && ipAddress.equalsIgnoreCase(other.ipAddress)
                && port == other.port && protocol == other.protocol;
    }

    /**
     * The URL with its protocol, host and port replaced by this record's; path, query and
     * fragment stay. The URL is returned unchanged when the result would not be a valid URL.
     */
    public URL translate(URL url) {
        if (url == null || protocol == null || TextUtils.isEmpty(ipAddress)) {
            return url;
        }
        String scheme = protocol.toString();
        scheme = scheme.substring(0, scheme.indexOf(':'));
        try {
            URL base = new URL(scheme, ipAddress, "/");
            int targetPort = port == base.getDefaultPort() ? -1 : port;
            String file = url.getFile();
            if (url.getRef() != null) {
                file = file + "#" + url.getRef();
            }
            return new URL(scheme, ipAddress, targetPort, file);
        } catch (MalformedURLException e) {
            return url;
        }
    }

    @Override
    public String toString() {
        return protocol + ipAddress + ":" + port;
    }
}
