package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguNormalChannelActivity;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguChannelHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguMovieHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryDBHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryHelper;
import com.wellatro.news.ui.settings.SettingsActivityTest;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
 * The Migu TV "watched" page, opened from the profile's history entry, lists the watched channels
 * and deletes them in its edit mode, and its movie tab the watched movies, each opening its web
 * page; the TV channel's own entry card opens the "kept" page, which says that no station is kept
 * and turns its pages at its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiguManagerActivityTest {
    private static NewsApiServer server;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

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
    public void closeDb() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        MiguHistoryHelper.getInstance().clearChannelHistory();
        MiguHistoryHelper.getInstance().removeMovieHistory(Collections.singletonList("mv1"));
        MiguHistoryDBHelper.closeDb();
    }

    @Test
    public void historyPageListsTheWatchedChannelsAndDeletesThem() throws Exception {
        MiguHistoryHelper.getInstance().addChannelHistory(
                new MiguChannelHistory("cctv1", "CCTV-1", "http://h5/1", "1", "img", false, 100L, "", ""));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MiguManagerActivity.launchToMyHistoryPage(caller, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<MiguManagerActivity> controller = Robolectric.buildActivity(MiguManagerActivity.class, intent).setup();
        screens.add(controller);
        MiguManagerActivity page = controller.get();
        View root = page.getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "CCTV-1") != null);

        // The bar's 编辑 shows once, and edit mode's bar under the list takes its touches.
        assertEquals(1, StandInGuest.shownCount(root, "编辑"));
        StandInGuest.tap(page.findViewById(R.id.edit));
        StandInGuest.tap(page.findViewById(R.id.comic_select_all));
        StandInGuest.tap(page.findViewById(R.id.comic_delete));
        StandInGuest.waitFor(() -> findText(root, "CCTV-1") == null || !findText(root, "CCTV-1").isShown());
        assertNull(MiguHistoryHelper.getInstance().getChannelHistory());
    }

    @Test
    public void movieTabListsTheWatchedMoviesAndOpensThem() throws Exception {
        // As a movie list's tap keeps it: a movie played on its web page (type 1).
        MiguHistoryHelper.getInstance().addMovieHistory(new MiguMovieHistory("mv1", "Harbour Lights",
                "Drama", "img", "http://m.tv.example/movies/mv1.html", 1, false, 100L, "", ""));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The profile's "more" of its watched movies
        MiguManagerActivity.launchToMyHistoryPage(caller, 1);
        ActivityController<MiguManagerActivity> controller = Robolectric.buildActivity(MiguManagerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        screens.add(controller);
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "Harbour Lights") != null && findText(root, "Harbour Lights").isShown());

        View row = findText(root, "Harbour Lights");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        StandInGuest.tap(row);
        Intent play = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://m.tv.example/movies/mv1.html", play.getStringExtra("url"));
    }

    @Test
    public void channelEntryOpensTheKeptStationsPage() throws Exception {
        Channel tv = new Channel();
        tv.id = "c_tv";
        tv.fromId = "t2214612";
        tv.name = "TV";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelRouter.launchNormalChannel(caller, tv, "");
        ActivityController<MiguNormalChannelActivity> channel = Robolectric.buildActivity(
                MiguNormalChannelActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        screens.add(channel);
        View channelRoot = channel.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> channelRoot.findViewById(R.id.migu_favorite) != null);
        channelRoot.findViewById(R.id.migu_favorite).performClick();

        Intent intent = shadowOf(channel.get()).getNextStartedActivity();
        assertEquals(MiguManagerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MiguManagerActivity> controller = Robolectric.buildActivity(MiguManagerActivity.class, intent).setup();
        screens.add(controller);
        MiguManagerActivity page = controller.get();
        assertEquals("我的收藏", ((TextView) page.findViewById(R.id.title_view)).getText().toString());
        View root = page.getWindow().getDecorView();
        String none = page.getString(R.string.migu_no_favorite_tip);
        StandInGuest.waitFor(() -> findText(root, none) != null && findText(root, none).isShown());
        // Its tabs turn the pages at a finger's touch.
        ViewPager pages = page.findViewById(R.id.viewPager);
        StandInGuest.tap(findText(root, "影视"));
        assertEquals(1, pages.getCurrentItem());
        StandInGuest.tap(findText(root, "电视"));
        assertEquals(0, pages.getCurrentItem());
        // The bar's back arrow leaves the page.
        StandInGuest.tap(SettingsActivityTest.backArrow(page));
        assertTrue(page.isFinishing());
    }
}
