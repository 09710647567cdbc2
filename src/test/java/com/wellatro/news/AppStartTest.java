package com.wellatro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.wellatro.chameleon.js.InitScriptBuilder;
import com.wellatro.chameleon.js.JsEngine;
import com.wellatro.chameleon.js.WebViewProvider;
import com.wellatro.news.util.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as Android does: the manifest's Application, which hands on to HipuApplication,
 * then the first screen from the manifest's launch intent (ShowLauncher says which).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsThroughTinkerIntoHipuApplication() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof WellatroApplication);
        HipuApplication hipu = HipuApplication.getInstance();
        assertNotNull(hipu);
        assertSame(application, hipu.getApplication());
        assertSame(application, ContextUtil.getApplicationContext());
    }

    @Test
    public void templateEngineRunsItsScriptsOnThePageThatShowsTheBridge() {
        WebViewProvider provider = ReflectionHelpers.getField(JsEngine.getInstance(), "webViewProvider");
        WebView engine = provider.getWebView();
        ShadowWebView page = shadowOf(engine);
        assertEquals("about:blank", page.getLastLoadedUrl());
        // What runs before that page has loaded is lost with the page it ran on.
        assertNull(page.getLastEvaluatedJavascript());
        page.getWebViewClient().onPageFinished(engine, "about:blank");
        assertEquals(new InitScriptBuilder().build(), page.getLastEvaluatedJavascript());
    }

    @Test
    public void firstScreenOpensWithItsViews() throws Exception {
        Activity screen = Robolectric.buildActivity(ShowLauncher.screenClass(), ShowLauncher.launchIntent())
                .setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertTrue(content.getChildCount() > 0);
    }
}
