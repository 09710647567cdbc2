package com.wellatro.news.ui.newslist.cardWidgets.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.wellatro.news.R;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.CardChannels;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The stand-in's card channel c_cards_b carries a stock market card (individualstock): it draws the
 * page the app ships for it, naming its stock, and a tap on that page opens the stock's own page.
 */
@RunWith(RobolectricTestRunner.class)
public class StockMarketCardTest {
    private static NewsApiServer server;
    private ActivityController<SingleNormalChannelPageActivity> screen;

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
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void cardShowsItsStockOnTheShippedPageWhoseTapOpensTheStocksPage() throws Exception {
        WebView web = (WebView) stockCard().findViewById(R.id.webview);

        assertEquals("file:///android_asset/stock.html?stockCode=sh_LHE", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = RuntimeEnvironment.getApplication().getAssets().open("stock.html")) {
            String html = new Scanner(page, "UTF-8").useDelimiter("\\A").next();
            assertTrue(html, html.contains("stockCode") && html.contains("android.openStockPage()"));
        }

        // the page's tap, through the bridge the card gives it
        ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("android"), "openStockPage");

        Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.news.example/stock/sh_LHE", opened.getStringExtra("url"));
    }

    /** The stock market card of the card shelf, opened as a link to a channel does. */
    private View stockCard() throws Exception {
        screen = CardChannels.openShelf(Robolectric.buildActivity(Activity.class).setup().get());
        return CardChannels.holderOf(screen.get().getWindow().getDecorView(), "StockMarketCardViewHolder").itemView;
    }
}
