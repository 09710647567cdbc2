/*
 * Turns each JS dispatch call's string arguments into JSON, folds the stored event parameters into
 * the call parameters, and forwards them to a BridgeService built from the given dispatcher.
 * setWebView only passes the view on to that delegate, and onAttach and onDetach do nothing.
 */
package com.wellatro.local.widget.utils;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.wellatro.chameleon.js.BridgeService;
import com.wellatro.chameleon.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge exposed to local file web views; forwards JS calls to a {@link BridgeService},
 * merging the configured event parameters into every call's parameters.
 */
public class LocalFileBridgeService {
    private BridgeService delegate;


    /**
     * May stay null, in which case parameters go through unmerged; the stored reference is used by
     * every later dispatch call.
     */
    private JSONObject eventParmas;
    public void setEventParmas(JSONObject obj) {
        eventParmas = obj;
    };

    public LocalFileBridgeService(BridgeService.IAppDispatcher appDispatcher) {
        delegate = new BridgeService(appDispatcher, false);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void dispatch(String module, String action, String paramsStr, String optionsStr) {
        JSONObject params;
        try {
            params = new JSONObject(paramsStr);
            if (eventParmas != null) {
                params = JsonUtils.merge(eventParmas, params);
            }
        } catch (JSONException e) {
            params = new JSONObject();
        }
        JSONObject options;
        try {
            options = new JSONObject(optionsStr);
        } catch (JSONException e) {
            options = new JSONObject();
        }
        delegate.dispatchJson(module, action, params, options);
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void setWebView(WebView webView) {
        delegate.setWebView(webView);
    }
}
