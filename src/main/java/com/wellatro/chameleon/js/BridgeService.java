/*
 * Connects JavaScript in a WebView to a native dispatcher and routes the replies back as scripts.
 * Script code calls dispatch with JSON strings, which are parsed and passed to dispatchJson.
 * dispatchJson adds the receiver token to the options and subscribes to the dispatcher's
 * Observable, then tags each result with the "cbid" callback id and hands it to callback. Replies
 * and pushed service events go either to the shared JsEngine or to the WebView given to
 * setWebView, depending on the constructor flag. Construction and onAttach register the event
 * receiver, onDetach unregisters it, and onDestory cancels pending calls.
 */
package com.wellatro.chameleon.js;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.wellatro.chameleon.Chameleon;
import com.wellatro.chameleon.debug.DebugTraceUtils;
import com.wellatro.chameleon.js.script.CallbackScriptBuilder;
import com.wellatro.chameleon.js.script.HandleNativeActionScriptBuilder;
import com.wellatro.chameleon.js.script.ServiceEventScriptBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeService {
    /**
     * The dispatcher creates these without a callback id; dispatchJson fills it in before the
     * result reaches callback.
     */
    public static class JsResult {
        public String callbackId;
        public JSONObject result;

        public JsResult(JSONObject result) {
            this.result = result;
        }

        protected void setCallbackId(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public String toString() {
            return "JsResult [ callbackId : " + callbackId + " , result : " + result + " ]";
        }
    }

    /**
     * connectEventReceiver returns a token, and disconnectEventReceiver takes that same token to
     * undo the registration.
     */
    public interface IAppDispatcher {

        interface IServiceEventReceiver {
            void onEvent(String msgId, String msgName, JSONObject msgBody);
        }

        Observable<JsResult> dispatchCall(String module, String action, JSONObject args, JSONObject options);

        String connectEventReceiver(IServiceEventReceiver receiver);

        void disconnectEventReceiver(String token);
    }

    private IAppDispatcher appDispatcher;
    private CompositeDisposable compositeDisposable;
    /**
     * When true, replies and events run on the JsEngine singleton's WebView, and the webView field
     * is ignored; when false, they go to webView.
     */
    private final boolean isFromChameleonJsEngine;

    /**
     * Replies and events are dropped while this is null, including any that arrive before
     * setWebView is called.
     */
    private WebView webView;

    /**
     * Non-null while an event receiver is registered; registerAsReceiver checks it so that
     * repeated onAttach calls don't register twice.
     */
    private String receiverToken;

    public BridgeService(IAppDispatcher appDispatcher, boolean isFromChameleonJsEngine) {
        this.appDispatcher = appDispatcher;
        this.isFromChameleonJsEngine = isFromChameleonJsEngine;
        compositeDisposable = new CompositeDisposable();
        // Registering here lets events arrive as soon as the object exists, even before a WebView
        // is set.
        registerAsReceiver();
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void dispatch(String module, String action, String paramsStr, String optionsStr) {
        // Without a dispatcher, the call is ignored and the page never receives a callback.
        if (appDispatcher == null) {
            return;
        }
        if (Chameleon.getInstance().isDebugMode()) {
            DebugTraceUtils.debug("BridgeService dispatch [ module : " + module
                    + ", action : " + action
                    + ", params : " + paramsStr
                    + ", options : " + optionsStr);
        }
        JSONObject params, options;
        try {
            params = new JSONObject(paramsStr);
        } catch (JSONException e) {
            if (Chameleon.getInstance().isDebugMode()) {
                DebugTraceUtils.error(e);
            }
            params = new JSONObject();
        }
        try {
            options = new JSONObject(optionsStr);
        } catch (JSONException e) {
            if (Chameleon.getInstance().isDebugMode()) {
                DebugTraceUtils.error(e);
            }
            options = new JSONObject();
        }
        dispatchJson(module, action, params, options);
    }

    /**
     * Mutates the caller's options object. Unlike dispatch, it does not check appDispatcher for
     * null, so callers must supply one. After onDetach, receiverToken is null, and org.json's put
     * with a null value removes the key rather than storing null.
     */
    public void dispatchJson(String module, String action, final JSONObject params, final JSONObject options) {
        try {
            options.put("receiverToken", receiverToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, options {"cbid":"7"} give the reply callbackId "7"; with no "cbid" key, the
        // id is the empty string.
        final String callbackId = options.optString("cbid", "");

        if (Chameleon.getInstance().isDebugMode()) {
            DebugTraceUtils.debug("BridgeService dispatch : [ module : " + module
                    + ",  action : " + action
                    + ",  params : " + params
                    + ",  options : " + options + " ]");
        }
        // Results are observed on the main thread because callback evaluates script on a WebView.
        Observable<JsResult> observable = appDispatcher.dispatchCall(module, action, params, options);
        // Both the subscription and result delivery happen on the main thread.
        Disposable disposable = observable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsResult>() {
                    @Override
                    public void accept(JsResult result) throws Exception {
                        if (Chameleon.getInstance().isDebugMode()) {
                            DebugTraceUtils.debug(result.toString());
                        }
                        // Overwrites any id the dispatcher set, so the reply always matches the id
                        // the page sent.
                        result.setCallbackId(callbackId);
                        callback(result);
                    }
                }, new Consumer<Throwable>() {
                    // A failed call is only logged in debug mode; the page gets no callback for
                    // it.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (Chameleon.getInstance().isDebugMode()) {
                            DebugTraceUtils.error(throwable);
                        }
                    }
                });
        // Kept here so that onDestory can cancel calls that have not yet finished.
        compositeDisposable.add(disposable);
    }

    /**
     * The two targets use different script builders for the same id and result pair.
     */
    public void callback(JsResult result) {
        if (isFromChameleonJsEngine) {
            JsEngine.getInstance().executeJS(new CallbackScriptBuilder(result.callbackId, result.result).build());
        } else {
            if (webView != null) {
                webView.evaluateJavascript(new HandleNativeActionScriptBuilder(result.callbackId, result.result)
                        .build(), null);
            }
        }
    }


    /**
     * After the composite is disposed, RxJava disposes anything later added to it, so any dispatch
     * made after this is cancelled right away.
     */
    public void onDestory() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Clearing the token lets the next onAttach register a fresh receiver.
     */
    public void onDetach() {
        appDispatcher.disconnectEventReceiver(receiverToken);
        receiverToken = null;
    }

    private void registerAsReceiver() {
        if (receiverToken != null) return;

        // Pushed events take the same two routes as call replies, built instead by
        // ServiceEventScriptBuilder.
        receiverToken = appDispatcher.connectEventReceiver(new IAppDispatcher.IServiceEventReceiver() {
            @Override
            public void onEvent(String msgId, String msgName, JSONObject msgBody) {
                String sesb = new ServiceEventScriptBuilder(msgId, msgName, msgBody).build();
                if (isFromChameleonJsEngine) {
                    JsEngine.getInstance().executeJS(sesb);
                } else {
                    if (webView != null) {
                        webView.evaluateJavascript(sesb, null);
                    }
                }
            }
        });
    }

    public void onAttach() {
        registerAsReceiver();
    }
}
