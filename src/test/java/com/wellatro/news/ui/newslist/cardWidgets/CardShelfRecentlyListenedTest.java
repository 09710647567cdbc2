package com.wellatro.news.ui.newslist.cardWidgets;

import static com.wellatro.news.ui.newslist.cardWidgets.CardChannels.holderOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayHistoryHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.PlayHistoryDBHelper;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.ximalaya.ting.android.opensdk.model.track.Track;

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
 * The "Card Shelf" channel's recently-listened card (c_cards_b cb66) shows the audio the user
 * played last, and a finger on its history row opens the history; with no play history it keeps
 * zero height and draws nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CardShelfRecentlyListenedTest {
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
        PlayHistoryDBHelper.closeDb();
    }

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        PlayHistoryDBHelper.closeDb();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void recentlyListenedCardShowsTheTrackPlayedLastAndAFingerOnItsHistoryRowOpensTheHistory() throws Exception {
        // what the player records when a track of an album plays
        Track track = new Gson().fromJson("{\"id\":21,\"kind\":\"track\",\"track_title\":\"Shanty at low tide\","
                + "\"order_num\":2,\"duration\":180,\"subordinated_album\":{\"id\":7,\"album_title\":\"Sea Shanties\","
                + "\"cover_url_middle\":\"image/cb.png\"}}", Track.class);
        XimaPlayHistoryHelper.getInstance().setPlayHistory(track, "cb63", false);

        RecyclerView.ViewHolder holder = holderOf(open(), "XiMaFMRecentlyListenViewHolder");
        assertNotNull(StandInGuest.findText(holder.itemView, "Shanty at low tide"));

        // the history row's title (收听历史): the my-audio page at its history tab
        StandInGuest.tap(StandInGuest.findText(holder.itemView, "收听历史"));
        Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(XimaRouterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("position", -1));
    }

    /** Opens the card shelf as a link to a channel does. */
    private View open() throws Exception {
        screen = CardChannels.openShelf(Robolectric.buildActivity(Activity.class).setup().get());
        return screen.get().getWindow().getDecorView();
    }
}
