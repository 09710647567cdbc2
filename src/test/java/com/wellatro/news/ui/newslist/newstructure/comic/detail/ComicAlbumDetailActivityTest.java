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
import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicDBHelper;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryLocalDataSource;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;
import java.util.List;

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
import org.robolectric.annotation.Config;

/**
 * A comic card opens the album's page: its title and chapters come from the news API stand-in,
 * opened from a feed it shows its detail tab (summary, newest chapter),
 * and its favourite button keeps the comic among the guest's comic favourites, or takes it off;
 * its catalog lists the chapters newest first or, turned, oldest first; its read button opens the
 * first chapter in the comic reader and keeps it as the album's reading history, and then goes on
 * from it; its back arrow leaves it. A comic the
 * stand-in doesn't know shows the page's error tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        ComicDBHelper.closeDb();
    }

    private View open(String docId, String title) {
        ComicAlbum card = new ComicAlbum();
        card.docid = docId;
        card.title = title;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ComicRouter.toDetail(caller, card, true, 0, -1, false, true);
        controller = Robolectric.buildActivity(ComicAlbumDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        return controller.get().getWindow().getDecorView();
    }

    @Test
    public void fromAFeedTheDetailTabShowsTheSummary() throws Exception {
        ComicAlbum card = new ComicAlbum();
        card.docid = "cm1";
        card.title = "Captain Comet";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // As a comic card of the comic channel opens it.
        ComicRouter.toDetail(caller, card, false, 0, -1, true, true);
        controller = Robolectric.buildActivity(ComicAlbumDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "A young pilot chases a comet across the galaxy.") != null);
        assertNotNull(findText(root, controller.get().getString(R.string.comic_chapter_num_name, 3, "Home Orbit")));
    }

    @Test
    public void readButtonOpensTheFirstChapterAndKeepsIt() throws Exception {
        View root = open("cm2", "The Noisy Neighbours");
        TextWithImageView read = controller.get().findViewById(R.id.comic_history);
        StandInGuest.waitFor(() -> controller.get().getString(R.string.comic_no_history).contentEquals(read.getTextView().getText())
                && findText(root, controller.get().getString(R.string.comic_chapter_num_name, 1, "Moving Day")) != null);
        StandInGuest.tap(read);
        Intent reader = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ComicWebReaderActivity.class.getName(), reader.getComponent().getClassName());
        StandInGuest.waitFor(() -> !new ComicReadingHistoryLocalDataSource().getSpecificAlbumReadingHistory("cm2")
                .blockingFirst().isEmpty());
        List<ComicReadingHistory> kept = new ComicReadingHistoryLocalDataSource().getSpecificAlbumReadingHistory("cm2").blockingFirst();
        assertEquals("cm2-1", kept.get(0).getReading_chapter_id());
        ComicWebReaderActivity page = Robolectric.buildActivity(ComicWebReaderActivity.class, reader).setup().get();
        assertTrue(page.chapterUrl.endsWith("comics/cm2-1.html"));
        // Back from the reader, the button goes on from the chapter read.
        controller.pause().resume();
        String goOn = String.format(controller.get().getString(R.string.comic_continue_to_read), 1);
        StandInGuest.waitFor(() -> goOn.contentEquals(read.getTextView().getText()));
        StandInGuest.tap(read);
        Intent again = shadowOf(controller.get()).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(ComicWebReaderActivity.class, again).setup().get().chapterUrl.endsWith("comics/cm2-1.html"));
    }

    @Test
    public void backArrowAboveTheLoadedPageLeavesIt() throws Exception {
        View root = open("cm2", "The Noisy Neighbours");
        StandInGuest.waitFor(() -> findText(root, controller.get().getString(R.string.comic_chapter_num_name, 1, "Moving Day")) != null);

        View back = controller.get().findViewById(R.id.btnBack);
        StandInGuest.assertBelowStatusBar(back);
        StandInGuest.tap(back);

        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void unknownComicShowsTheErrorTip() throws Exception {
        View root = open("cm404", "Lost");
        StandInGuest.waitFor(() -> findText(root, controller.get().getString(R.string.network_error_not_commit)) != null);
        assertEquals(View.GONE, controller.get().findViewById(R.id.bottom_container).getVisibility());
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
        StandInGuest.tap(controller.get().findViewById(R.id.comic_favorite));
        StandInGuest.waitFor(() -> findText(root, controller.get().getString(R.string.comic_favorit)) != null);
        JSONArray kept = ApiGenerator.createApi(ComicApi.class).getComicFavoriteList("comic", 0, 30)
                .blockingFirst().getJSONArray("result");
        assertEquals(1, kept.length());
        assertEquals("cm3", kept.getJSONObject(0).getString("docid"));

        // A second tap takes it off again.
        StandInGuest.tap(controller.get().findViewById(R.id.comic_favorite));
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
        // The order button drops a tap within a second of the last one.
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
