package com.wellatro.news.ui.newslist.newstructure.xima;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.XimaAlbumDetailActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayHistoryHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.PlayHistoryDBHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoriteRefreshListView;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The audio channel's pages of one screen: a category's album list (as a category card opens it),
 * all categories, the leaderboard and "my audio", each from the news API stand-in or the play
 * history kept on the device. A favourite's menu takes it off "my audio" once confirmed, or pins it
 * first and back. A gallery card's audio item opens the audio page on its track.
 */
@RunWith(RobolectricTestRunner.class)
public class XimaRouterActivityTest {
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
    public void forgetServices() {
        StandInGuest.reset();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        PlayHistoryDBHelper.closeDb();
    }

    private XimaRouterActivity open(Activity caller) {
        ActivityController<XimaRouterActivity> controller = Robolectric.buildActivity(XimaRouterActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        screens.add(controller);
        return controller.get();
    }

    @Test
    public void allCategoriesOpenACategorysAlbums() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        XimaRouterActivity.launchToAllCategoryPage(caller, MediaReportElement.newInstance());
        XimaRouterActivity page = open(caller);
        View root = page.getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "Talks") != null);
        assertNotNull(findText(root, "bedtime/classics"));
        clickable(findText(root, "Talks")).performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(XimaRouterActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("category_id"));
    }

    @Test
    public void leaderboardListsARankListsAlbumsInOrder() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        XimaRouterActivity.launchToLeaderboardPage(caller, MediaReportElement.newInstance());
        XimaRouterActivity page = open(caller);
        View root = page.getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "Small Science") != null && findText(root, "Stories for the Evening") != null);
        assertNotNull(findText(root, "Newest"));
        // The first rank list, "Most played", ranks Small Science first.
        assertTrue(top(findText(root, "Small Science")) < top(findText(root, "Stories for the Evening")));
        clickable(findText(root, "Small Science")).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(XimaAlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a502", detail.getStringExtra("docId"));

        // Another rank list of the board lists its own albums.
        clickable(findText(root, "Newest")).performClick();
        StandInGuest.waitFor(() -> findText(root, "Small Science") == null && findText(root, "Stories for the Evening") != null);
    }

    @Test
    public void myAudioListsTheAlbumsPlayedAndNoneBought() throws Exception {
        StandInGuest.signIn();
        // The player keeps the album of each track it plays.
        XimaPlayHistoryHelper.getInstance().setPlayHistory(new Gson().fromJson("{\"id\":50202,\"kind\":\"track\","
                + "\"track_title\":\"How Bees Find Flowers\",\"order_num\":1,\"duration\":590,"
                + "\"subordinated_album\":{\"id\":502,\"album_title\":\"Small Science\"}}", Track.class), "a502", false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // As the profile's "recently listened" more button opens it, on the history tab.
        XimaRouterActivity.launchToMyAudioPage(caller, 2, MediaReportElement.newInstance());
        XimaRouterActivity page = open(caller);
        View root = page.getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "Small Science") != null);
        // Nothing is ever paid, so the bought tab shows its empty view (as the guest's favourites
        // tab does), not an error.
        String empty = page.getString(R.string.no_content_default);
        StandInGuest.waitFor(() -> count(root, empty) == 2);
        assertNull(findText(root, page.getString(R.string.page_server_error_code, "2")));
    }

    @Test
    public void favouriteMenuTakesTheAlbumOffOnceConfirmed() throws Exception {
        StandInGuest.signIn();
        // Kept as the album page's favourite button keeps it.
        ApiGenerator.createApi(XimaApi.class).likeDoc(QueryMap.newInstance().putSafety("type", "doc")
                .putSafety("docid", "a501")).blockingFirst();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        XimaRouterActivity.launchToMyAudioPage(caller, MediaReportElement.newInstance());
        XimaRouterActivity page = open(caller);
        View root = page.getWindow().getDecorView();
        // The favourites tab's list, as the history tab may hold the album too.
        StandInGuest.waitFor(() -> findText(favourites(root), "Stories for the Evening") != null);
        View row = findText(favourites(root), "Stories for the Evening");
        while (row.findViewById(R.id.more_icon) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.more_icon).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(findText(menu.getContentView(), "置顶"));
        menu.getContentView().findViewById(R.id.cancel_favourite).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.xima_unfavourite_ok)).performClick();
        StandInGuest.waitFor(() -> findText(favourites(root), "Stories for the Evening") == null);
        assertEquals(0, ApiGenerator.createApi(XimaApi.class).getLike(QueryMap.newInstance().putSafety("ctype", "album"))
                .blockingFirst().getJSONArray("result").length());
    }

    @Test
    public void favouriteMenuPinsAnAlbumFirstAndCancelTopPutsItBack() throws Exception {
        StandInGuest.signIn();
        // Kept as the album page's favourite button keeps them: the latest first.
        for (String docId : new String[]{"a501", "a502"}) {
            ApiGenerator.createApi(XimaApi.class).likeDoc(QueryMap.newInstance().putSafety("type", "doc")
                    .putSafety("docid", docId)).blockingFirst();
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        XimaRouterActivity.launchToMyAudioPage(caller, MediaReportElement.newInstance());
        View root = open(caller).getWindow().getDecorView();
        StandInGuest.waitFor(() -> titles(favourites(root)).equals(Arrays.asList("Small Science", "Stories for the Evening")));

        PopupWindow menu = moreMenu(favourites(root), "Stories for the Evening");
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.cancel_top).getVisibility());
        menu.getContentView().findViewById(R.id.set_top).performClick();
        StandInGuest.waitFor(() -> titles(favourites(root)).equals(Arrays.asList("Stories for the Evening", "Small Science")));

        // A pinned album's menu offers to cancel the top instead.
        menu = moreMenu(favourites(root), "Stories for the Evening");
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.set_top).getVisibility());
        menu.getContentView().findViewById(R.id.cancel_top).performClick();
        StandInGuest.waitFor(() -> titles(favourites(root)).equals(Arrays.asList("Small Science", "Stories for the Evening")));
    }

    /** Opens the menu of the favourite's row ("more" button). */
    private static PopupWindow moreMenu(View list, String title) {
        View row = findText(list, title);
        while (row.findViewById(R.id.more_icon) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.more_icon).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The favourites' names, top to bottom. */
    private static List<String> titles(View list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list instanceof ViewGroup && i < ((ViewGroup) list).getChildCount(); i++) {
            TextView name = ((ViewGroup) list).getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void galleryCardsAudioOpensTheAudioPageOnItsTrack() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Channel channel = new Channel();
        channel.id = "c_cards_audio";
        channel.fromId = "t_cards_audio";
        channel.name = "Audio Shelf";
        ChannelRouter.launchNormalChannel(caller, channel, "");
        ActivityController<SingleNormalChannelPageActivity> controller = Robolectric.buildActivity(
                SingleNormalChannelPageActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        screens.add(controller);
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "Harbour bells at noon") != null);
        // Past the gallery's guard against a second tap within 500 ms (of the machine's clock).
        ReflectionHelpers.setStaticField(ClickUtil.class, "mLastActionTime", 0L);
        clickable(findText(root, "Harbour bells at noon")).performClick();

        // The audio page of the track's album, on the track (its id made from its title, as the
        // app's own FM source has none).
        Intent audio = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("cc01a", audio.getStringExtra("docid"));
        assertEquals(70L, audio.getLongExtra("xima_album_id", 0));
        assertEquals(XimaConstants.generateTrackIdFor3rdTrack("Harbour bells at noon"), audio.getLongExtra("xima_track_id", 0));
        assertEquals(2, audio.getIntExtra("xima_track_order", 0));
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

    private static int count(View v, String text) {
        int n = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += count(((ViewGroup) v).getChildAt(i), text);
            }
        }
        return n;
    }

    private static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void albumListShowsTheCategorysAlbums() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        XimaRouterActivity.launchToAlbumListPage(caller, "1", "Stories", MediaReportElement.newInstance());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<XimaRouterActivity> controller = Robolectric.buildActivity(XimaRouterActivity.class, intent).setup();
        XimaRouterActivity page = controller.get();
        assertEquals("Stories", ((TextView) page.findViewById(R.id.title_view)).getText().toString());

        View root = page.getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "Stories for the Evening") != null);
        // The other category's album is not listed.
        assertNull(findText(root, "Small Science"));
        controller.pause().stop().destroy();
    }
}
