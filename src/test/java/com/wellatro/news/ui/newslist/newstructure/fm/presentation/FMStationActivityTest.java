package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.ui.settings.SettingsActivityTest;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;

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
 * An FM category opened from its tile: the page lists that category's radio stations from the news
 * API stand-in; "my stations" lists the ones the guest booked.
 */
@RunWith(RobolectricTestRunner.class)
public class FMStationActivityTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsApiServer.start(0);
        System.setProperty("wellatro.api.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("wellatro.api.server");
        server.stop();
    }

    @Before
    public void resetNetwork() {
        StandInGuest.reset();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void categoryListsItsStations() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FMStationActivity.launch(caller, FMStationActivity.ItemType.CLASSIFICATION_STATIONS.ordinal(), "news", "News");
        ActivityController<FMStationActivity> controller = Robolectric.buildActivity(FMStationActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        View root = controller.get().getWindow().getDecorView();
        for (int i = 0; i < 200 && findText(root, "Traffic 88.0") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull(findText(root, "Traffic 88.0"));
        assertNotNull(findText(root, "City Radio 101.1"));
        assertNull(findText(root, "Music FM 95.8"));
        assertEquals("News", ((TextView) controller.get().findViewById(R.id.title_view)).getText().toString());
        // The bar's back arrow leaves the page.
        StandInGuest.tap(SettingsActivityTest.backArrow(controller.get()));
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void myStationsListTheStationTheGuestBooked() throws Exception {
        StandInGuest.signIn();
        // The FM tab of the home group is where the station tiles are.
        CommonBusinessModule.getInstance().currentGroupId = "g181";
        CommonBusinessModule.getInstance().currentGroupFromId = "g181";
        // A station's tile opens its page, whose book button books it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FMContentListActivity.launch(caller, "fm880", server.baseUrl() + "image/fm880.png", "Traffic 88.0");
        ActivityController<FMContentListActivity> station = Robolectric.buildActivity(FMContentListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        View book = station.get().findViewById(R.id.bookButton);
        book.performClick();
        String booked = station.get().getString(R.string.booked);
        StandInGuest.waitFor(() -> findText(book, booked) != null);
        station.pause().stop().destroy();

        FMStationActivity.launch(caller, FMStationActivity.ItemType.MY_STATIONS.ordinal());
        ActivityController<FMStationActivity> controller = Robolectric.buildActivity(FMStationActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "Traffic 88.0") != null);
        assertNull(findText(root, "City Radio 101.1"));
        controller.pause().stop().destroy();
    }

    @After
    public void leaveTheGroup() {
        CommonBusinessModule.getInstance().currentGroupId = null;
        CommonBusinessModule.getInstance().currentGroupFromId = null;
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
