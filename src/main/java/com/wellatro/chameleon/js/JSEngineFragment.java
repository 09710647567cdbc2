/*
 * A deprecated headless fragment that inflates and configures a WebView and then starts the
 * engine's init sequence. attachFragmentToActivity keeps exactly one instance per activity under a
 * fixed tag. detachFragmentFromActivity removes whatever instance holds that tag. Both commit at
 * once and allow state loss, so they take effect right away, even after the activity's state has
 * been saved.
 */
package com.wellatro.chameleon.js;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wellatro.chameleon.R;

@Deprecated
public class JSEngineFragment extends Fragment {

    /**
     * The single key used to find, replace or remove the fragment in the activity's fragment
     * manager.
     */
    private static final String TAG = "chameleon_js_engine_fragment";
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout must contain a WebView with the id webView; otherwise the cast or the
        // settings calls below fail.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_js_engine, container, false);
        webView = (WebView) root.findViewById(R.id.webView);
        initSettings();
        configWebView();
        // Runs the engine's sequence on the engine's own WebView, obtained from WebViewProvider,
        // and not on the one inflated here.
        JsEngine.getInstance().initChameleonWebView();
        return root;
    }


    /**
     * Returns false for a null activity, a finishing one, or one that is not a FragmentActivity.
     * Otherwise it adds this fragment if the tag is free, swaps out a different instance under the
     * tag, or does nothing if this one is already there.
     */
    public boolean attachFragmentToActivity(Activity activity) {
        if (activity == null || activity.isFinishing() || !(activity instanceof FragmentActivity)) {
            return false;
        }
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            fragmentManager.beginTransaction().add(this, TAG).commitNowAllowingStateLoss();
        } else if (fragmentManager.findFragmentByTag(TAG) != this) {
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag(TAG))
                    .add(this, TAG).commitNowAllowingStateLoss();
        }
        return true;
    }

    /**
     * A null activity fails the instanceof check and returns here. Whatever fragment holds the tag
     * is removed, even if it is not this instance.
     */
    public void detachFragmentFromActivity(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag(TAG))
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * Returns null until onCreateView has run.
     */
    public WebView getWebView() {
        return webView;
    }


    private void configWebView() {
        webView.setWebChromeClient(new ChameleonWebChromeClient());
        // Web content debugging is only turned on, never off, and only on API 19 or later while
        // the engine is in debug mode.
        if (Build.VERSION.SDK_INT >= 19 && JsEngine.getInstance().isWebViewDebugable()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private void initSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setAllowContentAccess(false);
    }

}
