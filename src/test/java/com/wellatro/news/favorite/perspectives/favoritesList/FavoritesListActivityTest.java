package com.wellatro.news.favorite.perspectives.favoritesList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.favorite.data.DataSupplier;
import com.wellatro.news.favorite.data.dao.DBHelper;
import com.wellatro.news.favorite.data.dao.LocalDataSource;
import com.wellatro.news.favorite.data.server.ServerDataSource;
import com.wellatro.news.favorite.perspectives.searchFavorites.SearchFavoritesActivity;
import com.wellatro.news.ui.guide.NormalLoginActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileFragmentTest;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The favourites list, opened as the profile tab opens it, shows the articles the user kept at the
 * news API stand-in with the favourite button of the article's page (opened from the home list);
 * one removed in its batch edit, confirmed by a finger on 确认, leaves the list and the server; a
 * list that can't load shows its error view, whose retry loads it anew; its search screen keeps the
 * favourites whose title holds the typed words; loaded again unchanged, it keeps the favourites
 * stored on the device, and the favourites fetched since join them; a guest's 登录 on its operation bar, touched by a
 * finger, opens the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesListActivityTest {
    private static final String TITLE = "City opens its new riverside park";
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

    /** Likes the articles at the stand-in as a news card's like does, then opens the list. */
    private static FavoritesListActivity likeAndOpenFavorites(String... docIds) throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (String docId : docIds) {
            final Card card = new Card();
            card.id = docId;
            UserActionUtil.onLikeClick(host, card, null, "-999", 0, null, null, 0);
            StandInGuest.waitFor(() -> card.isLike);
        }

        final FavoritesListActivity favorites = Robolectric.buildActivity(FavoritesListActivity.class,
                new Intent(host, FavoritesListActivity.class)).setup().get();
        StandInGuest.waitFor(() -> findText(favorites.getWindow().getDecorView(), TITLE) != null);
        return favorites;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void articleKeptFromItsPageIsListedAndRemovedFromTheListAndTheServer() throws Exception {
        StandInGuest.signIn();
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        UserGuideActivityTest.homeList(home).getChildAt(0).performClick();
        ActivityController<NewsActivity> article = Robolectric.buildActivity(NewsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        View keep = article.get().findViewById(R.id.btnLike);
        keep.performClick();
        StandInGuest.waitFor(keep::isSelected);

        ActivityController<FavoritesListActivity> list = Robolectric.buildActivity(FavoritesListActivity.class,
                new Intent(article.get(), FavoritesListActivity.class)).setup();
        final FavoritesListActivity favorites = list.get();
        StandInGuest.waitFor(() -> findText(favorites.getWindow().getDecorView(), TITLE) != null);
        // The bar's edit button lies wholly below the status bar.
        View edit = favorites.findViewById(R.id.edit_button);
        StandInGuest.assertBelowStatusBar(edit);
        StandInGuest.tap(edit);
        StandInGuest.tap(findText(favorites.getWindow().getDecorView(), TITLE));
        favorites.findViewById(R.id.favorite_list_remove_text_view).performClick();
        // the confirm dialog, once drawn: its 确认, touched by a finger
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.txv_right_btn);
        assertEquals("确认", ((TextView) confirm).getText().toString());
        StandInGuest.tap(confirm);
        StandInGuest.waitFor(() -> findText(favorites.getWindow().getDecorView(), TITLE) == null);

        // Opened again, the list loads from the stand-in, which no longer holds it.
        ActivityController<FavoritesListActivity> reopened = Robolectric.buildActivity(FavoritesListActivity.class,
                new Intent(favorites, FavoritesListActivity.class)).setup();
        final FavoritesListActivity again = reopened.get();
        StandInGuest.waitFor(() -> again.findViewById(R.id.favorite_list_empty_view).isShown());
        assertNull(findText(again.getWindow().getDecorView(), TITLE));
        reopened.pause().stop().destroy();
        list.pause().stop().destroy();
        article.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void guestsLoginOnTheOperationBarOpensTheSignIn() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        // The bar drops a tap within 500 ms of its own first selection (by the wall clock).
        Thread.sleep(600);
        StandInGuest.tap(NaviProfileFragmentTest.bottomTab(home.getWindow().getDecorView(), BottomTabType.PROFILE));
        RecyclerView rows = home.findViewById(R.id.profile_recycler);
        StandInGuest.waitFor(() -> rows.isShown() && findText(rows, "Favourites") != null);
        StandInGuest.tap((View) findText(rows, "Favourites").getParent());
        FavoritesListActivity favorites = Robolectric.buildActivity(FavoritesListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View login = favorites.findViewById(R.id.favorite_list_operation_login_view);
        StandInGuest.waitFor(login::isShown);

        ReflectionHelpers.setStaticField(NormalLoginActivity.class, "lastAuthTime", 0L);
        StandInGuest.tap(login);
        Intent next = shadowOf(favorites).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NormalLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedLoadShowsItsErrorViewAndRetryLoadsTheList() throws Exception {
        likeAndOpenFavorites("d101");
        // The stand-in's address out of reach (a port nothing listens on), the list can't load.
        String standIn = APIRequest.getDefaultApiServer();
        APIRequest.setDefaultApiServer("http://127.0.0.1:1/");
        final FavoritesListActivity favorites;
        try {
            favorites = Robolectric.buildActivity(FavoritesListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FavoritesListActivity.class)).setup().get();
            StandInGuest.waitFor(() -> favorites.findViewById(R.id.favorite_list_error_view).isShown());
        } finally {
            APIRequest.setDefaultApiServer(standIn);
        }
        // Another article kept meanwhile, the retry loads the list anew from the stand-in.
        final Card card = new Card();
        card.id = "d102";
        UserActionUtil.onLikeClick(favorites, card, null, "-999", 0, null, null, 0);
        StandInGuest.waitFor(() -> card.isLike);
        favorites.findViewById(R.id.favorite_list_retry_button).performClick();
        StandInGuest.waitFor(() -> findText(favorites.getWindow().getDecorView(),
                "Morning trains run on the winter timetable") != null);
        assertFalse(favorites.findViewById(R.id.favorite_list_error_view).isShown());
    }

    @Test
    public void searchKeepsOnlyTheFavoritesThatMatch() throws Exception {
        FavoritesListActivity favorites = likeAndOpenFavorites("d102", "d101");
        favorites.findViewById(R.id.favorite_list_search_view).performClick();
        Intent search = shadowOf(favorites).getNextStartedActivity();
        final SearchFavoritesActivity searching = Robolectric.buildActivity(SearchFavoritesActivity.class, search)
                .setup().get();
        ((EditText) searching.findViewById(R.id.search_favorite_search_edit_text)).setText("park");

        StandInGuest.waitFor(() -> findText(searching.getWindow().getDecorView(),
                "Morning trains run on the winter timetable") == null);
        assertNotNull(findText(searching.getWindow().getDecorView(), TITLE));
    }

    @Test
    public void favoritesStoredOnTheDeviceStayWhenTheServerListIsUnchanged() throws Exception {
        likeAndOpenFavorites("d101");
        final int[] resets = {0};
        LocalDataSource local = new LocalDataSource(GlobalDataCache.getInstance().getActiveAccount().userid) {
            @Override
            public synchronized void resetDB() {
                resets[0]++;
                super.resetDB();
            }
        };
        // Loaded again, the device's page comes first and the stand-in answers the same page.
        ReflectionHelpers.setStaticField(DataSupplier.class, "INSTANCE", null);
        DataSupplier.getInstance(local, new ServerDataSource()).getFavorites(0, 20, null, (status, list) -> { });
        StandInGuest.waitFor(() -> resets[0] == 1);
        assertEquals(1, DBHelper.getDaoSession().getFavoriteDao().count());
    }

    @Test
    public void favoritesFetchedSinceTheLastVisitJoinThoseStoredOnTheDevice() throws Exception {
        likeAndOpenFavorites("d101");
        // one kept earlier, stored on the device only
        DBHelper.getDaoSession().getFavoriteDao().insert(new com.wellatro.news.favorite.data.dao.Favorite("f0", "d100",
                GlobalDataCache.getInstance().getActiveAccount().userid, "2020-01-01 08:00:00", "2020-01-01 08:00:00",
                0, null, "Kept long ago", null, null, null, null, null));
        final boolean[] fetched = {false};
        ReflectionHelpers.setStaticField(DataSupplier.class, "INSTANCE", null);
        DataSupplier.getInstance(new LocalDataSource(GlobalDataCache.getInstance().getActiveAccount().userid),
                new ServerDataSource()).getFavoritesLaterThan(0, (status, list) -> fetched[0] = list != null);
        StandInGuest.waitFor(() -> fetched[0]);
        assertEquals(2, DBHelper.getDaoSession().getFavoriteDao().count());
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
