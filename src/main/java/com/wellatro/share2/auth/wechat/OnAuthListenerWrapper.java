/*
 * No-op implementation of OnAuthListener, so callers can extend it and override only the outcomes
 * they need.
 */
package com.wellatro.share2.auth.wechat;

import android.support.annotation.NonNull;

public class OnAuthListenerWrapper implements OnAuthListener {

    @Override
    public void onSuccess(@NonNull WechatAuthToken wechatAuthToken, @NonNull WechatUser wechatUser) {

    }

    @Override
    public void onFail(String errorMsg) {

    }

    @Override
    public void onCancel() {

    }
}
