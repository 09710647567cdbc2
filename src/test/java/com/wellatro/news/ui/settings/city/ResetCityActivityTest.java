package com.wellatro.news.ui.settings.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.City;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The older city picker, opened with the local channel's current city: a tapped city is sent to
 * the news API stand-in as the new location and home opens on the local channel; asked for a city
 * only, it hands the city back as a local channel and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetCityActivityTest {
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
        // The city database handle an earlier test opened points at that test's files; the home
        // screen copies the app's city list in at its start.
        ReflectionHelpers.setStaticField(CityDbUtil.class, "database", null);
        CityDbUtil.createDatabase();
        StandInGuest.signIn();
    }

    @Test
    public void pickedCityIsSentAndHomeOpensOnTheLocalChannel() throws Exception {
        final ResetCityActivity picker = open(false);
        tapFirstCity(picker);

        StandInGuest.waitFor(picker::isFinishing);
        assertTrue(CacheUtil.isLocationSwitched());
        Intent home = shadowOf(picker).getNextStartedActivity();
        assertEquals(NavibarHomeActivity.ACTION_SET_TO_CHANNEL, home.getAction());
        assertEquals("l101", home.getStringExtra("channelid"));
    }

    @Test
    public void cityOnlyPickIsHandedBackWithoutASwitch() throws Exception {
        ResetCityActivity picker = open(true);
        City city = tapFirstCity(picker);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Channel channel = (Channel) shadowOf(picker).getResultIntent().getSerializableExtra("channel");
        assertEquals(city.cityCid, channel.fromId);
        assertEquals("local", channel.type);
    }

    @Test
    public void aCityWithoutCoordinatesStaysInThePickHistory() {
        City noCoordinates = new City();
        noCoordinates.cityCid = "c901";
        noCoordinates.cityName = "Lakeside";
        noCoordinates.latitude = "";
        noCoordinates.longitude = "";
        CityHistoryConfig.getInstance().setCity(noCoordinates);
        City next = new City();
        next.cityCid = "c902";
        next.cityName = "Hillside";
        next.latitude = "39.9";
        next.longitude = "116.4";
        CityHistoryConfig.getInstance().setCity(next);

        List<City> history = CityHistoryConfig.getInstance().getCity();
        assertEquals(noCoordinates, history.get(history.size() - 2));
        assertEquals(next, history.get(history.size() - 1));
    }

    private static ResetCityActivity open(boolean cityOnly) {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        ResetCityActivity.launch(card, "北京", "l101", cityOnly);
        return Robolectric.buildActivity(ResetCityActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
    }

    private static City tapFirstCity(ResetCityActivity picker) {
        ListView cities = (ListView) picker.findViewById(R.id.lsv_city);
        int row = 0;
        while (!cities.getAdapter().isEnabled(row)) {
            row++;
        }
        City city = CityDbUtil.readCityFromCursor((Cursor) cities.getAdapter().getItem(row));
        cities.performItemClick(null, row, row);
        return city;
    }
}
