/*
 * Callback contract for WeChat login, where success carries both the exchanged token and the
 * fetched user profile.
 */
package com.wellatro.share2.auth.wechat;

import android.support.annotation.NonNull;

public interface OnAuthListener {

    void onSuccess(@NonNull WechatAuthToken token, @NonNull WechatUser wechatUser);

    void onFail(String errorMsg);

    void onCancel();

}
