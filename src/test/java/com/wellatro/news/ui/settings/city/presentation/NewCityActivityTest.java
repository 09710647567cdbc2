package com.wellatro.news.ui.settings.city.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.db.CityDbUtil;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The city picker, opened as a local channel's weather card opens it: it lists the cities the app
 * ships (assets/city.db), narrowed by the search text; a city touched by a finger is sent to the news API
 * stand-in as the new location and home opens on the local channel (the screen closes only when
 * the stand-in took the switch).
 */
@RunWith(RobolectricTestRunner.class)
public class NewCityActivityTest {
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
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pickedCityIsSentAndHomeOpensOnTheLocalChannel() throws Exception {
        // The city database handle an earlier test opened points at that test's files.
        ReflectionHelpers.setStaticField(CityDbUtil.class, "database", null);
        StandInGuest.signIn();
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        NewCityActivity.launch(card, "北京", "l101");
        final NewCityActivity picker = Robolectric.buildActivity(NewCityActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();

        final View root = picker.getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "北京") != null);
        // The user searches for the city, then touches its row, the list's first, with a finger.
        ((EditText) picker.findViewById(R.id.edt_search)).setText("上");
        StandInGuest.waitFor(() -> findText(root, "上海") != null && findText(root, "北京") == null);
        View row = findText(root, "上海");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals(0, ((RecyclerView) row.getParent()).getChildAdapterPosition(row));
        StandInGuest.tap(row);

        StandInGuest.waitFor(picker::isFinishing);
        assertTrue(CacheUtil.isLocationSwitched());
        assertEquals("l101", CacheUtil.getLastLocationSwitchedChannel());
        Intent home = shadowOf(picker).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(NavibarHomeActivity.ACTION_SET_TO_CHANNEL, home.getAction());
        assertEquals("l101", home.getStringExtra("channelid"));
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
