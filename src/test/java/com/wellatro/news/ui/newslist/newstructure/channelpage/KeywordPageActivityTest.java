package com.wellatro.news.ui.newslist.newstructure.channelpage;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.search.SearchChannelActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A keyword's page as the channel router opens it for a channel without ids, against the news API
 * stand-in: its bar's search box searches the keyword again, its clear button opens an empty search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeywordPageActivityTest {
    private static NewsApiServer server;
    private ActivityController<KeywordPageActivity> screen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void openDerbyPage() throws Exception {
        StandInGuest.reset();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Channel channel = new Channel();
        channel.name = "derby";
        ChannelRouter.launchNormalChannel(caller, channel, "");
        screen = Robolectric.buildActivity(KeywordPageActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        StandInGuest.waitFor(() -> findText(screen.get().getWindow().getDecorView(), "Home side wins the derby two to one") != null);
    }

    @After
    public void closeScreen() {
        screen.pause().stop().destroy();
    }

    @Test
    public void searchBoxSearchesTheKeywordAgain() {
        StandInGuest.tap(screen.get().findViewById(R.id.search_box_container));

        Intent search = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(SearchChannelActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("derby", search.getStringExtra("keywords"));
        assertTrue(search.getBooleanExtra("needStartSearch", false));
    }

    @Test
    public void clearButtonOpensAnEmptySearch() {
        // The bar's clear button lies wholly below the status bar.
        View clear = screen.get().findViewById(R.id.imv_clear_input);
        StandInGuest.assertBelowStatusBar(clear);
        StandInGuest.tap(clear);

        Intent search = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(SearchChannelActivity.class.getName(), search.getComponent().getClassName());
        assertNull(search.getStringExtra("keywords"));
    }
}
