package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.migu.MiguMovieListCard;
import com.wellatro.news.ui.migu.MiguProgramCard;
import com.wellatro.news.ui.migu.MiguProgramListCard;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The TV channel booked into the home group, as the TV page's book button books it: the home
 * screen shows it as a channel tab, and its page lists the news API stand-in's TV stations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiguTvChannelFragmentTest {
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

    @After
    public void unbook() throws Exception {
        // Other tests count the home group's channels.
        Channel booked = GroupDataManager.getInstance().getUserChannel("t2214612", "g181");
        if (booked != null) {
            final boolean[] dropped = {false};
            GroupDataManager.getInstance().deleteChannel(booked, new GroupDataManager.OnChannelDeleteListener() {
                @Override
                public void onChannelDelete(int errorCode) {
                    dropped[0] = true;
                }
            });
            StandInGuest.waitFor(() -> dropped[0]);
        }
    }

    @Test
    public void bookedTvChannelIsAHomeTabListingItsStations() throws Exception {
        final NavibarHomeActivity home = UserGuideActivityTest.openHome();
        Channel tv = new Channel();
        tv.id = "c_tv";
        tv.fromId = "t2214612";
        tv.name = "TV";
        final boolean[] booked = {false};
        GroupDataManager.getInstance().createChannel("g181", tv, "channel_news_list",
                GroupDataManager.getInstance().getChannelInsertPosition("g181"),
                new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int errorCode, Channel chn) {
                        booked[0] = errorCode == 0 && chn != null;
                    }
                });
        StandInGuest.waitFor(() -> booked[0]);

        final ViewGroup tabRow = (ViewGroup) ((ViewGroup) home.findViewById(R.id.navi_tabs)).getChildAt(0);
        StandInGuest.waitFor(() -> findText(tabRow, "TV") != null);
        View tab = findText(tabRow, "TV");
        while (tab.getParent() != tabRow) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        final View pager = home.findViewById(R.id.navi_pager);
        StandInGuest.waitFor(() -> findText(pager, "City One") != null && findText(pager, "World 24") != null);
    }

    @Test
    public void programmeAndMovieListsKeepTheirEntriesAfterADocumentOfAnotherKind() throws Exception {
        MiguProgramListCard programmes = (MiguProgramListCard) new MiguProgramListCard().createFrom(new JSONObject(
                "{\"ctype\": \"migu_timeline_list\", \"documents\": [{\"ctype\": \"news\", \"docid\": \"n1\"},"
                        + " {\"ctype\": \"tv_live\", \"docid\": \"p1\", \"title\": \"Evening News\"}]}"));
        assertEquals("Evening News", ((MiguProgramCard) programmes.contentList.get(0)).title);
        // A movie without its video_album_meta is listed too.
        MiguMovieListCard movies = (MiguMovieListCard) new MiguMovieListCard().createFrom(new JSONObject(
                "{\"ctype\": \"video_album_list\", \"documents\": [\"ad\", {\"docid\": \"v1\", \"title\": \"Harbour Lights\"}]}"));
        assertEquals("Harbour Lights", movies.contentList.get(0).title);
    }
}
