/*
 * Receives Weibo login outcomes; errors arrive as a plain message string.
 */
package com.wellatro.share2.auth.sina;

public interface OnAuthListener {

    void onSuccess(SinaAuthToken authToken);

    void onError(String errorMessage);

    void onCancel();
}
