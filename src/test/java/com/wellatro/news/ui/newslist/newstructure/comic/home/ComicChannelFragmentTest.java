package com.wellatro.news.ui.newslist.newstructure.comic.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;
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
import org.robolectric.android.controller.ActivityController;

/**
 * The comic channel, a tab of the home screen (channel u504): it lists the news API stand-in's
 * picks card and its comics, and a tapped comic, in the picks or on its own card, opens the
 * comic's page; at the list's end its footer tells there are no more comics.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicChannelFragmentTest {
    private static NewsApiServer server;
    private ActivityController<FragmentActivity> controller;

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
        // The home screen's tabs list for the app's guest.
        StandInGuest.reset();
        StandInGuest.signIn();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private FragmentActivity openChannel() {
        Channel channel = new Channel();
        channel.id = "c504";
        channel.fromId = "u504";
        channel.name = "Comics";
        // The home screen's pager makes the tab of the comic channel so.
        ChannelData data = ChannelData.newBuilder().channel(channel).groupId("g181").groupFromId("g181")
                .location(ChannelData.Location.NAVI).sourceType(1).build();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity home = controller.get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ComicChannelFragment.newInstance(data)).commitNow();
        return home;
    }

    @Test
    public void channelListsItsComicsAndOpensOne() throws Exception {
        FragmentActivity home = openChannel();
        View root = home.getWindow().getDecorView();
        StandInGuest.waitFor(() -> find(root, R.id.comic_home_item_title, "Captain Comet") != null);
        assertNotNull(StandInGuest.findText(root, "Editors' picks"));

        // A comic of its own card.
        click(find(root, R.id.comic_home_item_title, "Captain Comet"));
        assertEquals("cm1", openedAlbum(home).docid);
        // A comic of the picks.
        click(find(root, R.id.comic_home_group_item_title, "Map of the Deep"));
        assertEquals("cm3", openedAlbum(home).docid);
    }

    @Test
    public void endOfTheListShowsTheComicFooter() throws Exception {
        View root = openChannel().getWindow().getDecorView();
        StandInGuest.waitFor(() -> find(root, R.id.comic_home_item_title, "Captain Comet") != null);
        View card = find(root, R.id.comic_home_item_title, "Captain Comet");
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        RecyclerView list = (RecyclerView) card.getParent();
        // The whole channel came in one page: its footer says so in the comic channel's words.
        String noMore = root.getContext().getString(R.string.comic_no_more);
        StandInGuest.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return StandInGuest.findText(root, noMore) != null;
        });
    }

    /** Taps the card of the title; a tap within the app's fast-click window is dropped, so time passes first. */
    private static void click(View title) {
        SystemClock.sleep(1100);
        View card = title;
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
    }

    private static ComicAlbum openedAlbum(FragmentActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ComicAlbumDetailActivity.class.getName(), intent.getComponent().getClassName());
        return (ComicAlbum) intent.getSerializableExtra("comic_album");
    }

    private static TextView find(View v, int id, String text) {
        if (v.getId() == id && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), id, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
