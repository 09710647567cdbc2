/*
 * A lazily created singleton that owns a WebView, through WebViewProvider, for running the
 * chameleon library and native-issued scripts. Callers should set debug mode and the bridge
 * dispatcher before initWebViewProvider. That call creates the WebView, and the provider then
 * immediately runs initChameleonWebView, which reads both settings. executeJS is fire-and-forget,
 * while executeJSForResult wraps evaluateJavascript in an Observable. Every method that touches
 * the WebView dereferences webViewProvider, so they all need initWebViewProvider to have run and
 * onDestory not to have run since.
 */
package com.wellatro.chameleon.js;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.v4.os.TraceCompat;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellatro.chameleon.control.ResourceManager;
import com.wellatro.chameleon.debug.DebugTraceUtils;
import com.wellatro.chameleon.js.exception.JSExecutionException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class JsEngine {

    private static final String EMPTY_PAGE = "about:blank";
    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * engine.
     */
    private static volatile JsEngine instance;
    /**
     * Controls both script logging and WebView content debugging; the WebView reads it once, when
     * initWebViewProvider runs.
     */
    private boolean isDebugMode;

    private BridgeService bridgeService;

    private WebViewProvider webViewProvider;

    private JsEngine() {
    }

    public static JsEngine getInstance() {
        if (instance == null) {
            synchronized (JsEngine.class) {
                if (instance == null) {
                    instance = new JsEngine();
                }
            }
        }
        return instance;
    }



    /**
     * The field is assigned before initWebView because initWebView calls back into
     * initChameleonWebView, which reads webViewProvider.
     */
    public void initWebViewProvider(Application application) {
        webViewProvider = new WebViewProvider();
        webViewProvider.initWebView(application,isDebugMode);
    }

    public void loadChameleonJs() {
        WebView webView = webViewProvider.getWebView();
        if (webView != null) {
            webView.evaluateJavascript(ResourceManager.getInstance().getChameleonJs(isDebugMode), null);
        }
    }

    @SuppressLint("JavascriptInterface")
    public void initJsNativeBridgeInterface() {
        if (bridgeService == null) {
            return;
        }
        WebView webView = webViewProvider.getWebView();
        if (webView == null) {
            return;
        }
        // JavaScript sees the bridge as "nativebridge". Interfaces added this way only show up
        // after the next page load, which is why about:blank is loaded afterwards.
        webView.addJavascriptInterface(bridgeService, "nativebridge");
        webView.loadUrl(EMPTY_PAGE);
    }


    /**
     * The bridge comes first, then the chameleon library, then the init call that relies on it.
     * With a bridge, the blank page that shows it replaces the page's scripts once it has loaded,
     * so the library and the init call run when it has finished.
     */
    public void initChameleonWebView() {
        WebView webView = webViewProvider.getWebView();
        if (bridgeService != null && webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Replacing the client makes this handler run only once, so later page loads,
                    // such as the blank page loaded by onDestory, do not load the library again.
                    view.setWebViewClient(new WebViewClient());
                    loadChameleonJs();
                    executeJS(new InitScriptBuilder().build());
                }
            });
            initJsNativeBridgeInterface();
            return;
        }
        // Reached without a bridge, or with no WebView. The library and init script then run on
        // the current page at once, and with no WebView each step is skipped or only logged.
        initJsNativeBridgeInterface();
        loadChameleonJs();
        executeJS(new InitScriptBuilder().build());
    }

    public void setJsNativeBridgeInterface(BridgeService.IAppDispatcher appDispatcher) {
        // The new bridge registers its event receiver right away, but the WebView only sees it
        // once initJsNativeBridgeInterface has run. Setting it after initWebViewProvider therefore
        // leaves the WebView without this bridge until that method is run again.
        bridgeService = new BridgeService(appDispatcher, true);
    }

    /**
     * The null check happens at call time, but the script runs on each subscription, so two
     * subscribers evaluate it twice. The emitted value is the JSON-encoded result that WebView
     * passes back. The trace section is ended even when the emitter has been disposed and the
     * value is dropped.
     */
    public Observable<String> executeJSForResult(final String script) {
        final WebView webView = webViewProvider.getWebView();
        if (isWebViewDebugable()) {
            DebugTraceUtils.debug("Call ExecuteJS \"" + script + "\"");
        }
        Observable<String> observable;
        if (webView != null) {
            DebugTraceUtils.debug("execute on WebView : " + webView.toString());
            observable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> e) {
                    TraceCompat.beginSection("EXECUTE_JS");
                    webView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (!e.isDisposed()) {
                                if (isWebViewDebugable()) {
                                    DebugTraceUtils.debug("script result is : " + value);
                                }
                                e.onNext(value);
                                e.onComplete();
                            }
                            TraceCompat.endSection();
                        }
                    });
                }
            });
        } else {
            if (isWebViewDebugable()) {
                DebugTraceUtils.error("webview is null ");
            }
            // With no WebView, subscribers get a JSExecutionException instead of a value.
            observable = Observable.error(new JSExecutionException());
        }
        return observable;
    }

    public void executeJS(final String script) {
        final WebView webView = webViewProvider.getWebView();
        if (isWebViewDebugable()) {
            DebugTraceUtils.debug("Call ExecuteJS \"" + script + "\"");
        }
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        } else {
            if (isWebViewDebugable()) {
                DebugTraceUtils.error("webview is null ");
            }
        }
    }

    public void setDebugMode(boolean isDebugMode) {
        this.isDebugMode = isDebugMode;
    }

    public boolean isWebViewDebugable() {
        return isDebugMode;
    }

    /**
     * The WebView is sent to a blank page rather than destroyed. Any later call that reads
     * webViewProvider needs initWebViewProvider to run again first.
     */
    public void onDestory() {
        WebView webView = webViewProvider.getWebView();
        webViewProvider = null;
        if (webView != null) {
            webView.loadUrl(EMPTY_PAGE);
        }
    }

}
