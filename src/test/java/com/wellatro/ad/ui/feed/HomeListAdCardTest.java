package com.wellatro.ad.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatro.ad.R;
import com.wellatro.news.ui.content.AdHipuWebViewActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.SpecialHomeTabsTest;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An ad the news server puts into a channel's list on the home screen: it draws as an ad card, a
 * tap opens its landing page, and its cross takes it off the list with the reason picked and tells
 * the ad server; a picture of an ad's strip of pictures opens that picture's own landing page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListAdCardTest {
    private static final String AD = "Night classes in pottery";
    private static final String STRIP_AD = "Bowls and mugs of the studio";
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The shipped data set has no ad in a list: this class's stand-in serves two in Technology.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(NewsApiServer.DATA_SET)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray articles = new JsonArray();
        articles.add(new JsonParser().parse("{\"docid\": \"ad6101\", \"channel\": \"c2\", \"ctype\": \"advertisement\","
                + " \"aid\": 6101, \"template\": 3, \"title\": \"" + AD + "\", \"source\": \"Clay Studio\","
                + " \"date\": \"2026-12-12 09:00:00\", \"summary\": \"\", \"image\": \"image/ad6101.png\","
                + " \"click_url\": \"http://127.0.0.1:1/pottery\"}"));
        articles.addAll(data.getAsJsonArray("articles"));
        articles.add(new JsonParser().parse("{\"docid\": \"ad3901\", \"channel\": \"c2\", \"ctype\": \"advertisement\","
                + " \"aid\": 3901, \"template\": 39, \"title\": \"" + STRIP_AD + "\", \"source\": \"Clay Studio\","
                + " \"date\": \"2026-12-12 09:00:00\", \"summary\": \"\", \"click_url\": \"http://127.0.0.1:1/studio\","
                + " \"image_urls\": [\"image/ad3901a.png\", \"image/ad3901b.png\"],"
                + " \"multi_urls\": [\"http://127.0.0.1:1/bowls\", \"http://127.0.0.1:1/mugs\"]}"));
        data.add("articles", articles);
        File file = File.createTempFile("listad-dataset", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("wellatro.standin.newsapi.data", file.getPath());
        try {
            server = StandInGuest.startServer();
        } finally {
            System.clearProperty("wellatro.standin.newsapi.data");
        }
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
    public void adCardOpensItsLandingPage() throws Exception {
        NavibarHomeActivity home = openTab(1);
        RecyclerView list = listShowing(home, AD);
        View card = card(list, AD);
        assertEquals(AdCardViewHolder3.class, list.getChildViewHolder(card).getClass());
        final int clicks = reported("click");

        // Past the list's 500 ms guard against double taps.
        SystemClock.sleep(600);
        // The app's router keeps the application it was first started with a process: it starts
        // the page from this test's application (the app has one application for its life).
        Object routerContext = StandInGuest.routeFrom(RuntimeEnvironment.getApplication());
        try {
            card.performClick();
            assertEquals("http://127.0.0.1:1/pottery", landingPage(home).getStringExtra("url"));
        } finally {
            StandInGuest.routeFrom(routerContext);
        }
        StandInGuest.waitFor(() -> reported("click") > clicks);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pictureOfAStripAdOpensItsOwnLandingPage() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        SpecialHomeTabsTest.tapTab(home, "Technology", NormalChannelFragment.class);
        RecyclerView list = listShowing(home, STRIP_AD);
        // the reader scrolls on until the ad's pictures show whole in the list (the list may load
        // again meanwhile and move it)
        StandInGuest.waitFor(() -> {
            View strip = card(list, STRIP_AD);
            if (strip != null && !list.isLayoutRequested()
                    && StandInGuest.inWindow(list).contains(StandInGuest.inWindow(strip.findViewById(R.id.image_container)))) {
                return true;
            }
            list.scrollToPosition(strip != null ? list.getChildAdapterPosition(strip) : list.getAdapter().getItemCount() - 1);
            return false;
        });
        View card = card(list, STRIP_AD);
        assertEquals(AdCardViewHolder39.class, list.getChildViewHolder(card).getClass());
        RecyclerView pictures = card.findViewById(R.id.image_container);
        assertEquals(2, pictures.getChildCount());

        Object routerContext = StandInGuest.routeFrom(RuntimeEnvironment.getApplication());
        try {
            StandInGuest.tap(pictures.getChildAt(1).findViewById(R.id.image_item));
            assertEquals("http://127.0.0.1:1/mugs", landingPage(home).getStringExtra("url"));
        } finally {
            StandInGuest.routeFrom(routerContext);
        }
    }

    @Test
    public void crossTakesTheAdOffTheListAndTellsTheAdServer() throws Exception {
        NavibarHomeActivity home = openTab(1);
        final RecyclerView list = listShowing(home, AD);
        card(list, AD).findViewById(R.id.btnToggle).performClick();
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) reasons.getContentView().findViewById(com.wellatro.news.R.id.main_list);
        View notInterested = choices.getAdapter().getView(0, null, choices);
        assertEquals(home.getString(R.string.ad_dislike),
                ((TextView) notInterested.findViewById(com.wellatro.news.R.id.title)).getText().toString());
        choices.performItemClick(notInterested, 0, 0);

        assertFalse(reasons.isShowing());
        StandInGuest.waitFor(() -> card(list, AD) == null && reported("dislike") > 0);
        assertNotNull(listShowing(home.findViewById(com.wellatro.news.R.id.navi_pager), "Open source tools for small offices"));
    }

    /** The landing page a tap started: the app's router starts it from its own thread pool. */
    private static Intent landingPage(NavibarHomeActivity home) throws Exception {
        // (the home screen's own permission request may come in between)
        Intent landing = null;
        for (int i = 0; i < 100 && landing == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null
                        && AdHipuWebViewActivity.class.getName().equals(started.getComponent().getClassName())) {
                    landing = started;
                }
            }
        }
        assertNotNull(landing);
        return landing;
    }

    /** How many events of the kind the ad server got for the list's ad. */
    private static int reported(String event) {
        int count = 0;
        for (Map<String, String> log : server.adLogs()) {
            if (event.equals(log.get("event")) && "6101".equals(log.get("aid"))) {
                count++;
            }
        }
        return count;
    }

    /** The home screen, its channel tab of that index tapped. */
    private static NavibarHomeActivity openTab(int index) throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) home.findViewById(com.wellatro.news.R.id.navi_tabs)).getChildAt(0);
        tabRow.getChildAt(index).performClick();
        return home;
    }

    /** The list of the home screen that shows a card with that title, once it shows it. */
    private static RecyclerView listShowing(final NavibarHomeActivity home, final String title) throws Exception {
        final RecyclerView[] found = new RecyclerView[1];
        StandInGuest.waitFor(() -> (found[0] = listShowing(home.findViewById(com.wellatro.news.R.id.navi_pager), title)) != null);
        return found[0];
    }

    private static RecyclerView listShowing(View v, String title) {
        if (v instanceof RecyclerView && card((RecyclerView) v, title) != null) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView list = listShowing(((ViewGroup) v).getChildAt(i), title);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The list's item that shows that title, or null. */
    private static View card(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandInGuest.findText(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
