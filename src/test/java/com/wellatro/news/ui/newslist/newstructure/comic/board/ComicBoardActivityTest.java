package com.wellatro.news.ui.newslist.newstructure.comic.board;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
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

/**
 * The comic ranking board, opened from a rank list card on its board: its tabs are the news API
 * stand-in's boards and the chosen one lists its comics in rank order.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicBoardActivityTest {
    private static NewsApiServer server;
    private ActivityController<ComicBoardActivity> controller;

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
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void boardOpensAtItsRankListWithItsComics() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ComicRouter.toBoard(caller, "new", 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(ComicBoardActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "Map of the Deep") != null);
        assertNotNull(findText(root, "Captain Comet"));
        assertNotNull(findText(root, "Most read"));
        // The pager opens at the board the card named, the second tab.
        assertEquals(1, findPager(root).getCurrentItem());
        assertEquals(View.GONE, controller.get().findViewById(
                com.wellatro.news.R.id.comic_board_activity_loading).getVisibility());
    }

    private static ViewPager findPager(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = findPager(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
