package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;

import com.wellatro.news.R;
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

/**
 * An FM channel opened from its card: it lists the channel's content from the news API stand-in;
 * the collapsing header holds the back, subscribe and share buttons, and the back button closes
 * the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FMContentListActivityTest {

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

    @Test
    public void listShowsTheChannelsContentFromTheServer() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FMContentListActivity.launch(caller, "t19189", server.baseUrl() + "image/channel_fm.png", "FM");
        ActivityController<FMContentListActivity> controller = Robolectric.buildActivity(FMContentListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        FMContentListActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "Small Science") != null);
        assertNotNull(findText(root, "Stories for the Evening"));
        controller.pause().stop().destroy();
    }

    @Test
    public void channelHeaderHoldsItsButtonsAndBackCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FMContentListActivity.launch(caller, "fm1", "http://127.0.0.1:1/bg.png", "FM");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        FMContentListActivity activity = Robolectric.buildActivity(FMContentListActivity.class, intent).setup().get();

        CollapsingToolbarLayout header = (CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar_navi_detail);
        assertSame(header, activity.findViewById(R.id.btnBack).getParent());
        assertSame(header, activity.findViewById(R.id.bookButton).getParent());
        assertSame(header, activity.findViewById(R.id.share).getParent());

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
