package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.R;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.comment.ItemType;
import com.wellatro.news.ui.comment.card.RelatedNewsCardTest;
import com.wellatro.news.ui.guide.LightLoginActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.guide.NormalLoginActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channel.SpecialHomeTabsTest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation.FmChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.settings.SettingsActivityTest;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoriteRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data.XimaRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.PlayListBottomFragment;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.XimaAudioCardShareDataAdapter;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import io.reactivex.observers.TestObserver;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * An album of the audio channel, reached from the FM tab's categories entry through a category's
 * album list, or opened as its card in a category's album list opens it: the
 * detail shows the album and its tracks from the news API stand-in, plays its first track, and a
 * tapped track opens the audio page, which plays that track in its player card and lists the
 * albums related to its album, each opening its page; its favourite
 * button keeps the album among "my audio" favourites; its shows tab pauses and goes on playing
 * and offers its pages of tracks, and its share button offers the album; a play list's page holds
 * the tracks it asks for. A paid album shows its
 * price and buy bar, which asks a guest to sign in before any order, and its play button gets no
 * sound of a track not bought.
 */
@RunWith(RobolectricTestRunner.class)
public class XimaAlbumDetailActivityTest {
    private static NewsApiServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void setUp() {
        StandInGuest.reset();
        // The audio player fetches a track's sound from the audio platform, here the stand-in
        CommonRequest.getInstanse().setBaseUrl("http://127.0.0.1:" + server.getPort());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 10));
    }

    private XimaAlbumDetailActivity openFirstAlbumOfStories() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        XimaRouterActivity.launchToAlbumListPage(caller, "1", "Stories", MediaReportElement.newInstance());
        XimaRouterActivity list = open(XimaRouterActivity.class, shadowOf(caller).getNextStartedActivity());
        TextView card = waitFor(() -> findText(list.getWindow().getDecorView(), "Stories for the Evening"));
        ((View) card.getParent().getParent().getParent().getParent()).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(XimaAlbumDetailActivity.class.getName(), intent.getComponent().getClassName());
        return open(XimaAlbumDetailActivity.class, intent);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void fmTabsCategoriesEntryLeadsToACategorysAlbumWhichPlays() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        // The FM tab's navigation card offers all the audio categories.
        View fm = SpecialHomeTabsTest.tapTab(home, "FM", FmChannelFragment.class);
        TextView entry = waitFor(() -> findText(fm, "Categories"));
        StandInGuest.tap(entry);
        XimaRouterActivity categories = open(XimaRouterActivity.class, shadowOf(home).getNextStartedActivity());
        // A finger on a category's tile and on an album's row (below the bar) opens it.
        StandInGuest.tap(rowOf(waitFor(() -> findText(categories.getWindow().getDecorView(), "Stories"))));
        XimaRouterActivity list = open(XimaRouterActivity.class, shadowOf(categories).getNextStartedActivity());
        StandInGuest.tap(rowOf(waitFor(() -> findText(list.getWindow().getDecorView(), "Stories for the Evening"))));
        open(XimaAlbumDetailActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> XimaPlayerHelper.getInstance().isPlaying() ? Boolean.TRUE : null);
        assertEquals(50101, XimaPlayerHelper.getInstance().getCurrSound().getDataId());
        // Each list's bar has a back arrow that leaves it.
        for (XimaRouterActivity page : new XimaRouterActivity[]{list, categories}) {
            StandInGuest.tap(SettingsActivityTest.backArrow(page));
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void detailShowsTheAlbumAndItsTracks() throws Exception {
        XimaAlbumDetailActivity detail = openFirstAlbumOfStories();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> findText(root, "A Night Train"));
        assertNotNull(findText(root, "The Lighthouse Keeper"));
        assertNotNull(findText(root, "The Lost Kite"));
        assertEquals("Stories for the Evening", ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void openingTheAlbumPlaysItsFirstTrack() throws Exception {
        XimaAlbumDetailActivity detail = openFirstAlbumOfStories();
        waitFor(() -> XimaPlayerHelper.getInstance().isPlaying() ? Boolean.TRUE : null);
        assertEquals(50101, XimaPlayerHelper.getInstance().getCurrSound().getDataId());
        assertEquals(3, XimaPlayerHelper.getInstance().getPlayList().size());
        // The track list marks the playing track
        shadowOf(Looper.getMainLooper()).idle();
        View root = detail.getWindow().getDecorView();
        assertEquals(View.VISIBLE, rowOf(findText(root, "The Lighthouse Keeper")).findViewById(R.id.paying_tag).getVisibility());
        assertNotEquals(View.VISIBLE, rowOf(findText(root, "The Lost Kite")).findViewById(R.id.paying_tag).getVisibility());
    }

    @Test
    public void showsTabsPlayControlPausesAndGoesOnPlaying() throws Exception {
        XimaAlbumDetailActivity detail = openFirstAlbumOfStories();
        waitFor(() -> XimaPlayerHelper.getInstance().isPlaying() ? Boolean.TRUE : null);
        TextView label = detail.findViewById(R.id.playDesc);
        waitFor(() -> "暂停播放".contentEquals(label.getText()) ? Boolean.TRUE : null);
        detail.findViewById(R.id.audioControlLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(XimaPlayerHelper.getInstance().isPlaying());
        assertEquals("继续播放", label.getText().toString());
        detail.findViewById(R.id.audioControlLayout).performClick();
        waitFor(() -> XimaPlayerHelper.getInstance().isPlaying() ? Boolean.TRUE : null);
        assertEquals("暂停播放", label.getText().toString());
        assertEquals(50101, XimaPlayerHelper.getInstance().getCurrSound().getDataId());
    }

    @Test
    public void showsTabsEpisodeCountOffersItsPagesAndAPageListsItsTracks() throws Exception {
        XimaAlbumDetailActivity detail = openFirstAlbumOfStories();
        View root = detail.getWindow().getDecorView();
        View count = waitFor(() -> findText(root, "共3集"));
        View header = count;
        while (!(header.findViewById(R.id.list) instanceof RecyclerView)) {
            header = (View) header.getParent();
        }
        RecyclerView pages = header.findViewById(R.id.list);
        detail.findViewById(R.id.listNumLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pages.getVisibility());
        // One page of up to 20 tracks.
        assertEquals(1, pages.getAdapter().getItemCount());
        ((View) findText(pages, "1-3").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, pages.getVisibility());
        waitFor(() -> findText(root, "The Lost Kite"));
    }

    @Test
    public void pickingAPageOfTracksLeavesThePausedAlbumPaused() throws Exception {
        XimaAlbumDetailActivity detail = openFirstAlbumOfStories();
        waitFor(() -> XimaPlayerHelper.getInstance().isPlaying() ? Boolean.TRUE : null);
        detail.findViewById(R.id.audioControlLayout).performClick();
        detail.findViewById(R.id.listNumLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The page's tracks are fetched again with the album's data
        ((View) findText(detail.getWindow().getDecorView(), "1-3").getParent()).performClick();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertFalse(XimaPlayerHelper.getInstance().isPlaying());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void shareButtonOffersTheWholeAlbum() throws Exception {
        XimaAlbumDetailActivity detail = openFirstAlbumOfStories();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "A Night Train"));
        View share = detail.findViewById(R.id.btnShare);
        StandInGuest.assertBelowStatusBar(share);
        StandInGuest.tap(share);
        ShareFragment panel = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareFragment) {
                panel = (ShareFragment) f;
            }
        }
        assertNotNull(panel);
        assertTrue(panel.shareDataAdapter instanceof XimaAudioCardShareDataAdapter);
        // The album's page, not one of its tracks.
        assertEquals(310, ((XimaAudioCardShareDataAdapter) panel.shareDataAdapter).getPage());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void shareTappedBeforeTheAlbumHasLoadedOffersNothing() throws Exception {
        // An album the server no longer knows never loads.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        XimaRouterActivity.launchToAlbumDetailPage(caller, "gone", "album", null, MediaReportElement.newInstance());
        XimaAlbumDetailActivity detail = open(XimaAlbumDetailActivity.class, shadowOf(caller).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandInGuest.tap(detail.findViewById(R.id.btnShare));
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof ShareFragment);
        }
    }

    @Test
    public void tappingATrackPlaysItInItsAudioPage() throws Exception {
        XimaAlbumDetailActivity detail = openFirstAlbumOfStories();
        View root = detail.getWindow().getDecorView();
        // (once the album's first track plays)
        waitFor(() -> XimaPlayerHelper.getInstance().isPlaying() ? Boolean.TRUE : null);
        rowOf(waitFor(() -> findText(root, "The Lost Kite"))).performClick();
        Intent audio = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("a501", audio.getStringExtra("docid"));
        assertEquals(501L, audio.getLongExtra("xima_album_id", 0));
        assertEquals(50102L, audio.getLongExtra("xima_track_id", 0));

        // The audio page plays that track in its player card, whose play list plays another.
        NewsActivity page = open(NewsActivity.class, audio);
        waitFor(() -> XimaPlayerHelper.getInstance().isPlaying()
                && XimaPlayerHelper.getInstance().getCurrSound().getDataId() == 50102 ? Boolean.TRUE : null);
        waitFor(() -> findText(page.getWindow().getDecorView(), "The Lost Kite"));
        page.findViewById(R.id.bigplaylist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlayListBottomFragment sheet = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlayListBottomFragment) {
                sheet = (PlayListBottomFragment) f;
            }
        }
        View sheetView = sheet.getView();
        ((View) waitFor(() -> findText(sheetView, "A Night Train")).getParent()).performClick();
        waitFor(() -> XimaPlayerHelper.getInstance().getCurrSound().getDataId() == 50103 ? Boolean.TRUE : null);
    }

    @Test
    public void aPlayListPageHoldsAsManyTracksAsItAsksFor() throws Exception {
        // The second page of one track is the album's second track.
        TestObserver<List<Track>> page = XimaRemoteDataSource_Factory.newXimaRemoteDataSource()
                .fetchFromServer("501", "a501", false, "asc", 2, 1).test();
        List<Track> tracks = waitFor(() -> page.valueCount() == 1 ? page.values().get(0) : null);
        assertEquals(1, tracks.size());
        assertEquals(50102L, tracks.get(0).getDataId());
    }

    @Test
    public void audioPageListsRelatedAlbumsThatOpenTheirPages() throws Exception {
        XimaAlbumDetailActivity detail = openFirstAlbumOfStories();
        rowOf(waitFor(() -> findText(detail.getWindow().getDecorView(), "The Lost Kite"))).performClick();
        NewsActivity page = open(NewsActivity.class, shadowOf(detail).getNextStartedActivity());

        // The first six albums the stand-in relates to the album stand in a grid, each after in a row
        View grid = RelatedNewsCardTest.row(page, ItemType.XIMA_EVERYONE_LISTENING);
        assertNotNull(findText(grid, "Tales of the North"));
        assertNotNull(findText(grid, "Deep Sea Tales"));
        View album = RelatedNewsCardTest.row(page, ItemType.XIMA_RELATED_ALBUM_CARD);
        assertNotNull(findText(album, "Small Science"));
        RelatedNewsCardTest.tap(album);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(XimaAlbumDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a502", opened.getExtras().getString("docId"));
    }

    @Test
    public void favouriteButtonKeepsTheAlbumInMyAudio() throws Exception {
        StandInGuest.signIn();
        XimaAlbumDetailActivity detail = openFirstAlbumOfStories();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "A Night Train"));
        View favourite = detail.findViewById(R.id.favoriteButton);
        // A guest's first tap offers the sign-in screen; left unused, a later tap keeps the album.
        favourite.performClick();
        Intent signIn = shadowOf(detail).getNextStartedActivity();
        assertEquals(LightLoginActivity.class.getName(), signIn.getComponent().getClassName());
        // The button drops a tap within 500 ms (of the machine's clock) of the last one.
        Thread.sleep(600);
        favourite.performClick();
        QueryMap kept = QueryMap.newInstance().putSafety("ctype", "album");
        waitFor(() -> ApiGenerator.createApi(XimaApi.class).getLike(kept).blockingFirst()
                .getJSONArray("result").length() == 1 ? Boolean.TRUE : null);

        XimaRouterActivity.launchToMyAudioPage(detail, MediaReportElement.newInstance());
        XimaRouterActivity mine = open(XimaRouterActivity.class, shadowOf(detail).getNextStartedActivity());
        // The favourites tab, not the history tab, lists it.
        waitFor(() -> findText(favourites(mine.getWindow().getDecorView()), "Stories for the Evening"));
    }

    private static View favourites(View v) {
        if (v instanceof XimaFavoriteRefreshListView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = favourites(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void paidAlbumShowsItsPriceAndAsksAGuestToSignIn() throws Exception {
        StandInGuest.signIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // As a paid audio card opens it, without playing.
        XimaRouterActivity.launchToAlbumDetailPage(caller, "a503", false, null, null, MediaReportElement.newInstance());
        XimaAlbumDetailActivity detail = open(XimaAlbumDetailActivity.class, shadowOf(caller).getNextStartedActivity());
        View root = detail.getWindow().getDecorView();
        waitFor(() -> findText(root, "\u00a519.90元"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottomLayout).getVisibility());
        // Its shows tab offers no play control until the album is bought.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.findViewById(R.id.audioControlLayout).isShown());
        detail.findViewById(R.id.txt_fm_album_buy).performClick();
        assertEquals(NormalLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidAlbumsPlayButtonGetsNoSoundOfATrackNotBought() throws Exception {
        // As a device's player, the test's plays only the sound the audio platform serves.
        ShadowMediaPlayer.setMediaInfoProvider(source -> served(ReflectionHelpers.getField(source, "dataSource"))
                ? new ShadowMediaPlayer.MediaInfo(3600000, 10) : null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        XimaRouterActivity.launchToAlbumDetailPage(caller, "a503", false, null, null, MediaReportElement.newInstance());
        XimaAlbumDetailActivity detail = open(XimaAlbumDetailActivity.class, shadowOf(caller).getNextStartedActivity());
        waitFor(() -> findText(detail.getWindow().getDecorView(), "\u00a519.90元"));
        detail.findViewById(R.id.rl_fm_album_play).performClick();
        // The album's first track is put up, but its sound is refused: it fails instead of playing.
        waitFor(() -> XimaPlayerHelper.getInstance().getPlayerStatus() == XmPlayerManager.STATE_ERROR ? Boolean.TRUE : null);
        assertEquals(50301, XimaPlayerHelper.getInstance().getCurrSound().getDataId());
        assertFalse(XimaPlayerHelper.getInstance().isPlaying());
    }

    private static boolean served(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                return connection.getResponseCode() == 200;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    @After
    public void closeScreensAndStopPlayer() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // The login offer is made once a process: the next tests get it again.
        ReflectionHelpers.<SharedPreferences>getField(PopupTipsManager.getInstance(), "mPreference").edit()
                .remove("tip_login_when_favorite").commit();
        // The player outlives a screen: stop what a test started
        XimaPlayerHelper.getInstance().stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static <T> T waitFor(Callable<T> what) throws Exception {
        T found = what.call();
        for (int i = 0; i < 200 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            found = what.call();
        }
        assertNotNull(found);
        return found;
    }
}
