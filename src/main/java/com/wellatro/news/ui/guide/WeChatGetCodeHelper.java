/*
 * Requests a WeChat auth code through the WeChat OpenSDK, using one process-wide IWXAPI registered
 * in the static initializer. login stores the listener in a static field and sends a SendAuth
 * request with a fixed scope and state. The getters let the code that handles WeChat's response
 * find that listener and the no-request callback. When sendReq returns false, login shows a
 * download hint and calls the no-request callback if one is set.
 */
package com.wellatro.news.ui.guide;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellatro.news.R;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.Log;

/**
 * Wrapper for WeChat Get Authcode Api calls.
 */
@Deprecated
public class WeChatGetCodeHelper {
    private static final String WE_CHAT_GETCODE_SCOPE = "snsapi_userinfo";
    private static final String WE_CHAT_GETCODE_STATE = "demo_app";

    /**
     * listener for wechat login, for getting code
     */
    private static GetCodeListener mGetCodeListener = null;

    /**
     * Created when the class loads, with the application context from ContextUtil. The third
     * argument asks the SDK to check the app signature.
     */
    public static IWXAPI WXAPI = WXAPIFactory.createWXAPI(ContextUtil.getContext(),
            "YOUR_WECHAT_APP_ID", true);
    /**
     * Static, so only one callback is held at a time; each set replaces the previous one.
     */
    private static onNoReqResult mNoReqResult = null;

    static {
        // Registers once at class load, before any login can call sendReq.
        WXAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    public interface onNoReqResult {
        void noReqResult();
    }

    public static void setOnNoReqResult(onNoReqResult noReqResult) {
        mNoReqResult = noReqResult;
    }

    public static onNoReqResult GetNoReqResultListener() {
        return mNoReqResult;
    }

    public interface GetCodeListener {
        void onGetCodeSuccess(String code);

        void onGetCodeFailed(int errorCode);
    }

    public static void setGetCodeListener(GetCodeListener getCodeListener) {
        mGetCodeListener = getCodeListener;
    }

    public static GetCodeListener getGetCodeListener() {
        return mGetCodeListener;
    }

    public static void login(GetCodeListener listener) {
        // The start is logged only when the app log level is 2 or lower.
        if (Log.getLogLevel() <= 2) {
            android.util.Log.d("weixinlogin", "login start");
        }
        // Each call overwrites the shared listener, so a listener from an earlier pending request
        // is dropped.
        mGetCodeListener = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = WE_CHAT_GETCODE_SCOPE;
        req.state = WE_CHAT_GETCODE_STATE;
        // sendReq returns false when the request could not be handed to WeChat; in that case the
        // listener is not told, only the toast and mNoReqResult.
        boolean result = WXAPI.sendReq(req);
        if (!result) {
            CustomizedToastUtil.showPrompt(R.string.hint_download_weichat_at_login, false);
            if (mNoReqResult != null) {
                mNoReqResult.noReqResult();
            }
        }
    }
}
