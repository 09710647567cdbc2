package com.torbedor.iReader.online;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import app.download2.WebJsBridge;

import org.json.JSONObject;

/**
 * Runs the JSON commands that store pages (through the web view's script interface), server
 * replies and external links hand the client. A command runs on its web view's reader screen;
 * with no web view, or one in another app's screen (the news home's Novels tab), on the reader's
 * current screen, which is its host there.
 */
public class JavascriptAction {

    /** The page host of a web view: told when a page's command timed out and asked to refresh. */
    public interface WebFragment {
        void onTimeout(boolean timeout);

        void refresh();
    }

    private final CustomWebView mWebView;

    public JavascriptAction() {
        this(null);
    }

    public JavascriptAction(CustomWebView webView) {
        mWebView = webView;
    }

    @JavascriptInterface
    public void do_command(String command) {
        if (StringUtil.isEmpty(command))
            return;
        try {
            JSONObject json = new JSONObject(command);
            Activity activity = mWebView != null && mWebView.getContext() instanceof ActivityBase
                    ? (Activity) mWebView.getContext() : APP.getCurrActivity();
            if ("download".equalsIgnoreCase(json.optString("Action"))) {
                // a store page's book download: {Action, Data: {DownloadInfo, Charging, ...}}
                WebJsBridge.webCallback.downloadBook(json);
                return;
            }
            WebJsBridge.handleJsCommand(activity, mWebView, json);
        } catch (Exception e) {
            LOG.e(e);
        }
    }
}
