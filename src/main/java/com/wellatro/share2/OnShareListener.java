/*
 * Callbacks for one share attempt, each naming the target media. onError carries one of the
 * integer codes declared here, and CODE_SUCCESS is 0.
 */
package com.wellatro.share2;

import android.support.annotation.Nullable;

public interface OnShareListener {

    int CODE_SUCCESS = 0;
    int CODE_ERROR_DEFAULT = 1;
    int CODE_ERROR_API = 2;
    int CODE_ERROR_APP_NOT_INSTALLED = 3;
    int CODE_ERROR_NOT_SUPPORT_API = 4;
    int CODE_ERROR_TOKEN_EXPIRED = 5;
    int CODE_ERROR_TOKEN_INVALID = 6;


    void onStart(YdSocialMedia media);

    void onSuccess(YdSocialMedia media, @Nullable String result);

    void onError(YdSocialMedia media, int errorCode, @Nullable String errorMessage);

    void onCancel(YdSocialMedia media);
}
