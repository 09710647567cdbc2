package com.wellatro.news.ui.newslist.cardWidgets;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;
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

/**
 * The "Card Shelf" channel's recently-listened card (c_cards_b cb66) shows the audio the user
 * played last; with no play history it keeps zero height and draws nothing.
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
    public void recentlyListenedCardShowsTheTrackPlayedLast() throws Exception {
        // what the player records when a track of an album plays
        Track track = new Gson().fromJson("{\"id\":21,\"kind\":\"track\",\"track_title\":\"Shanty at low tide\","
                + "\"order_num\":2,\"duration\":180,\"subordinated_album\":{\"id\":7,\"album_title\":\"Sea Shanties\","
                + "\"cover_url_middle\":\"image/cb.png\"}}", Track.class);
        XimaPlayHistoryHelper.getInstance().setPlayHistory(track, "cb63", false);

        RecyclerView.ViewHolder holder = holderOf(open(), "XiMaFMRecentlyListenViewHolder");
        assertNotNull(StandInGuest.findText(holder.itemView, "Shanty at low tide"));
    }

    /** Opens the channel's page as a link to a channel does (ChannelRouter.launchNormalChannel). */
    private View open() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Channel channel = new Channel();
        channel.id = "c_cards_b";
        channel.fromId = "t_cards_b";
        channel.name = "Card Shelf";
        ChannelRouter.launchNormalChannel(caller, channel, "");
        screen = Robolectric.buildActivity(SingleNormalChannelPageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        final View page = screen.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> StandInGuest.findText(page, "Night trains return to the coast line") != null);
        return page;
    }

    /** Scrolls item by item (the list's end fetches the next page) to the first card of that holder. */
    private static RecyclerView.ViewHolder holderOf(final View page, String holderName) throws Exception {
        for (int i = 0; i < list(page).getAdapter().getItemCount(); i++) {
            list(page).scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list(page).findViewHolderForAdapterPosition(i);
            if (holder != null && holder.getClass().getSimpleName().equals(holderName)) {
                return holder;
            }
            if (i == list(page).getAdapter().getItemCount() - 1) {
                final int count = i + 1;
                StandInGuest.waitFor(() -> list(page).getAdapter().getItemCount() > count);
                i--; // the list's "loading" item stood there: its place holds the next page's card
            }
        }
        return null;
    }

    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
