package com.wellatro.news.ui.newslist.newstructure.comic.detail;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wellatro.apidatasource.api.comic.ComicApi;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * A comic card opens the album's page: its title and chapters come from the news API stand-in,
 * and its favourite button keeps the comic among the guest's comic favourites, or takes it off;
 * its catalog lists the chapters newest first or, turned, oldest first.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicAlbumDetailActivityTest {
    private static NewsApiServer server;
    private ActivityController<ComicAlbumDetailActivity> controller;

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
        StandInGuest.reset();
        StandInGuest.signIn();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void albumShowsItsChaptersAndIsKeptAsFavourite() throws Exception {
        ComicAlbum card = new ComicAlbum();
        card.docid = "cm3";
        card.title = "Map of the Deep";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ComicRouter.toDetail(caller, card, true, 0, -1, false, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(ComicAlbumDetailActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        // The catalog lists the album's chapter by number and title.
        StandInGuest.waitFor(() -> findText(root, controller.get().getString(R.string.comic_chapter_num_name, 1, "The Old Map")) != null);
        assertEquals("Map of the Deep", ((TextView) controller.get().findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.bottom_container).getVisibility());

        TextView favourite = findText(controller.get().findViewById(R.id.comic_favorite), controller.get().getString(R.string.comic_unfavorite));
        assertNotNull(favourite);
        controller.get().findViewById(R.id.comic_favorite).performClick();
        StandInGuest.waitFor(() -> findText(root, controller.get().getString(R.string.comic_favorit)) != null);
        JSONArray kept = ApiGenerator.createApi(ComicApi.class).getComicFavoriteList("comic", 0, 30)
                .blockingFirst().getJSONArray("result");
        assertEquals(1, kept.length());
        assertEquals("cm3", kept.getJSONObject(0).getString("docid"));

        // A second tap takes it off again.
        controller.get().findViewById(R.id.comic_favorite).performClick();
        StandInGuest.waitFor(() -> findText(root, controller.get().getString(R.string.comic_unfavorite)) != null);
        assertEquals(0, ApiGenerator.createApi(ComicApi.class).getComicFavoriteList("comic", 0, 30)
                .blockingFirst().getJSONArray("result").length());
    }

    @Test
    public void catalogTurnsItsOrder() throws Exception {
        ComicAlbum card = new ComicAlbum();
        card.docid = "cm1";
        card.title = "Captain Comet";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ComicRouter.toDetail(caller, card, true, 0, -1, false, true);
        controller = Robolectric.buildActivity(ComicAlbumDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        View root = controller.get().getWindow().getDecorView();
        String first = controller.get().getString(R.string.comic_chapter_num_name, 1, "Lift-off");
        String last = controller.get().getString(R.string.comic_chapter_num_name, 3, "Home Orbit");
        StandInGuest.waitFor(() -> findText(root, last) != null && findText(root, first) != null);
        // Newest first, until the order button turns it.
        assertTrue(top(root, first) > top(root, last));
        assertNotNull(findText(root, controller.get().getString(R.string.comic_category_desc)));
        // The order button drops a tap within a second of the last one, which an earlier test in
        // this process may have made while its own clock ran: it is forgotten, and the clock moved on.
        ReflectionHelpers.setStaticField(TimeUtil.class, "sLastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        root.findViewById(R.id.category_order).performClick();
        StandInGuest.waitFor(() -> findText(root, controller.get().getString(R.string.comic_category_asc)) != null
                && findText(root, first) != null && findText(root, last) != null && top(root, first) < top(root, last));
    }

    private static int top(View root, String text) {
        int[] at = new int[2];
        findText(root, text).getLocationOnScreen(at);
        return at[1];
    }
}
