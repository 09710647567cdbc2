// Stand-in for the China Telecom account SDK's CtAuth, the carrier's one-tap sign-in. The carrier
// service is not rebuilt: a pre-login answers, as without the carrier's network, with a JSON error.
package cn.com.chinatelecom.account.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();
    private TraceLogger logger;

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, TraceLogger logger) {
        this.logger = logger;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", -1);
            result.put("msg", "carrier sign-in is not available");
        } catch (JSONException ignore) {
            // the two puts can't fail
        }
        if (logger != null) {
            logger.info("CtAuth", "requestPreLogin: " + result);
        }
        if (listener != null) {
            listener.onResult(result.toString());
        }
    }
}
