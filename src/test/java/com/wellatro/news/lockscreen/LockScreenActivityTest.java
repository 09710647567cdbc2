package com.wellatro.news.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.wellatro.thor.presentation.RefreshView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The lock screen shows its news feed: the feed page's refresh list sits in the page's container
 * and lists the popular news the news API stand-in gives; a tap on a story opens its article and
 * closes the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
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
    public void feedListsThePopularNews() throws Exception {
        StandInGuest.signIn();
        ActivityController<LockScreenActivity> page = Robolectric.buildActivity(LockScreenActivity.class).setup();
        final ViewGroup container = (ViewGroup) page.get().findViewById(R.id.refresh_view_container);
        assertTrue(container.getChildAt(0) instanceof RefreshView);

        StandInGuest.waitFor(() -> StandInGuest.findText(container, "City opens its new riverside park") != null);

        // A tap on a story (on the locked device) opens its article and takes the lock screen away.
        KeyguardManager keyguard = (KeyguardManager) page.get().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        View story = StandInGuest.findText(container, "City opens its new riverside park");
        while (!(story.getParent() instanceof RecyclerView)) {
            story = (View) story.getParent();
        }
        story.performClick();
        Intent opened = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d101", opened.getStringExtra("docid"));
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }
}
