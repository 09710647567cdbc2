package com.wellatro.news.ui.newthememode.ui.reboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.wellatro.news.R;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.content.web.YdContentWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A hybrid page's link that asks to keep the back key (yd_interceptback, as the page bridge's link
 * opens it): the page opens in its own screen, and back does not close it but tells the page,
 * once loaded, to go back itself.
 */
@RunWith(RobolectricTestRunner.class)
public class InterceptBackWebViewActivityTest {

    @Test
    public void backIsHandedToThePage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://m.news.example/hybrid/app/ugc/upload?yd_interceptback=true";
        InterceptBackWebViewActivity.launch((InterceptBackWebViewActivity.InterceptBackIntentBuilder)
                new InterceptBackWebViewActivity.InterceptBackIntentBuilder(page).url(url));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(InterceptBackWebViewActivity.class.getName(), intent.getComponent().getClassName());
        InterceptBackWebViewActivity screen = Robolectric.buildActivity(InterceptBackWebViewActivity.class, intent)
                .setup().get();
        YdContentWebView web = (YdContentWebView) ((YdWebViewFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.webFragment)).getWebView();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(url));

        web.onPageLoadFinished();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals("javascript:window.wellatro.HB_Page_Backpressed();void(0);", shadowOf(web).getLastLoadedUrl());
    }
}
