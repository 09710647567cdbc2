// Stand-in for the Weibo SDK's SsoHandler. Weibo sign-in is a service that is not rebuilt: without the
// Weibo app, authorize reports an error; a result delivered to authorizeCallBack is handed on.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onWeiboException(new WeiboException("Weibo is not available"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            Bundle values = data.getExtras();
            if (values.getString("error") == null) {
                listener.onComplete(values);
            } else {
                listener.onWeiboException(new WeiboException(values.getString("error")));
            }
        } else {
            listener.onCancel();
        }
    }
}
