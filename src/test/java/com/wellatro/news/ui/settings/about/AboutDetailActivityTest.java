package com.wellatro.news.ui.settings.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The about screen's "contact us" and "follow us" pages: launch names the page, the page shows
 * its layout, and a page it doesn't know closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutDetailActivityTest {

    @Test
    public void launchOpensTheNamedPageWithItsLayout() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AboutDetailActivity.launch(host, AboutDetailActivity.CONTACT_US);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AboutDetailActivity.class.getName(), started.getComponent().getClassName());

        AboutDetailActivity page = Robolectric.buildActivity(AboutDetailActivity.class, started).setup().get();
        assertFalse(page.isFinishing());
        ViewGroup content = page.findViewById(android.R.id.content);
        assertTrue(content.getChildCount() > 0);
    }

    @Test
    public void unknownPageClosesAtOnce() {
        Intent intent = new Intent().putExtra(AboutDetailActivity.ACTION, "no_such_page");
        AboutDetailActivity page = Robolectric.buildActivity(AboutDetailActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
    }
}
