/*
 * Decides whether the page in a WebView may call a given JavaScript bridge method and caches each
 * decision per origin and method. The no-argument checkAccessRight takes the method name from the
 * nearest EnhancedJsInterface or JsInterface frame on the current stack and throws when denied. A
 * decision depends on the security switch, the WebAppManager override, whether the page is a local
 * file or an internal site, and the third-party rules. Debug builds also push every call onto a
 * static stack that pages read and clear through _getCallStack.
 */
package com.wellatro.news.ui.content.web;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.util.Log;
import com.wellatro.news.webapp.ThirdPartyManager;
import com.wellatro.news.webapp.WebAppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript Base Interface
 * <p>
 * Checks whether a JavaScript method may be called under the current
 * security mechanism.
 */
public abstract class JsBasedInterface {
    /**
     * Static, so calls from every instance and WebView share one stack.
     */
    private static final Stack<Pair<Long, String>> callStack;

    static {
        callStack = new Stack<>();
    }

    protected WebViewContext mWebViewContext;
    private boolean mSecurityCheck = true;
    /**
     * Private and never cleared here, so each decision lasts for this instance's lifetime.
     */
    private final Map<String, Boolean> accessRights = new HashMap<>();

    public JsBasedInterface() {
    }

    /**
     * When Activity closing, prepare to call this method for let JsBridge know
     *
     * @return true for the operation is dealt with, false otherwise
     */
    public boolean onBeforeCloseActivity() {
        return false;
    }

    /**
     * Resets the interface status.
     */
    public abstract void reset();

    /**
     * Checks whether the given JavaScript method may be called; the result is cached per page origin and method.
     *
     * @param methodName name of the called JavaScript method
     * @return true if the call is allowed
     */
    protected boolean checkAccessRight(String methodName) {
        if (BuildConfig.DEBUG) {
            Log.v("JavaScript", methodName + " called.");
            addMethodToStack(methodName);
        }
        if (!mSecurityCheck) {
            Log.v("Security", "Security check disabled");
            return true;
        }
        String accessRightKey = getAccessRightKey(methodName);
        // The cache is read before the isAccessJs override, and that override returns without
        // caching.
        if (accessRights.containsKey(accessRightKey)) {
            return accessRights.get(accessRightKey);
        }
        boolean result = false;
        if (WebAppManager.getInstance().isAccessJs()) {
            return true;
        }
        // With no WebViewContext the result stays false. File pages and internal sites get true.
        // Other pages get what the third-party manager allows, except deeplink, which is not
        // looked up and so stays false.
        if (mWebViewContext != null) {
            ThirdPartyManager thirdPartyManager = WebAppManager.getInstance()
                    .getThirdPartyManager();
            if ((mWebViewContext.webView.getURL() == null || !"file".equals(mWebViewContext.webView.getURL().getProtocol()))
                    && !thirdPartyManager.isInternalSite(mWebViewContext)) {
                if (needCheckThirdParty(methodName)) {
                    result = thirdPartyManager.hasMethodAccessRight(mWebViewContext,
                            methodName);
                }
            } else {
                result = true;
            }
        }
        // On a debug server a denial is logged and shown as a toast naming host and method; it is
        // still cached below.
        if (!result && CommonBusinessModule.getInstance().isDebugServer()) {
            StringBuilder msg = new StringBuilder();
            if (mWebViewContext != null) {
                msg.append("host:").append(mWebViewContext.webView.getHost())
                        .append(", ");
            }
            msg.append("Cannot access method:").append(methodName);
            Log.e("Security", msg.toString());
            if (mWebViewContext != null) {
                ToastUtils.showShort(mWebViewContext.webView.getContext(), msg.toString());
            }
        }
        accessRights.put(accessRightKey, result);
        return result;
    }

    private String getAccessRightKey(String methodName) {
        if (mWebViewContext == null) {
            return methodName;
        }
        String protocol = mWebViewContext.webView.getURL() == null
                ? null : mWebViewContext.webView.getURL().getProtocol();
        return protocol + "://" + mWebViewContext.webView.getHost() + "/" + methodName;
    }

    /**
     * Throws IllegalStateException on denial, so the calling bridge method stops before doing its
     * work.
     */
    protected void checkAccessRight() {
        String methodName = getJSInterfaceName();
        if (!checkAccessRight(methodName)) {
            throw new IllegalStateException("没有调用权限");
        }
    }

    /**
     * Enable/Disable the check of the permission in JS bridging interfact.
     *
     * @param enable
     */
    public void setEnableSecurityCheck(boolean enable) {
        // When disabled, checkAccessRight returns true at once without consulting or filling the
        // cache.
        mSecurityCheck = enable;
    }

    ////////////////////////////////////////////////////////////////////////////
    // JavaScript Interfaces
    ////////////////////////////////////////////////////////////////////////////

    // region Special JavaScript method　特殊的JS
    @JavascriptInterface
    public String _getCallStack() {
        // Pops until empty, so the array lists calls newest first and a later call returns only
        // calls recorded since.
        JSONArray ja = new JSONArray();
        while (!callStack.empty()) {
            Pair<Long, String> p = callStack.pop();

            JSONObject jo = new JSONObject();
            try {
                jo.put("time", p.first);
                jo.put("method", p.second);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ja.put(jo);
        }
        return ja.toString();
    }

    //endregion Special JavaScript method

    //region Inner implement 真正的实现的接口部分

    protected static void addMethodToStack(String method) {
        callStack.push(new Pair<Long, String>(System.currentTimeMillis(),
                method));
    }

    /**
     * Scans frames from the innermost outward and returns the first matching method name, or an
     * empty string, which is then checked like any other name.
     */
    private static String getJSInterfaceName() {
        for (StackTraceElement stackFrame : Thread.currentThread()
                .getStackTrace()) {
            if (EnhancedJsInterface.class.getName().equals(
                    stackFrame.getClassName())
                    || JsInterface.class.getName().equals(
                    stackFrame.getClassName())) {
                return stackFrame.getMethodName();
            }
        }
        return "";
    }

    private static boolean needCheckThirdParty(String methodName) {
        return !"deeplink".equals(methodName);
    }

    //endregion Inner implement
}
