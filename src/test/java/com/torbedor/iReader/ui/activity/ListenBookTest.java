package com.torbedor.iReader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.ui.fragment.NovelsTab;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.VoicePlayerManager;
import com.wellatro.standin.BookStoreServer;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * A listen book, from the store tab of the home screen's Novels tab: the store's home page links
 * the listen-book album, whose page lists its programmes; its Listen link (a read link) opens the
 * reader's voice player, which plays the album's first programme from the store.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenBookTest {
    private static NewsApiServer news;
    private static BookStoreServer store;

    @BeforeClass
    public static void startServers() throws Exception {
        news = StandInGuest.startServer();
        store = BookStoreServer.start(0);
    }

    @AfterClass
    public static void stopServers() {
        store.stop();
        StandInGuest.stopServer(news);
    }

    @Before
    public void setUp() {
        StandInGuest.reset();
        // on Wi-Fi the player streams at once (on mobile data it asks first)
        ConnectivityManager connectivity = (ConnectivityManager) IreaderApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(900000, 10));
    }

    @After
    public void tearDown() {
        NovelsTab.close(news);
        // the player is one a process: a later test would find the programme loaded
        VoicePlayerManager.getInstance().stop();
        ReflectionHelpers.setField(VoicePlayerManager.getInstance(), "currentChapter", null);
    }

    @Test
    public void storesAlbumPageListensInTheVoicePlayer() throws Exception {
        View storeTab = NovelsTab.tap(NovelsTab.open(news, store), R.id.id_top_tab_booklibrary);
        CustomWebView web = NovelsTab.webView(storeTab);
        StandInGuest.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String home = NovelsTab.read(shadowOf(web).getLastLoadedUrl());
        // a tap on a store link: the web view's client lets the page load it
        String album = NovelsTab.link(home, "The River Town, Read Aloud");
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, album));
        web.loadUrl(album);
        String page = NovelsTab.read(shadowOf(web).getLastLoadedUrl());
        assertTrue(page, page.contains("<li>Part 1 The Ferry (15 min)</li>"));

        // a tap on Listen, the album's read link: the client hands it to the reader
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, NovelsTab.link(page, "Listen")));
        StandInGuest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClubPlayerActivity.class.getName(), open.getComponent().getClassName());
        ClubPlayerActivity player = Robolectric.buildActivity(ClubPlayerActivity.class, open).setup().get();
        // the screen shows the programme playing (its button pauses it)
        StandInGuest.waitFor(() -> player.isPlayingAlbum() && player.getString(R.string.player_pause).contentEquals(player.mPlayView.getText()));
        ChapterBean playing = VoicePlayerManager.getInstance().getCurrentChapter();
        assertEquals(12001, playing.mBookId);
        assertEquals(store.baseUrl() + "/zybk/api/voice/program?id=12001&cid=1", playing.mMediaUrl);
        assertEquals("Part 1 The Ferry", player.mChapterView.getText().toString());
    }
}
