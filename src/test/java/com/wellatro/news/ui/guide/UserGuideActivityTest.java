package com.wellatro.news.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.standin.NewsApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher: the manifest's launch intent opens the guide screen, which (a guest account made,
 * no splash ad for a first start) goes on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGuideActivityTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsApiServer.start(0);
        System.setProperty("wellatro.api.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("wellatro.api.server");
        server.stop();
    }

    @Test
    public void launcherOpensAndReachesHome() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UserGuideActivity.class.getName(), launch.getComponent().getClassName());
        // The first run's interest page is drawn at random; it is its own screen's job.
        InterestNavigator.getInstance().setNewInterestShowed();

        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(NavibarHomeActivity.class.getName(), next.getComponent().getClassName());

        NavibarHomeActivity home = Robolectric.buildActivity(NavibarHomeActivity.class, next).setup().get();
        assertFalse(home.isFinishing());
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("DBG hasAccount=" + com.wellatro.news.data.GlobalDataCache.getInstance().hasAccount()
            + " groups=" + com.wellatro.news.data.GlobalDataCache.getInstance().getDefaultUserData().getUserGroupsCount()
            + " cur=" + com.wellatro.news.CommonBusinessModule.getInstance().currentGroupId + "/" + com.wellatro.news.CommonBusinessModule.getInstance().currentGroupFromId);
        dump(home.getWindow().getDecorView(), "");
    }

    private static void dump(View v, String indent) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println("DUMP " + indent + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
