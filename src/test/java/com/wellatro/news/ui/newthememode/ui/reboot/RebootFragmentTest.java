package com.wellatro.news.ui.newthememode.ui.reboot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.content.HipuWebViewActivity;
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
 * The reboot bottom tab as the home screen makes it: its bar's 推荐 and 我的 turn its pages, and
 * its search opens the search page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RebootFragmentTest {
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
    public void barTabsTurnThePagesAndSearchOpensTheSearchPage() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RebootFragment.getInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.get().getWindow().getDecorView();
        ViewPager pager = (ViewPager) root.findViewById(R.id.pager);

        StandInGuest.tap(root.findViewById(R.id.my));
        assertEquals(1, pager.getCurrentItem());
        StandInGuest.tap(root.findViewById(R.id.recommend));
        assertEquals(0, pager.getCurrentItem());
        StandInGuest.tap(root.findViewById(R.id.search));
        assertEquals(HipuWebViewActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().destroy();
    }
}
