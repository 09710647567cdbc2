package com.wellatro.news.ui.newslist.newstructure.comic.home;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The comic channel from the home screen: booked on its page (as a link opens it), it becomes a
 * home tab that lists the comics; a comic's chapter, read from the comic's page, opens in the comic
 * reader on the news API stand-in's chapter page with its pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ComicHomeTabTest {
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
        // The app keeps the user's groups a process: the channel goes as the app takes one off.
        if (GroupDataManager.getInstance().isChannelBooked(comics())) {
            GroupDataManager.getInstance().deleteChannel(comics(), new GroupDataManager.OnChannelDeleteListener());
            StandInGuest.waitFor(() -> !GroupDataManager.getInstance().isChannelBooked(comics()));
        }
    }

    @Test
    public void comicChannelBookedOnItsPageIsAHomeTabListingTheComics() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        ChannelRouter.launchNormalChannel(home, comics(), "");
        SingleNormalChannelPageActivity page = Robolectric.buildActivity(SingleNormalChannelPageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View button = page.findViewById(R.id.channel_book);
        // The button drops a tap within 500 ms of the last one (ClickUtil, by the wall clock).
        Thread.sleep(600);
        button.performClick();
        StandInGuest.waitFor(() -> findText(button, page.getString(R.string.booked)) != null);

        // Back opens the home screen at the booked channel: its tab is the comic channel's page.
        page.findViewById(R.id.btnBack).performClick();
        NavibarHomeActivity tabs = Robolectric.buildActivity(NavibarHomeActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        comicTab(tabs);
    }

    @Test
    public void chapterReadFromAComicOfTheTabShowsItsPictures() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        GroupDataManager.getInstance().createChannel("g181", comics(), "channel_news_list", Integer.MAX_VALUE,
                new GroupDataManager.OnChannelBookListener());
        StandInGuest.waitFor(() -> GroupDataManager.getInstance().isChannelBooked(comics()));
        NavibarHomeActivity.launchToChannel(home, "u504", true);
        NavibarHomeActivity tabs = Robolectric.buildActivity(NavibarHomeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View card = findText(comicTab(tabs), "Captain Comet");
        // A tap within the app's fast-click window is dropped, so time passes first.
        SystemClock.sleep(1100);
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();

        ComicAlbumDetailActivity album = Robolectric.buildActivity(ComicAlbumDetailActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        // Opened from the channel, the page shows the comic's details; its read button starts at chapter 1.
        TextWithImageView read = album.findViewById(R.id.comic_history);
        StandInGuest.waitFor(() -> findText(album.getWindow().getDecorView(), "A young pilot chases a comet across the galaxy.") != null
                && album.getString(R.string.comic_no_history).contentEquals(read.getTextView().getText()));
        read.performClick();
        ComicWebReaderActivity reader = Robolectric.buildActivity(ComicWebReaderActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();

        // The reader loads the chapter's page: its title and its three pictures, each a picture.
        String html = fetch(shadowOf(webView(reader.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(html, html.contains("<h1>Captain Comet</h1><h2>1. Lift-off</h2>"));
        Matcher picture = Pattern.compile("<img src=\"([^\"]+)\">").matcher(html);
        int pictures = 0;
        for (; picture.find(); pictures++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(picture.group(1)).openConnection();
            assertEquals("image/png", connection.getContentType());
            connection.disconnect();
        }
        assertEquals(3, pictures);
    }

    private static Channel comics() {
        Channel channel = new Channel();
        channel.id = "c504";
        channel.fromId = "u504";
        channel.name = "Comics";
        return channel;
    }

    /** Waits until the home screen shows the comic channel's page with its comics; returns it. */
    private static View comicTab(NavibarHomeActivity tabs) throws Exception {
        StandInGuest.waitFor(() -> {
            View page = shownPage(tabs.getSupportFragmentManager());
            return page != null && findText(page, "Captain Comet") != null;
        });
        return shownPage(tabs.getSupportFragmentManager());
    }

    private static View shownPage(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof ComicChannelFragment && f.getView() != null && f.getView().isShown()) {
                return f.getView();
            }
            View inner = f.isAdded() ? shownPage(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String fetch(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), StandardCharsets.UTF_8.name())) {
            return in.useDelimiter("\\A").next();
        }
    }
}
