/*
 * Starts a QQ login through the Tencent SDK and turns its untyped callbacks into OnAuthListener
 * calls. auth builds the SDK listener and hooks the activity's result forwarding when the activity
 * supports it. It then calls login, and the result comes back through that forwarding into
 * Tencent.onActivityResultData.
 */
package com.wellatro.share2.auth.qq;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wellatro.news.ui.IOnActivityResultReceiver;
import com.wellatro.news.ui.IOnActivityResultSender;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.utils.YdShareUtil;

public class QQAuthHelper {

    /**
     * Kept in a field so the activity-result receiver registered in auth passes results to the
     * same listener that was given to login.
     */
    private IUiListener listener;

    public void auth(Activity activity, OnAuthListener authListener) {
        YdShareConfiguration config = YdShare.getInstance().getConfiguration();
        Tencent tencent = Tencent.createInstance(config.getQQAppId(), YdShareUtil.getContext());
        listener = getListener(authListener);

        if (tencent != null) {
            // The receiver handles the first result of any request code, then unregisters itself;
            // activities that are not senders get no forwarding here.
            if (activity instanceof IOnActivityResultSender) {
                final IOnActivityResultSender shareCallbackSender = (IOnActivityResultSender) activity;
                shareCallbackSender.setReceiver(new IOnActivityResultReceiver() {
                    @Override
                    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                        boolean result = Tencent.onActivityResultData(requestCode, resultCode, data, listener);
                        shareCallbackSender.setReceiver(null);
                        return result;
                    }
                });
            }
            tencent.login(activity, "all", listener);
        } else if (listener != null) {
            // Reports the missing SDK instance as a UiError with code -1; nothing is reported when
            // no listener was given.
            listener.onError(new UiError(-1, null, null));
        }
    }

    @Nullable
    private static IUiListener getListener(final OnAuthListener authListener) {
        if (authListener == null) {
            return null;
        }

        return new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // parse returns null for null or non-JSON data, so onSuccess can receive null.
                authListener.onSuccess(QQAuthToken.parse(o));
            }

            @Override
            public void onError(UiError uiError) {
                authListener.onError(new ErrorMessage(uiError));
            }

            @Override
            public void onCancel() {
                authListener.onCancel();
            }
        };
    }

}
