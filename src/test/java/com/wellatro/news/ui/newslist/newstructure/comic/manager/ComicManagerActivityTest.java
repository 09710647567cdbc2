package com.wellatro.news.ui.newslist.newstructure.comic.manager;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellatro.apidatasource.api.comic.ComicApi;
import com.wellatro.apidatasource.api.doc.DocApi;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.ComicClassifyActivityTest;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicDBHelper;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryLocalDataSource;
import com.wellatro.news.ui.settings.SettingsActivityTest;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * "My comics", reached from the home screen's FM tab: its favourites tab lists the comics the
 * guest keeps at the news API stand-in, and only comics, a row opening its comic; its history tab
 * the comics read on this device. Its edit mode deletes the selected history, or, once confirmed,
 * the selected favourites at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ComicManagerActivityTest {
    private static NewsApiServer server;
    private ActivityController<ComicManagerActivity> controller;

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

    @Test
    public void favouritesTabListsTheKeptComics() throws Exception {
        like("cm2");
        like("d103");
        Intent intent = ComicClassifyActivityTest.startedFromFmTab("My comics");
        assertEquals(ComicManagerActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ComicManagerActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "The Noisy Neighbours") != null);
        // An article the guest liked is a favourite too, but not a comic.
        assertNull(findText(root, "Library extends its opening hours"));
        // A comic's row opens the comic.
        StandInGuest.tap(findText(root, "The Noisy Neighbours"));
        assertEquals(ComicAlbumDetailActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // The bar's back arrow leaves the page.
        StandInGuest.tap(SettingsActivityTest.backArrow(controller.get()));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void historyTabListsTheReadComics() throws Exception {
        new ComicReadingHistoryLocalDataSource().updateReadingChapterAndTime(new ComicReadingHistory("802", "cm2",
                "The Noisy Neighbours", null, null, "comic", null, "cm2-2", "http://comic/cm2-2", 2,
                System.currentTimeMillis())).blockingSubscribe();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ComicRouter.toMine(caller);
        controller = Robolectric.buildActivity(ComicManagerActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "历史") != null);
        StandInGuest.tap(findText(root, "历史"));
        StandInGuest.waitFor(() -> findText(root, "The Noisy Neighbours") != null);
    }

    @Test
    public void editModeDeletesTheSelectedHistory() throws Exception {
        ComicReadingHistoryLocalDataSource history = new ComicReadingHistoryLocalDataSource();
        history.updateReadingChapterAndTime(new ComicReadingHistory("801", "cm1", "Captain Comet", null, null,
                "comic", null, "cm1-1", "http://comic/cm1-1", 1, System.currentTimeMillis())).blockingSubscribe();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ComicRouter.toMine(caller);
        controller = Robolectric.buildActivity(ComicManagerActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        ComicManagerActivity page = controller.get();
        View root = page.getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "历史") != null);
        StandInGuest.tap(findText(root, "历史"));
        StandInGuest.waitFor(() -> findText(root, "Captain Comet") != null && page.findViewById(R.id.right_button).isEnabled());

        StandInGuest.tap(page.findViewById(R.id.right_button));
        StandInGuest.tap(page.findViewById(R.id.comic_select_all));
        StandInGuest.waitFor(() -> page.findViewById(R.id.comic_delete).isClickable());
        StandInGuest.tap(page.findViewById(R.id.comic_delete));
        StandInGuest.waitFor(() -> findText(root, "Captain Comet") == null);
        assertTrue(history.getAllComicReadingHistory().blockingFirst().isEmpty());
    }

    @Test
    public void editModeDeletesTheSelectedFavouritesOnceConfirmed() throws Exception {
        like("cm1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ComicRouter.toMine(caller);
        controller = Robolectric.buildActivity(ComicManagerActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        ComicManagerActivity page = controller.get();
        View root = page.getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "Captain Comet") != null && page.findViewById(R.id.right_button).isEnabled());

        StandInGuest.tap(page.findViewById(R.id.right_button));
        StandInGuest.tap(page.findViewById(R.id.comic_select_all));
        StandInGuest.waitFor(() -> page.findViewById(R.id.comic_delete).isClickable());
        StandInGuest.tap(page.findViewById(R.id.comic_delete));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.delete)).performClick();
        StandInGuest.waitFor(() -> findText(root, "Captain Comet") == null);
        assertEquals(0, ApiGenerator.createApi(ComicApi.class).getComicFavoriteList("comic", 0, 30)
                .blockingFirst().getJSONArray("result").length());
    }

    private static void like(String docId) {
        QueryMap map = QueryMap.newInstance();
        map.putSafety("docid", docId);
        ApiGenerator.createApi(DocApi.class).likeDoc(map).blockingFirst();
    }
}
