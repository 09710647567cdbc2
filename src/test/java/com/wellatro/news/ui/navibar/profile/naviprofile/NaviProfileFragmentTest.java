package com.wellatro.news.ui.navibar.profile.naviprofile;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.favorite.perspectives.favoritesList.FavoritesListActivity;
import com.wellatro.news.ui.guide.NormalLoginActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.message.presentation.ui.MessageListActivity;
import com.wellatro.news.ui.navibar.MyFollowedActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.view.BaseBottomTabView;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.NaviProfileHeaderViewHolder;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.settings.SettingsActivity;
import com.wellatro.news.ui.settings.block.BlockManagementActivity;
import com.wellatro.news.ui.settings.history.HistoryActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The home screen's profile tab: its list shows the header, the banner and the rows the server
 * gives at the app's start (the news API stand-in's profile rows, with the app's own settings);
 * the banner's page opens its article and each row's tap opens its screen. A user signed in from the
 * header's mobile login sees the header once, with its name, counts and one 签到,
 * which checks in at the stand-in by a touch and shows 已签到 once, as the tab comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviProfileFragmentTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Test
    public void profileTabShowsItsHeaderAndRowsAndEachRowOpensItsScreen() throws Exception {
        StandInGuest.reset();
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        // The bar drops a tap within 500 ms of its own first selection (by the wall clock).
        Thread.sleep(600);
        bottomTab(home.getWindow().getDecorView(), BottomTabType.PROFILE).performClick();
        RecyclerView list = home.findViewById(R.id.profile_recycler);
        StandInGuest.waitFor(() -> list.isShown() && findText(list, "Reading history") != null);
        assertEquals(View.GONE, home.findViewById(R.id.empty).getVisibility());
        assertTrue(list.getChildViewHolder(list.getChildAt(0)) instanceof NaviProfileHeaderViewHolder);
        assertTrue(list.getChildAt(0).findViewById(R.id.profile_login_item).isShown());
        // the banner's page opens its article (past the banner's 500 ms guard against double taps)
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((ViewPager) list.findViewById(R.id.pager)).getChildAt(0).performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("d101", article.getStringExtra("docid"));

        Object[][] rows = {
                {"Favourites", FavoritesListActivity.class},
                {"Reading history", HistoryActivity.class},
                {"Messages", MessageListActivity.class},
                {"Following", MyFollowedActivity.class},
                {"Blocked accounts", BlockManagementActivity.class},
                {"Feedback", HipuWebViewActivity.class},
                {"设置", SettingsActivity.class},
        };
        for (Object[] row : rows) {
            View cell = (View) findText(list, (String) row[0]).getParent();
            cell.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertNotNull((String) row[0], opened);
            assertEquals((String) row[0], ((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void signedInHeaderShowsItsCheckInOnceAsTheTabComesBack() throws Exception {
        StandInGuest.reset();
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        // The bar drops a tap within 500 ms of its own first selection (by the wall clock).
        Thread.sleep(600);
        StandInGuest.tap(bottomTab(home.getWindow().getDecorView(), BottomTabType.PROFILE));
        RecyclerView list = home.findViewById(R.id.profile_recycler);
        StandInGuest.waitFor(() -> list.isShown() && findText(list, "Reading history") != null);
        ReflectionHelpers.setStaticField(NormalLoginActivity.class, "lastAuthTime", 0L);
        StandInGuest.tap(list.findViewById(R.id.profile_mobile_login));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NormalLoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<NormalLoginActivity> signIn = Robolectric.buildActivity(NormalLoginActivity.class, next).setup();
        NormalLoginActivity login = signIn.get();
        ((EditText) login.findViewById(R.id.normal_login_mobile_edit_text)).setText("13800005858");
        StandInGuest.tap(login.findViewById(R.id.normal_login_get_captcha_text_view));
        StandInGuest.waitFor(() -> server.sentCode("8613800005858") != null);
        ((EditText) login.findViewById(R.id.normal_login_captcha_edit_text)).setText(server.sentCode("8613800005858"));
        StandInGuest.tap(login.findViewById(R.id.normal_login_login_with_mobile_view));
        StandInGuest.waitFor(() -> login.isFinishing() && list.getChildAt(0).findViewById(R.id.profile_user_info_item).isShown());
        // not checked in yet: the header shows the name, the counts and one 签到, each on the screen
        View header = list.getChildAt(0);
        StandInGuest.waitFor(() -> ((TextView) header.findViewById(R.id.username)).length() > 0);
        for (int id : new int[] {R.id.username, R.id.following_count, R.id.fans_count, R.id.check_in_area}) {
            Rect at = StandInGuest.inWindow(header.findViewById(id));
            assertTrue(header.findViewById(id).isShown() && at.width() > 0 && at.right <= home.getWindow().getDecorView().getWidth());
        }
        assertTrue(StandInGuest.inARow(header.findViewById(R.id.username), header.findViewById(R.id.check_in_area)));
        assertEquals(1, StandInGuest.shownCount(header, "签到"));

        // a touch on 签到 checks in at the stand-in: 已签到 shows instead, once, also as the tab comes back
        StandInGuest.tap(header.findViewById(R.id.check_in_area));
        StandInGuest.waitFor(() -> StandInGuest.shownCount(header, "已签到") == 1);
        assertEquals(0, StandInGuest.shownCount(header, "签到"));
        Thread.sleep(600);
        StandInGuest.tap(bottomTab(home.getWindow().getDecorView(), BottomTabType.HOME_PAGE));
        Thread.sleep(600);
        StandInGuest.tap(bottomTab(home.getWindow().getDecorView(), BottomTabType.PROFILE));
        StandInGuest.waitFor(() -> list.isShown() && findText(list, "Reading history") != null);
        assertEquals(1, StandInGuest.shownCount(list.getChildAt(0), "已签到"));
        assertEquals(0, StandInGuest.shownCount(list.getChildAt(0), "签到"));
        signIn.pause().stop().destroy();
        StandInGuest.signIn();
    }

    public static BaseBottomTabView bottomTab(View v, BottomTabType type) {
        if (v instanceof BaseBottomTabView && ((BaseBottomTabView) v).getBottomTabData() != null
                && ((BaseBottomTabView) v).getBottomTabData().id == type) {
            return (BaseBottomTabView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BaseBottomTabView found = bottomTab(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
