/*
 * Runs a Sina Weibo single sign-on login and relays its result to an OnAuthListener on the main
 * thread. auth builds the SDK handler from the shared configuration and registers an
 * activity-result receiver when the activity can forward results. It then starts authorization.
 * The SDK delivers the result through authorizeCallBack, and the wrapper listener turns the bundle
 * into a SinaAuthToken or an error message.
 */
package com.wellatro.share2.auth.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.wellatro.news.ui.IOnActivityResultReceiver;
import com.wellatro.news.ui.IOnActivityResultSender;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdShareConfiguration;

public class SinaWeiboAuthHelper {

    /**
     * Only activity results with this request code are passed to the SSO handler.
     */
    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    /**
     * Stored in a field because the activity-result receiver, which runs after auth returns, must
     * reach the same handler that started the login.
     */
    private SsoHandler ssoHandler;

    public void auth(Activity activity, OnAuthListener authListener) {
        YdShareConfiguration configuration = YdShare.getInstance().getConfiguration();
        AuthInfo authInfo = new AuthInfo(activity, configuration.getSinaWeiboAppKey(),
                configuration.getSinaWeiboCallbackUrl(), configuration.getSinaWeiboScope());
        ssoHandler = new SsoHandler(activity, authInfo);

        if (activity instanceof IOnActivityResultSender) {
            final IOnActivityResultSender shareCallbackSender = (IOnActivityResultSender) activity;
            shareCallbackSender.setReceiver(new IOnActivityResultReceiver() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Returning true marks the result as handled and unregisters the receiver;
                    // other request codes return false and leave the receiver in place for later
                    // results.
                    if (requestCode == REQUEST_CODE_SSO_AUTH) {
                        ssoHandler.authorizeCallBack(REQUEST_CODE_SSO_AUTH, resultCode, data);
                        shareCallbackSender.setReceiver(null);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        WeiboAuthListener listener = getListener(authListener);
        ssoHandler.authorize(listener);
    }

    @Nullable
    private static WeiboAuthListener getListener(final OnAuthListener listener) {
        if (listener == null) {
            return null;
        }

        return new AuthListenerWrapper(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle bundle) {
                listener.onSuccess(SinaAuthToken.parse(bundle));
            }

            @Override
            public void onWeiboException(WeiboException e) {
                // The Weibo exception is reduced to its message text, which may be null.
                listener.onError(e.getMessage());
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    /**
     * Re-dispatches each SDK callback onto the main thread before calling the wrapped listener;
     * calls are dropped when that listener is null.
     */
    private static class AuthListenerWrapper implements WeiboAuthListener {

        private final WeiboAuthListener mAuthListener;

        AuthListenerWrapper(WeiboAuthListener listener) {
            this.mAuthListener = listener;
        }

        @Override
        public void onComplete(final Bundle bundle) {
            if (mAuthListener != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAuthListener.onComplete(bundle);
                    }
                });
            }
        }

        @Override
        public void onWeiboException(final WeiboException e) {
            if (mAuthListener != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAuthListener.onWeiboException(e);
                    }
                });
            }
        }

        @Override
        public void onCancel() {
            if (mAuthListener != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAuthListener.onCancel();
                    }
                });
            }
        }

        private static void runOnUiThread(Runnable runnable) {
            if (runnable == null) {
                return;
            }

            // Off the main thread the runnable is posted and runs later; on the main thread it
            // runs at once, so the timing relative to the caller differs between the two cases.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(runnable);
            } else {
                runnable.run();
            }
        }
    }
}
