package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishoutheme.KuaishouThemeLandingPageActivity;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.ThemeDiscoverListActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A discovery collection card opens the collection's list and a theme's landing page; each lists
 * its items from the news API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryCollectionUtilsTest {
    private static NewsApiServer server;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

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

    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void collectionListShowsItsContents() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoveryCollectionUtils.launchDiscoveryList(caller, "t2", "d201,d301");
        View page = open(caller, ThemeDiscoverListActivity.class, "Home side wins the derby two to one");
        assertNotNull(findText(page, "A phone that lasts three days on one charge"));
        assertNull(findText(page, "Open source tools for small offices"));
    }

    @Test
    public void themeLandingPageListsTheThemesNews() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Channel theme = new Channel();
        theme.id = "c3";
        theme.fromId = "t3";
        theme.name = "Sports";
        DiscoveryCollectionUtils.launchKuaishouThemeLandingPage(caller, theme);
        open(caller, KuaishouThemeLandingPageActivity.class, "Home side wins the derby two to one");
    }

    /** Opens the screen the caller started and waits for the text. */
    private View open(Activity caller, Class<? extends Activity> expected, String text) throws Exception {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(expected, intent).setup();
        screens.add(controller);
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, text) != null);
        return root;
    }
}
