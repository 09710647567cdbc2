/*
 * Hosts a topic page in the shared web view screen, started through launch or launchDefault with a
 * url extra and a transparent toolbar type. Back first returns a non-portrait screen to portrait
 * before leaving, and a successful publish result calls a page function. Each configuration change
 * toggles full-screen flags and, on a real orientation change, hides or shows the toolbar and
 * notifies the page. Swipe-back is turned off.
 */
package com.wellatro.news.ui.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.news.ui.content.web.YdContentWebView;
import com.wellatro.news.webapp.util.JsBuilder;

public class TopicWebActivity extends HipuWebViewActivity {

    public static final int REQ_CODE_PUBLISH = 0x103;
    private final static String TOPIC_ENTRANCE = "https://atlas.topics.example/quora";
    /**
     * Last orientation seen by handleVideoConfig; portrait until the first configuration change.
     */
    private int lastOrientation = Configuration.ORIENTATION_PORTRAIT;

    public static void launch(Context context, String url) {
        Intent i = generateIntent(context, url);
        context.startActivity(i);
    }

    public static void launchDefault(Context context) {
        Intent i = generateIntent(context, TOPIC_ENTRANCE);
        context.startActivity(i);
    }

    public static Intent generateIntent(Context context, String url) {
        Intent i = new Intent(context, TopicWebActivity.class);
        i.putExtra("url", url);
        i.putExtra("webview_toolbar_type", "transparent");
        return i;
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While not portrait, back requests portrait and stays; lastOrientation changes only in
        // handleVideoConfig, so back keeps doing this until a portrait configuration arrives.
        if (this.handleOrientation()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQ_CODE_PUBLISH with RESULT_OK calls the page's HB_onPublishSucceed function;
        // other results are ignored.
        if (requestCode == REQ_CODE_PUBLISH) {
            if (resultCode == Activity.RESULT_OK) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebFragment.getWebView().loadUrl(new JsBuilder().setMethod("HB_onPublishSucceed").build());
                    }
                });
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.handleVideoConfig(newConfig);
    }


    private boolean handleOrientation() {
        if (lastOrientation != Configuration.ORIENTATION_PORTRAIT) {
            changeOrientation(true);
            return true;
        }
        return false;
    }


    private void handleVideoConfig(Configuration newConfig) {
        // Landscape goes full screen and portrait clears it; other orientations leave the flags
        // unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }

        boolean needChange = false;

        // Comparing with lastOrientation limits the toolbar and page calls to real orientation
        // changes rather than every configuration change.
        if (newConfig.orientation != lastOrientation) {
            lastOrientation = newConfig.orientation;
            needChange = true;
        }
        // The web view is cast to YdContentWebView below, so the fragment must supply that type.
        if (mWebFragment != null && mWebFragment.getWebView() != null && needChange) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (getBaseToolbarContainer() != null) {
                    getBaseToolbarContainer().setVisibility(View.VISIBLE);
                }
                ((YdContentWebView) mWebFragment.getWebView()).runJavaScriptAfterPageLoaded(
                        "javascript:window.HB_screen_portrait();void(0);");
            } else {
                if (getBaseToolbarContainer() != null) {
                    getBaseToolbarContainer().setVisibility(View.GONE);
                }
                ((YdContentWebView) mWebFragment.getWebView()).runJavaScriptAfterPageLoaded(
                        "javascript:window.HB_screen_landscape();void(0);");
            }
        }
    }

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    public void changeOrientation(boolean usingPortrait) {
        // true requests portrait, false landscape.
        setRequestedOrientation(usingPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
