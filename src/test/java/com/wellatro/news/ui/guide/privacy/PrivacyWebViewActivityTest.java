package com.wellatro.news.ui.guide.privacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The privacy page shows the page it is given, under the given title.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyWebViewActivityTest {

    @Test
    public void showsGivenPage() {
        Intent intent = new Intent()
                .putExtra(PrivacyWebViewActivity.EXTRA_URL, "http://localhost/privacy.html")
                .putExtra(PrivacyWebViewActivity.EXTRA_TITLE, "隐私政策");
        PrivacyWebViewActivity page = Robolectric.buildActivity(PrivacyWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("隐私政策", page.getTitle());
    }
}
