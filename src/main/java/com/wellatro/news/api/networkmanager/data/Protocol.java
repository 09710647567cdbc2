/*
 * Maps between three protocol constants and their URL scheme prefixes: toString returns the
 * prefix, and get parses a scheme string by its prefix, throwing IOException for empty or unknown
 * input.
 */
package com.wellatro.news.api.networkmanager.data;

import android.text.TextUtils;

import java.io.IOException;

public enum Protocol {

    HTTP_1_1("http://"),
    HTTP_2("http2://"),
    HTTP_S("https://");

    private final String protocol;

    Protocol(String protocol) {
        this.protocol = protocol;
    }

    @Override public String toString() {
        return protocol;
    }

    public static Protocol get(String protocol) throws IOException {
        if (TextUtils.isEmpty(protocol)) {
            throw new IOException("Unexpected protocol: " + protocol);
        }

        Protocol result;
        // http2 and https are tested before plain http because both also start with "http";
        // "https" would otherwise become HTTP_1_1.
        if (protocol.startsWith("http2")) {
            result = HTTP_2;
        } else if (protocol.startsWith("https")) {
            result = HTTP_S;
        } else if (protocol.startsWith("http")) {
            result = HTTP_1_1;
        } else {
            throw new IOException("Unexpected protocol: " + protocol);
        }

        return result;
    }
}
