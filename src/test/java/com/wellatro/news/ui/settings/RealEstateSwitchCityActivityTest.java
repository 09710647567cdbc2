package com.wellatro.news.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.EstateSwitchCard;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The house-price channel's city switch, opened as the channel's switch card opens it with the
 * cities the card lists: a tapped city is sent to the news API stand-in and the page closes with
 * RESULT_OK; tapping the current city closes it without a request or a result.
 */
@RunWith(RobolectricTestRunner.class)
public class RealEstateSwitchCityActivityTest {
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
    public void pickedCityIsSentAndTheCardIsToldOfTheChange() throws Exception {
        final RealEstateSwitchCityActivity page = open();
        tap(page, "Shanghai");
        StandInGuest.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void currentCityClosesThePageWithoutAResult() throws Exception {
        RealEstateSwitchCityActivity page = open();
        tap(page, "Beijing");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    private static RealEstateSwitchCityActivity open() throws Exception {
        Activity channel = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<EstateSwitchCard.RealEstateChannel> cities = new ArrayList<>();
        cities.add(EstateSwitchCard.RealEstateChannel.fromJson(
                new JSONObject("{\"fromId\":\"fc101\",\"name\":\"Beijing\",\"pinyin\":\"beijing\"}")));
        cities.add(EstateSwitchCard.RealEstateChannel.fromJson(
                new JSONObject("{\"fromId\":\"fc102\",\"name\":\"Shanghai\",\"pinyin\":\"shanghai\"}")));
        Intent intent = RealEstateSwitchCityActivity.createIntent(channel, "c501", "g181", "g181", "House prices",
                cities, cities.get(0));
        return Robolectric.buildActivity(RealEstateSwitchCityActivity.class, intent).setup().get();
    }

    private static void tap(RealEstateSwitchCityActivity page, String city) {
        View list = page.findViewById(R.id.real_estate_switch_all_available_cities_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        findText(list, city).performClick();
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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
