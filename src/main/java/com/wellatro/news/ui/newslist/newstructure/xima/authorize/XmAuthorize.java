/*
 * Keeps the shared Ximalaya SDK session signed in by exchanging this app's own server token for an
 * SDK access token. init builds the auth info and registers a token-state callback with
 * CommonRequest. When the SDK reports a lost or expired token, that callback runs
 * autoAuthorizeImp. autoAuthorizeImp needs a host activity registered earlier through
 * setAuthorizeHost, creates an SSO handler, and has ximalayaAuthorizeImp fetch a token over
 * XimaApi. The SDK's third-party authorize flow then returns an access token, which
 * CustomAuthListener stores in AccessTokenManager. The singleton holds the auth info, the weak
 * host reference and the latest request subscription across all of these calls.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.authorize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener;
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;
import com.ximalaya.ting.android.opensdk.auth.handler.XmlySsoHandler;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuth2AccessToken;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.AccessTokenManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class XmAuthorize {
    private static final String TAG = "XmAuthorize";
    //三方授权使用的页面
    private WeakReference<Activity> activityWeakReference;
    /**
     * Only the most recent token request is kept, because each call to ximalayaAuthorizeImp
     * overwrites this field; cancel can stop only that one.
     */
    private Disposable disposable;

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the volatile field below makes a fully built instance visible to other threads.
     */
    public static XmAuthorize getInstance() {
        if (mInstance == null) {
            synchronized (XmAuthorize.class) {
                if (mInstance == null) {
                    mInstance = new XmAuthorize();
                }
            }
        }
        return mInstance;
    }

    private static volatile XmAuthorize mInstance;
    /**
     * Stays null if construction in init throws; autoAuthorizeImp retries building it later.
     */
    private XmlyAuthInfo mAuthInfo = null;

    public void init(Context context){
        try {
            // A failure is only logged, and the token callback below is still registered, so
            // refreshes can still try to authorize.
            mAuthInfo = new XmlyAuthInfo(context,
                    CommonRequest.getInstanse().getAppKey(),
                    CommonRequest.getInstanse().getPackId(),
                    "http://a1.example/ximalaya/validate_third_token",
                    CommonRequest.getInstanse().getAppKey());
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        // The SDK calls these hooks whenever its token is missing or expired; every hook starts
        // the same asynchronous re-authorization.
        CommonRequest.ITokenStateChange iTokenStateChange = new CommonRequest.ITokenStateChange() {

            /**
             * 当token过去后重新刷新的回调
             * @return true表示授权成功,false表示授权失败
             */
            @Override
            public boolean getTokenByRefreshSync() {
                LogUtils.d(TAG, "getTokenByRefreshSync");
                // autoAuthorizeImp only starts an asynchronous request. No new token is stored yet
                // when this returns, so the synchronous refresh reports failure.
                autoAuthorizeImp();
                return false;
            }

            @Override
            public boolean getTokenByRefreshAsync() {
                LogUtils.d(TAG, "getTokenByRefreshAsync");
                autoAuthorizeImp();
                // Returns true right after starting the asynchronous request, whereas the
                // synchronous variant above returns false for the same work.
                return true;
            }

            /**
             * 回调告知三方的token没有设置 常见的是三方没有授权
             */
            @Override
            public void tokenLosted() {
                LogUtils.d(TAG, "tokenLosted");
                // Fires when no third-party token was ever set, for example before the first
                // authorization.
                autoAuthorizeImp();
            }
        };
        CommonRequest.getInstanse().setITokenStateChange(iTokenStateChange);
    }

    /**
     * Lazily builds mAuthInfo from the application context when init did not manage to build it,
     * then authorizes only if a host activity is still alive.
     */
    private void autoAuthorizeImp() {
        if (mAuthInfo == null) {
            try {
                mAuthInfo = new XmlyAuthInfo(ContextUtil.getContext(),
                        CommonRequest.getInstanse().getAppKey(),
                        CommonRequest.getInstanse().getPackId(),
                        "http://a1.example/ximalaya/validate_third_token",
                        CommonRequest.getInstanse().getAppKey());
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        if (mAuthInfo != null) {
            if (this.activityWeakReference != null && this.activityWeakReference.get() != null) {
                XmlySsoHandler ssoHandler = new XmlySsoHandler(activityWeakReference.get(), mAuthInfo);
                ximalayaAuthorizeImp(ssoHandler);
            } else if (LogUtils.isDebug()) {
                // Missing or already collected host activity throws only in debug builds; in other
                // builds the refresh quietly does nothing.
                throw  new RuntimeException("XmAuthorize not found host activity");
            }
        }
    }

    /**
     * A null activity is ignored, so the previously registered host, if any, stays in place.
     */
    public void setAuthorizeHost(Activity activity) {
        if (activity != null) {
            this.activityWeakReference = new WeakReference<>(activity);
        }
    }

    /**
     * 手动登陆授权
     */
    @Deprecated
    public void manualAuthorize(Activity activity) {
        // Uses mAuthInfo as init left it; unlike autoAuthorizeImp, it does not try to build it
        // first.
        XmlySsoHandler ssoHandler = new XmlySsoHandler(activity, mAuthInfo); //activity 上下文(activity context)
        ximalayaAuthorizeImp(ssoHandler);
    }

    private void ximalayaAuthorizeImp(final XmlySsoHandler ssoHandler) {
        if (ssoHandler != null) {
            // Work is subscribed on the io scheduler. The token is read from the "result" field,
            // and a null body or an empty token ends the attempt without authorizing. Errors are
            // only logged.
            disposable = ApiGenerator.createApi(XimaApi.class).getToken().subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject jsonObject) throws Exception {
                            String token = null;
                            if (jsonObject != null) {
                                token = jsonObject.optString("result");
                            }
                            if (TextUtils.isEmpty(token)) {
                                return;
                            }
                            HipuAccount hipuAccount = GlobalDataCache.getInstance().getActiveAccount();
                            // The active account's userid and the server token are passed to the
                            // SDK. Both are also kept in the listener so they can be stored
                            // together with the resulting access token.
                            ssoHandler.authorizeByThird(String.valueOf(hipuAccount.userid), token,
                                    new CustomAuthListener(String.valueOf(hipuAccount.userid), token));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.printStackTrace(throwable);
                        }
                    });
        }
    }
    /**
     * 取消获取token请求
     */
    public void cancel() {
        // Checking isDisposed first makes repeated cancel calls harmless.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
    /**
     * 自定义的授权监听器
     */
    private class CustomAuthListener implements IXmlyAuthListener {
        /**
         * These are saved when the request starts, because onComplete receives only the SDK bundle
         * and not this app's user identity.
         */
        private String userId;
        private String token;

        public CustomAuthListener(String userId, String token) {
            this.userId = userId;
            this.token = token;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Bundle values) {
            XmlyAuth2AccessToken mAccessToken = XmlyAuth2AccessToken.parseAccessToken(values);
            // 如果token有效，则保存access_token供获取数据使用
            if (mAccessToken.isSessionValid()) {
                AccessTokenManager.getInstanse().setAccessTokenAndUidByThirdType(mAccessToken.getToken(), mAccessToken.getExpiresAt(),
                    userId, token);
            }
        }

        @Override
        public void onXmlyException(XmlyException e) {
            // Failures are only logged; no retry is scheduled from here.
            LogUtils.printStackTrace(e);
        }
    }
}
