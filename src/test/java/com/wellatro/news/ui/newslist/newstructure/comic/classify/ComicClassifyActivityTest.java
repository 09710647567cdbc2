package com.wellatro.news.ui.newslist.newstructure.comic.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.filter.view.FilterCheckedTextView;
import com.wellatro.news.R;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channel.SpecialHomeTabsTest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation.FmChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.ui.ComicClassifyFilterHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;
import com.wellatro.news.ui.settings.SettingsActivityTest;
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
 * The comic classify page, reached from the home screen's FM tab, lists the news API stand-in's
 * comics under its filter card; picking a tag in the filter lists only the comics of that tag, and
 * a comic's row opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicClassifyActivityTest {
    private static NewsApiServer server;
    private ActivityController<ComicClassifyActivity> controller;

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
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The filter's open state is kept for the app's later visits: leave it closed.
        ComicClassifyFilterHolder.expand = false;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pickingATagListsOnlyItsComics() throws Exception {
        Intent intent = startedFromFmTab("Comic categories");
        assertEquals(ComicClassifyActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ComicClassifyActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "The Noisy Neighbours") != null);
        assertNotNull(findText(root, "Captain Comet"));

        StandInGuest.tap(controller.get().findViewById(R.id.filter_controller));
        // The filter card's tag, not an album's tag label of the same word.
        TextView comedy = findText(root, "Comedy", FilterCheckedTextView.class);
        assertNotNull(comedy);
        StandInGuest.tap(comedy);
        StandInGuest.waitFor(() -> findText(root, "Captain Comet") == null);
        assertNotNull(findText(root, "The Noisy Neighbours"));
        assertNull(findText(root, "Map of the Deep"));

        // A comic's row opens the comic.
        StandInGuest.tap(findText(root, "The Noisy Neighbours"));
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ComicAlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The bar's back arrow leaves the page.
        StandInGuest.tap(SettingsActivityTest.backArrow(controller.get()));
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Opens the app's home screen and touches the entry of the FM tab's navigation card; returns
     * what the touch starts.
     */
    public static Intent startedFromFmTab(String entry) throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        View fm = SpecialHomeTabsTest.tapTab(home, "FM", FmChannelFragment.class);
        StandInGuest.waitFor(() -> findText(fm, entry) != null);
        // What the home screen started itself (its permission request) is not the entry's.
        shadowOf(home).clearNextStartedActivities();
        StandInGuest.tap(findText(fm, entry));
        return shadowOf(home).getNextStartedActivity();
    }

    private static TextView findText(View v, String text) {
        return findText(v, text, TextView.class);
    }

    private static TextView findText(View v, String text, Class<? extends TextView> kind) {
        if (kind.isInstance(v) && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text, kind);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
