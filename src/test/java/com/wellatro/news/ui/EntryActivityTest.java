package com.wellatro.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.search.SearchChannelActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Text selected in another app and sent to this one ("process text") reaches the entry screen,
 * which on a first start makes the guest account at the news API stand-in and then searches the
 * text.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void resetNetwork() {
        StandInGuest.reset();
    }

    @Test
    public void processedTextIsSearchedAfterTheGuestIsMade() throws Exception {
        assertFalse(GlobalDataCache.getInstance().hasAccount());

        Application app = RuntimeEnvironment.getApplication();
        Intent share = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "  riverside park ");
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(share, 0);
        assertEquals(EntryActivity.class.getName(), handlers.get(0).activityInfo.name);
        share.setClassName(app, handlers.get(0).activityInfo.name);

        final EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, share).setup().get();
        StandInGuest.waitFor(entry::isFinishing);
        assertTrue(GlobalDataCache.getInstance().hasAccount());
        Intent search = shadowOf(entry).getNextStartedActivity();
        assertEquals(SearchChannelActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("riverside park", search.getStringExtra("keywords"));
    }
}
