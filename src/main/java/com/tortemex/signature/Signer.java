/*
 * Signs a text, such as a URL query, and names its version label.
 */
package com.tortemex.signature;

public interface Signer {
    String sign(String url);

    String getVersion();
}
