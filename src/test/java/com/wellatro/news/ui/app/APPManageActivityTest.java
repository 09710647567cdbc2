package com.wellatro.news.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.content.HipuWebViewActivityTest;
import com.wellatro.news.ui.settings.SettingsActivityTest;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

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
 * The app management grid, opened from the followed page's apps entry: a new guest, whose groups
 * at the news API stand-in hold no app group, sees only the add tile; the toolbar switches the
 * grid into edit mode and back, and the add tile opens the app centre page, its bar at the screen's
 * top and the page below it, with no loading line left once the page is in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class APPManageActivityTest {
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
    public void signIn() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
    }

    @Test
    public void addTileLeadsToTheAppCentre() throws Exception {
        Activity followed = Robolectric.buildActivity(Activity.class).setup().get();
        APPManageActivity.launchActivity(followed);
        ActivityController<APPManageActivity> grid = Robolectric.buildActivity(APPManageActivity.class,
                shadowOf(followed).getNextStartedActivity()).setup();
        final APPManageActivity apps = grid.get();
        StandInGuest.waitFor(() -> apps.findViewById(R.id.pgbar_app_manage).getVisibility() != android.view.View.VISIBLE);
        final RecyclerView tiles = (RecyclerView) apps.findViewById(R.id.recycler_appmanage);
        assertEquals(1, tiles.getAdapter().getItemCount());

        TextView edit = (TextView) apps.findViewById(R.id.right_button);
        assertEquals(apps.getString(R.string.edit_channel), edit.getText().toString());
        StandInGuest.tap(edit);
        assertEquals(apps.getString(R.string.finish_edit_channel), edit.getText().toString());
        StandInGuest.tap(edit);
        assertEquals(apps.getString(R.string.edit_channel), edit.getText().toString());

        StandInGuest.tap(tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_item_appmanage_icon));
        Intent centre = shadowOf(apps).getNextStartedActivity();
        assertEquals(AddAppActivity.class.getName(), centre.getComponent().getClassName());
        ActivityController<AddAppActivity> add = Robolectric.buildActivity(AddAppActivity.class, centre).setup();
        YdWebViewFragment web = (YdWebViewFragment) add.get().getSupportFragmentManager().findFragmentById(R.id.webFragment);
        assertEquals("http://m.app.example/hybrid/app/manage?rank=1", shadowOf(web.getWebView()).getLastLoadedUrl());
        // its bar lies at the screen's top, below the status bar, and the page below the bar
        int[] bar = new int[2];
        View toolbar = add.get().findViewById(R.id.toolbar);
        toolbar.getLocationInWindow(bar);
        assertEquals(SystemBarUtils.getStatusBarHeight(), bar[1]);
        int[] page = new int[2];
        add.get().findViewById(R.id.container).getLocationInWindow(page);
        assertTrue(page[1] >= bar[1] + toolbar.getHeight());
        shadowOf(web.getWebView()).getWebChromeClient().onProgressChanged(web.getWebView(), 100);
        assertEquals(0, HipuWebViewActivityTest.shownLines(add.get().getWindow().getDecorView()));
        // Its bar's back arrow leaves it.
        StandInGuest.tap(SettingsActivityTest.backArrow(add.get()));
        assertTrue(add.get().isFinishing());
        // Both pages stay on the event bus while they are open.
        add.pause().stop().destroy();
        grid.pause().stop().destroy();
    }
}
