package com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.push.PushGuideDialog;
import com.wellatro.news.ui.settings.history.HistoryActivity;
import com.wellatro.news.util.PushHelper;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The push banner opens the history screen on its push tab, which lists the articles pushed to
 * the user from the news API stand-in, newest first; with push turned off the list opens with a
 * card whose button turns push on again.
 */
@RunWith(RobolectricTestRunner.class)
public class PushHistoryFragmentTest {
    private static NewsApiServer server;
    private ActivityController<HistoryActivity> controller;
    private boolean pushBefore;
    private boolean pushSettingBefore;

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
        pushBefore = PushHelper.getInstance().isPushEnabled();
        pushSettingBefore = UserConfig.getInstance().getEnablePush();
        // The screen's reading tab opens the app's database, opened once a process with the first
        // test's context: it is opened again with this one's.
        HipuDBUtil.closeDb();
        ReflectionHelpers.setStaticField(HipuDBUtil.class, "sContext", RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        PushHelper.getInstance().setPushEnabled(pushBefore);
        UserConfig.getInstance().setEnablePush(pushSettingBefore);
    }

    @Test
    public void bannerOpensThePushedArticles() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PushGuideDialog banner = PushGuideDialog.newInstance();
        banner.show(home.getFragmentManager(), "PushGuideDialog");
        shadowOf(Looper.getMainLooper()).idle();
        View title = banner.getDialog().findViewById(R.id.title);
        ((View) title.getParent()).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());

        controller = Robolectric.buildActivity(HistoryActivity.class, intent).setup();
        StandInGuest.waitFor(() -> pushPage() != null
                && findText(pushPage(), "Library extends its opening hours") != null);
        assertNotNull(findText(pushPage(), "A phone that lasts three days on one charge"));
        assertNotNull(findText(pushPage(), "City opens its new riverside park"));
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.clear_button).getVisibility());
    }

    @Test
    public void pushTurnedOffIsTurnedOnFromTheListsHead() throws Exception {
        PushHelper.getInstance().setPushEnabled(false);
        UserConfig.getInstance().setEnablePush(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class);
        intent.putExtra(HistoryActivity.POSITION, HistoryActivity.POSITION_PUSH);
        controller = Robolectric.buildActivity(HistoryActivity.class, intent).setup();
        StandInGuest.waitFor(() -> pushPage() != null && pushPage().findViewById(R.id.tv_push_history_button) != null
                && findText(pushPage(), "Library extends its opening hours") != null);

        pushPage().findViewById(R.id.tv_push_history_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PushHelper.getInstance().isPushEnabled());
        assertTrue(UserConfig.getInstance().getEnablePush());
        // Its prompt shows once: the screen paused and resumed doesn't show it again.
        controller.pause().resume();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private View pushPage() {
        for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PushHistoryFragment) {
                return f.getView();
            }
        }
        return null;
    }
}
