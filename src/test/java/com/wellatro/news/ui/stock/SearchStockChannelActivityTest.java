package com.wellatro.news.ui.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.ui.settings.SettingsActivityTest;
import com.wellatro.news.util.SerializeUtil;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stock search, opened from the own-stocks screen: a typed name finds the stock at the news
 * API stand-in, and tapping it opens the stock's quote page and records it in the stock search
 * history; a name typed again after the box is cleared finds the stock again; a stock the server
 * doesn't book is not announced as booked.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchStockChannelActivityTest {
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
    public void typedNameFindsTheStockAndOpensItsQuotes() throws Exception {
        StandInGuest.signIn();
        Channel own = new Channel();
        own.fromId = "stock_optional";
        own.name = "My stocks";
        own.type = "stock";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StockActivity.launchActivity(host, own);
        Intent stocksIntent = shadowOf(host).getNextStartedActivity();
        StockActivity stocks = Robolectric.buildActivity(StockActivity.class, stocksIntent).setup().get();
        // The page starts below the bar, whose search button takes its touch.
        int[] bar = new int[2];
        int[] page = new int[2];
        stocks.findViewById(R.id.toolbar_container).getLocationInWindow(bar);
        stocks.findViewById(R.id.fragment_container).getLocationInWindow(page);
        assertTrue(bar[1] + stocks.findViewById(R.id.toolbar_container).getHeight() <= page[1]);
        StandInGuest.tap(stocks.findViewById(R.id.love_reward_image));
        SearchStockChannelActivity search = Robolectric.buildActivity(SearchStockChannelActivity.class,
                shadowOf(stocks).getNextStartedActivity()).setup().get();

        ((EditText) search.findViewById(R.id.edtKeyword)).setText("bank");
        final RecyclerView hints = (RecyclerView) search.findViewById(R.id.hintList);
        StandInGuest.waitFor(() -> {
            hints.measure(0, 0);
            hints.layout(0, 0, 480, 1600);
            return hints.getChildCount() > 0;
        });
        assertEquals(1, hints.getAdapter().getItemCount());
        assertEquals("Riverside Bank", ((TextView) hints.getChildAt(0).findViewById(R.id.stock_name)).getText().toString());

        hints.getChildAt(0).performClick();
        Intent quotes = shadowOf(search).getNextStartedActivity();
        assertEquals(StockThirdPartyInfoActivity.class.getName(), quotes.getComponent().getClassName());
        assertEquals("600100", quotes.getStringExtra("stock_code"));
        assertEquals("sh", quotes.getStringExtra("stock_market"));
        List<?> history = (List<?>) SerializeUtil.restoreObjectFromCache(search.getSavedHistoryPath());
        assertEquals("Riverside Bank", ((Channel) history.get(0)).name);
        // The stock page's bar has a back arrow that leaves it.
        StandInGuest.tap(SettingsActivityTest.backArrow(stocks));
        assertTrue(stocks.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void nameTypedAgainAfterTheBoxIsClearedFindsTheStockAgain() throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchStockChannelActivity.launchSearchActivity(host, null, "StockActivity", null, null, false, 2);
        SearchStockChannelActivity search = Robolectric.buildActivity(SearchStockChannelActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText box = (EditText) search.findViewById(R.id.edtKeyword);
        final RecyclerView hints = (RecyclerView) search.findViewById(R.id.hintList);
        box.setText("bank");
        StandInGuest.waitFor(() -> hints.getAdapter().getItemCount() == 1);

        // The box's clear button empties it and the hints; the same name typed again finds the stock again.
        StandInGuest.tap(search.findViewById(R.id.imv_clear_input));
        assertEquals(0, box.length());
        assertEquals(0, hints.getAdapter().getItemCount());
        box.setText("bank");
        StandInGuest.waitFor(() -> hints.getAdapter().getItemCount() == 1);
    }

    private final List<ChannelBookedEvent> booked = new ArrayList<>();

    @Subscribe
    public void onEvent(ChannelBookedEvent event) {
        booked.add(event);
    }

    @Test
    public void stockTheServerDoesNotBookIsNotAnnouncedAsBooked() throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchStockChannelActivity.launchSearchActivity(host, null, "StockActivity", null, null, false, 2);
        SearchStockChannelActivity search = Robolectric.buildActivity(SearchStockChannelActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Channel unknown = new Channel();
        unknown.fromId = "sz999999";
        unknown.name = "Unlisted";
        unknown.type = "stock";
        EventBus.getDefault().register(this);
        try {
            assertTrue(search.bookStockChannel(unknown));
            StandInGuest.waitFor(() -> !search.isInBookingProcess());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The row still hears of the answer, so it stops waiting; no one hears the stock booked.
        assertEquals(1, booked.size());
        assertFalse(booked.get(0).isBooked());
    }
}
