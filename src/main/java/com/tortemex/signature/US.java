/*
 * Signs URLs through one builder for SignVersion.V1 that all callers share. When signing throws, a
 * null URL gives null, and any other URL gets a fixed parameter instead, placed after a '?' if it
 * has none.
 */
package com.tortemex.signature;

public class US {
    private static final SignedUrlBuilder urlSign = new SignedUrlBuilder(
            SignVersion.V1);

    public static String s(String url) {
        try {
            return urlSign.buildSignedUrl(url);
        } catch (Throwable tr) {
            if (url == null) {
                return null;
            }
        }
        // fall back to a fixed parameter when signing fails
        StringBuilder b = new StringBuilder(url);
        if (url.indexOf("?") < 0) {
            b.append("?");
        }
        b.append("&").append("3bea3ef12d=beb2ce9a9");
        return b.toString();
    }
}
