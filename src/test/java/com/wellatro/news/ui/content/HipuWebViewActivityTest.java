package com.wellatro.news.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.wellatro.news.R;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.ui.content.web.YdContentWebView;
import com.wellatro.standin.StandInGuest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A web page opened as a push opens it: the screen loads the page's url, with the app's font size,
 * in its content web view, and script asked for before the page is in runs once it is; the top
 * bar lies at the screen's top with the page below it, shows the page's title once and its loading
 * line only while the page loads, its back is the page's only one, and a touch on its back, or on its close, closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class HipuWebViewActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pushedUrlIsLoadedInTheContentWebView() {
        Intent intent = HipuWebViewActivity.generateLaunchIntentForUrlPush(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:1/page.html", "Page");
        HipuWebViewActivity activity = Robolectric.buildActivity(HipuWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        YdContentWebView webView = (YdContentWebView) activity.mWebFragment.getWebView();
        // the page is asked for in the app's font size, one above the font index
        assertEquals("http://127.0.0.1:1/page.html?wellatro_fs=" + (FontUtil.getFontSize() + 1),
                webView.getOpenedOriginalUrl());

        webView.runJavaScriptAfterPageLoaded("javascript:window.loaded=1;void(0);");
        assertTrue(!"javascript:window.loaded=1;void(0);".equals(shadowOf(webView).getLastLoadedUrl()));
        webView.onPageLoadFinished();
        assertEquals("javascript:window.loaded=1;void(0);", shadowOf(webView).getLastLoadedUrl());

        assertEquals(1, StandInGuest.shownCount(activity.getWindow().getDecorView(), "Page"));
        // the bar lies at the screen's top, below the status bar, and the page starts below it
        int[] bar = new int[2];
        View header = activity.findViewById(R.id.webHeader);
        header.getLocationInWindow(bar);
        assertEquals(SystemBarUtils.getStatusBarHeight(), bar[1]);
        int[] page = new int[2];
        activity.mWebFragment.getView().getLocationInWindow(page);
        assertTrue(page[1] >= bar[1] + header.getHeight());
        // the loading line shows while the page loads, and none is left once it is in
        View decor = activity.getWindow().getDecorView();
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(1, shownLines(decor));
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(0, shownLines(decor));
        // the bar's back is the page's only one
        assertFalse(activity.findViewById(R.id.h5_fullscreen_back).isShown());
        assertFalse(activity.findViewById(R.id.btnBack).isShown());
        StandInGuest.tap(activity.findViewById(R.id.backBtn));
        assertTrue(activity.isFinishing());

        HipuWebViewActivity again = Robolectric.buildActivity(HipuWebViewActivity.class, intent).setup().get();
        StandInGuest.tap(again.findViewById(R.id.closeBtn));
        assertTrue(again.isFinishing());
    }

    /** How many loading lines under v are shown. */
    public static int shownLines(View v) {
        int count = v instanceof ProgressBar && v.isShown() ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            count += shownLines(((ViewGroup) v).getChildAt(i));
        }
        return count;
    }

}
