package com.wellatro.news.ui.newthememode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A theme channel opened from the theme lists: its toolbar names the channel, and the subscribe
 * button sits beside the share button when the channel can be shared, at the right edge otherwise;
 * tapped in the hot themes, it lists its stories below its header, and a story opens; opened from
 * a push, it reports the push once, also when turned sideways.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleThemeChannelActivityTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aThemeTappedInTheHotThemesListsItsStoriesAndOneOpens() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
        HotThemeAndMyThemeActivity themes = Robolectric.buildActivity(HotThemeAndMyThemeActivity.class, new Intent()).setup().get();
        final ListView hot = (ListView) themes.findViewById(R.id.lvRecommendThemes);
        StandInGuest.waitFor(() -> StandInGuest.findText(hot, "Street Food Diaries") != null);
        // The list drops a tap within 500 ms of the last one.
        SystemClock.sleep(600);
        StandInGuest.tap(StandInGuest.findText(hot, "Street Food Diaries"));
        // A list takes a tap as a click a moment after the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent open = shadowOf(themes).getNextStartedActivity();
        assertEquals(SimpleThemeChannelActivity.class.getName(), open.getComponent().getClassName());

        SimpleThemeChannelActivity page = Robolectric.buildActivity(SimpleThemeChannelActivity.class, open).setup().get();
        final View window = page.getWindow().getDecorView();
        String story = "Dumplings at the night market by the bridge";
        StandInGuest.waitFor(() -> StandInGuest.findText(window, story) != null && StandInGuest.findText(window, story).getHeight() > 0);
        Rect row = StandInGuest.inWindow(StandInGuest.findText(window, story));
        assertTrue(row + " below " + StandInGuest.inWindow(page.findViewById(R.id.appbar_navi_detail)),
                row.top >= StandInGuest.inWindow(page.findViewById(R.id.appbar_navi_detail)).bottom && row.bottom <= window.getHeight());
        SystemClock.sleep(600);
        StandInGuest.tap(StandInGuest.findText(window, story));
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("th101", ((Card) article.getSerializableExtra("newsData")).id);
    }

    @Test
    public void aThemeChannelOpenedFromAPushReportsThePushOnceWhenTurnedSideways() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
        Channel channel = new Channel();
        channel.id = "t1";
        channel.fromId = "t1";
        channel.name = "Theme";
        Intent intent = SimpleThemeChannelActivity.generateIntent(RuntimeEnvironment.getApplication(), channel, 0, 26)
                .putExtra("push_meta", new PushMeta());
        ActivityController<SimpleThemeChannelActivity> page = Robolectric.buildActivity(SimpleThemeChannelActivity.class, intent).setup();
        StandInGuest.waitFor(() -> pushReports() == 1);
        page.recreate();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(100);
        }
        assertEquals(1, pushReports());
    }

    private static long pushReports() {
        return server.realTimeLogs().stream().filter(r -> r.has("subType")
                && "clickPushDialog".equals(r.get("subType").getAsString())).count();
    }

    @Test
    public void toolbarPlacesTheSubscribeButtonBySharing() {
        Channel channel = new Channel();
        channel.id = "t1";
        channel.fromId = "t1";
        channel.name = "Theme";
        Intent intent = SimpleThemeChannelActivity.generateIntent(RuntimeEnvironment.getApplication(), channel, 0, 0);
        SimpleThemeChannelActivity activity = Robolectric.buildActivity(SimpleThemeChannelActivity.class, intent).setup().get();

        View share = activity.findViewById(R.id.share);
        int[] rules = ((RelativeLayout.LayoutParams) activity.findViewById(R.id.channel_book).getLayoutParams()).getRules();
        if (share.getVisibility() == View.VISIBLE) {
            assertEquals(R.id.share, rules[RelativeLayout.LEFT_OF]);
        } else {
            assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
            assertEquals(0, rules[RelativeLayout.LEFT_OF]);
        }
    }
}
