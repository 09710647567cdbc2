/*
 * Exposes share, image download and ad info methods to page JavaScript. Sharing goes through a
 * private EnhancedJsInterface created with its security check switched off, which is separate from
 * the one configWebView registers. Image downloads go to a cache file whose path is kept in a
 * field and checked when the download finishes.
 */
package com.wellatro.news.ui.content.web;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.volley.Response;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.tasks.OnDownloadListenerWrapper;
import com.wellatro.news.tasks.YdImageFileDownLoadHelper;
import com.wellatro.news.util.Log;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WellatroJsInterface extends JsBasedInterface implements Response.Listener <Void> {

    private static final String TAG = WellatroJsInterface.class.getSimpleName();

    private String localImagePath;
    private final EnhancedJsInterface _jsInterface;

    public WellatroJsInterface(@NonNull WebViewContext webViewContext) {
        _jsInterface = new EnhancedJsInterface(webViewContext);
        _jsInterface.setEnableSecurityCheck(false);
        mWebViewContext = webViewContext;
    }

    @JavascriptInterface
    public void _onData(final String title, final String content, final String url,
                        final String imageUrl) {
        // JavaScript bridge calls arrive off the main thread, and WebView getTitle and getUrl must
        // run on the UI thread, so the fallbacks are resolved there.
        mWebViewContext.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String _title = title;
                String _content = content;
                String _url = url;
                final WebView webView = mWebViewContext.webView;
                // Empty arguments fall back to the page's own title and current URL, and empty
                // content becomes an empty string. imageUrl is passed through unchanged.
                if (TextUtils.isEmpty(_title)) {
                    _title = webView.getTitle();
                }
                if (TextUtils.isEmpty(_content)) {
                    _content = "";
                }
                if (TextUtils.isEmpty(_url)) {
                    _url = webView.getUrl();
                }
                share(_title, _content, _url, imageUrl);
            }
        });
    }

    @JavascriptInterface
    public void _onDownloadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The path is stored in a field so that onResponse can check it; a second download
            // started before the first finishes replaces it.
            localImagePath = StorageUtil.getCacheFileName(url, 0, null);
            YdImageFileDownLoadHelper.downloadImageFile(url, localImagePath, new OnDownloadListenerWrapper () {

                @Override
                public void onFinish(String url, File file) {
                    super.onFinish(url, file);
                    // Forwards completion to onResponse, which only logs when the cached file now
                    // exists at the stored path.
                    WellatroJsInterface.this.onResponse(null);
                }
            });
        }
    }

    @JavascriptInterface
    public void share(String title, String content, String url, String imageUrl) {
        _jsInterface.shareWithContentWithUrl(title, content, url, imageUrl);
    }

    @JavascriptInterface
    public String getAdInfo() {
        // Returns the ad card's external JSON, or an empty JSON object when no ad card is set or
        // serialization fails.
        if (mWebViewContext != null && mWebViewContext.mAdCard != null) {
            try {
                JSONObject jsonObj = mWebViewContext.mAdCard.toExternalJSON();
                return jsonObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return "{}";
    }

    @Override
    public void onResponse(Void response) {
        File newFile = new File(localImagePath);
        if (newFile.exists()) {
            Log.d(TAG, "File: " + localImagePath + " download success.");

        }
    }

    @Override
    public void reset() {

    }
}
