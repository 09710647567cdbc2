package com.wellatro.news.ui.newslist.newstructure.channelpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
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
 * A push naming the TV channel opens its own page, which lists the stand-in's TV stations; back
 * from it goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMiguChannelPageActivityTest {
    private static NewsApiServer server;
    private ActivityController<PushMiguChannelPageActivity> controller;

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
        // A push without a current group sets the home group as current: leave none.
        CommonBusinessModule.getInstance().currentGroupId = null;
        CommonBusinessModule.getInstance().currentGroupFromId = null;
    }

    @Test
    public void pushedTvChannelListsItsStations() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = ChannelRouter.generateLaunchIntentForPushChannel(caller, "t2214612", "TV", null);
        assertEquals(PushMiguChannelPageActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(PushMiguChannelPageActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "City One") != null);
        assertNotNull(findText(root, "World 24"));
        // Opened from a push with no task of the app behind it, back leads to the home screen.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        assertEquals(NavibarHomeActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
