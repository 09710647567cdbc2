package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.R;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.guide.LightLoginActivity;
import com.wellatro.news.ui.guide.NormalLoginActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoriteRefreshListView;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * An album of the audio channel, opened as its card in a category's album list opens it: the
 * detail shows the album and its tracks from the news API stand-in, plays its first track, and a
 * tapped track opens the audio page on that track; its favourite button keeps the album among
 * "my audio" favourites. A paid album shows its price and buy bar, which asks a guest to sign in
 * before any order.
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
    public void tappingATrackOpensItsAudioPage() throws Exception {
        XimaAlbumDetailActivity detail = openFirstAlbumOfStories();
        View root = detail.getWindow().getDecorView();
        rowOf(waitFor(() -> findText(root, "The Lost Kite"))).performClick();
        Intent audio = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("a501", audio.getStringExtra("docid"));
        assertEquals(501L, audio.getLongExtra("xima_album_id", 0));
        assertEquals(50102L, audio.getLongExtra("xima_track_id", 0));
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
        detail.findViewById(R.id.txt_fm_album_buy).performClick();
        assertEquals(NormalLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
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
        while (((View) v.getParent()).findViewById(R.id.paying_tag) == null) {
            v = (View) v.getParent();
        }
        return (View) v.getParent();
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
