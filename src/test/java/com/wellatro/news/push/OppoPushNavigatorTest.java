package com.wellatro.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tapped OPPO push comes in by the navigator's action with the push's fields as extras: the
 * navigator (a guest signed in at the news API stand-in) opens the pushed article.
 */
@RunWith(RobolectricTestRunner.class)
public class OppoPushNavigatorTest {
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
    public void signIn() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
    }

    @Test
    public void tappedPushOpensItsArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(OppoPushNavigator.ACTION).setPackage(app.getPackageName())
                .putExtra("rid", "d101").putExtra("rtype", "news").putExtra("desc", "A park opens");
        ComponentName target = tap.resolveActivity(app.getPackageManager());
        assertEquals(OppoPushNavigator.class.getName(), target.getClassName());

        OppoPushNavigator navigator = Robolectric.buildActivity(OppoPushNavigator.class,
                tap.setComponent(target)).setup().get();
        for (int i = 0; i < 200 && !navigator.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }

        assertTrue(navigator.isFinishing());
        Intent opened = shadowOf(navigator).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d101", opened.getStringExtra("docid"));
    }
}
