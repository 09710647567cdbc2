/*
 * Binds a WeChat account to the signed-in account. bindWechat either uses a token it is given or
 * first runs WeChat authorization to build one. onBindWeChat then sends the bind request, parses
 * the JSON reply, copies the returned profile fields into the stored account and saves it. Results
 * go back to the BindView as bindSuccess, as bind1314Error with the token for server code 1413, or
 * as bindFailed. The view and its Activity are kept until destroy clears both; after that
 * bindWechat does nothing and the callbacks skip the view.
 */
package com.wellatro.news.ui.settings.bindMobile.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.request.BindWeChatRequest;
import com.wellatro.account.api.response.BindWeChatResponse;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.ApiException;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.WeChatAccountUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;
import com.wellatro.share2.auth.wechat.OnAuthListener;
import com.wellatro.share2.auth.wechat.WechatAuthToken;
import com.wellatro.share2.auth.wechat.WechatUser;

import io.reactivex.functions.Function;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * 第三方绑定
 */

public class BindThirdPresenter implements BindThirdPartyContract.IBindThirdPartyPresenter {
    /**
     * Bind type codes, passed unchanged into BindWeChatRequest.
     */
    public static final int WECHAT_BIND = 1;
    public static final int WECHAT_CHANGE_BIND = 2;
    private BindThirdPartyContract.BindView bindView;
    private Activity mContext;
    private String requestPosition;
    private ContentValues extraParam;

    public BindThirdPresenter(BindThirdPartyContract.BindView bindView, String requestPosition, ContentValues contentValues){
        // A null or empty position falls back to the UNKNOW position, and reportRequestPosition
        // then returns null report parameters.
        this.requestPosition = TextUtils.isEmpty(requestPosition) ? NormalLoginPosition.UNKNOW.position : requestPosition;
        this.extraParam = contentValues;
        setBindView(bindView);
    }

    @Override
    public void setBindView(BindThirdPartyContract.BindView bindView){
        this.bindView = bindView;
        // mContext is set only when the view's context is an Activity. Otherwise it keeps its
        // previous value, and if that is null, bindWechat returns at once.
        if(this.bindView != null && this.bindView.context() instanceof Activity){
            mContext = (Activity) this.bindView.context();
        }
    }

    @Override
    public void bindWechat(final boolean userconfirm, @BindThirdPresenter.WECHAT_BIND_TYPE final int bindType, final HipuAccount.ThirdPartyToken token) {
        // Without an Activity nothing happens, not even bindStart.
        if(mContext == null){
            return;
        }
        if(bindView != null){
            bindView.bindStart();
        }
        // A token passed in skips WeChat authorization and goes straight to the server request.
        if(token != null){
            onBindWeChat(userconfirm, bindType, token);
            return;
        }

        WeChatAccountUtil.onWechatauthorization(new OnAuthListener() {
            @Override
            public void onSuccess(@NonNull WechatAuthToken wechatAuthToken, @NonNull WechatUser wechatUser) {
                HipuAccount.ThirdPartyToken token = new HipuAccount.ThirdPartyToken();
                token.access_token = wechatAuthToken.getAccessToken();
                token.openid = wechatAuthToken.getOpenId();
                // getExpiresIn is treated as seconds and turned into an absolute time in
                // milliseconds. For example, 7200 becomes now plus 7,200,000 ms, stored as a
                // string.
                long expireTime = wechatAuthToken.getExpiresIn() * 1000L + System.currentTimeMillis();
                token.expires_in = String.valueOf(expireTime);
                // sid carries the WeChat union id, and the open id goes separately into openid.
                token.sid = wechatUser.getUnionId();
                token.name = wechatUser.getNickname();
                token.thirdPartyId = 8;
                onBindWeChat(userconfirm, bindType, token);
            }

            @Override
            public void onFail(String s) {
                // Failure and cancel only hide the progress. bindStart has already run, and no
                // bindFailed is sent.
                if(bindView != null){
                    bindView.showProgress(false);
                }
            }

            @Override
            public void onCancel() {
                if(bindView != null){
                    bindView.showProgress(false);
                }
            }
        });
    }

    private void onBindWeChat(boolean useConfirm, @WECHAT_BIND_TYPE int bindType, final HipuAccount.ThirdPartyToken token){
        // A null token shows a prompt and hides the progress without calling the server.
        if(token == null){
            CustomizedToastUtil.showPrompt("获取相关信息失败,请稍后重试", false);
            if(bindView != null){
                bindView.showProgress(false);
            }
            return;
        }

        BindWeChatRequest request = new BindWeChatRequest(useConfirm, bindType, token.sid, token.access_token, token.expires_in, token.openid);
        // The request gets main-thread scheduling and the default error handling with retry. Its
        // JSON reply is then parsed into a BindWeChatResponse before it reaches the listener.
        ApiGenerator.createApi(AccountApi.class)
                .bindWechat(request)
                .compose(ApiDispatcher.<JSONObject>applyMainThreadSchedulers())
                .compose(ApiDispatcher.<JSONObject>applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, BindWeChatResponse>() {
                    @Override
                    public BindWeChatResponse apply(@NonNull JSONObject jsonObject) throws Exception {
                        return new BindWeChatResponse().parseFromJson(jsonObject);
                    }
                })
                .subscribe(new ApiListenerWrapper<BindWeChatResponse>(){
                    @Override
                    public void onSuccess(BindWeChatResponse response) {
                        // A null response returns without touching the account or calling the
                        // view.
                        if(response == null){
                            return;
                        }
                        // The shared account object is updated in place and persisted. credits is
                        // reset to an empty string, and the other fields take the server's values.
                        HipuAccount hipuAccount = ApiServiceManager.get(AccountApiService.class).getAccount();
                        hipuAccount.isBindWechat = response.isbindwechat;
                        hipuAccount.profileImage = response.profileImage;
                        hipuAccount.username = response.userName;
                        hipuAccount.credits = "";
                        hipuAccount.nickname = response.nickName;
                        hipuAccount.saveAccount();
                        if(bindView != null){
                            bindView.bindSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Server errors pass their own code and message to the view. Code 1413
                        // goes to bind1314Error together with the token used in this request.
                        if(e instanceof ApiException && bindView != null){
                            ApiException apiException = (ApiException) e;
                            int code = apiException.errorCode;
                            String message = apiException.getMessage();
                            if(code == 1413){
                                bindView.bind1314Error(code, message, token);
                            }else {
                                bindView.bindFailed(code, message);
                            }
                        }else if(bindView != null){
                            bindView.bindFailed(-1, "绑定失败，请稍后重试！");
                        }else {
                            CustomizedToastUtil.showPrompt("微信绑定失败，请稍后重试！", false);
                        }
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Clearing both fields makes later bindWechat calls return early and lets pending
        // callbacks skip the view.
        bindView = null;
        mContext = null;
    }

    @Override
    public void onExpose() {
        // Submits an exposure event whose extra params come from reportRequestPosition, which is
        // null for the UNKNOW position.
        new Report.Builder(2301).page(22).extraParams(reportRequestPosition()).submit();
    }

    @Override
    public boolean startActivity(Activity activity, Intent intent) {
        // Returns false for every call without starting anything.
        return false;
    }

    @Override
    public ContentValues reportRequestPosition() {
        if (!TextUtils.isEmpty(requestPosition)) {
            // The UNKNOW position, compared ignoring case, yields null so that no origin is
            // reported.
            if (NormalLoginPosition.UNKNOW.getPosition().equalsIgnoreCase(requestPosition)) {
                return null;
            } else {
                // The caller's ContentValues is used, or a new one if none was given.
                // startloginfrom is written into that same object on each call and the object is
                // returned, so every caller shares and mutates it.
                if (null == extraParam) {
                    extraParam = new ContentValues();
                }
                extraParam.put("startloginfrom", requestPosition);
                return extraParam;
            }

        }
        return null;
    }

    /**
     * Limits bindType arguments to the two constants through lint. Because retention is SOURCE,
     * nothing is checked at runtime.
     */
    @IntDef({WECHAT_BIND, WECHAT_CHANGE_BIND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WECHAT_BIND_TYPE {
    }
}
