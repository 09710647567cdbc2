package com.wellatro.news.ui.navibar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileFragmentTest;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The user's own follow list, opened as the profile page opens it: it says it is the user's own,
 * notes that the user follows no media yet, shows no follow button (none is there to follow), and
 * its friends row, tapped by touch, opens the friends-and-activities screen on the friends page;
 * without an account that screen closes. A we-media account followed on its page is a row of the
 * list, opened from the profile tab's Following row: its name and 已关注 show, a touch on the row
 * opens the account's page and one on its button unfollows it; once the list closes, its rows no
 * longer take follow-state events.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFollowedActivityTest {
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
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void ownFollowListLeadsToTheFriendsPage() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        MyFollowedActivity.launchActivity(home, AccountUtils.getCurrentAccountUtk(), false, false);
        MyFollowedActivity page = Robolectric.buildActivity(MyFollowedActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = null;
        for (int i = 0; i < 200 && (list == null || list.getChildCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            list = findList(page.getWindow().getDecorView());
        }

        // 我的关注 shows in the bar above the list; 关注更多自媒体 only when the caller asks for it
        TextView title = (TextView) page.findViewById(R.id.yidianhao_title);
        assertEquals(page.getString(R.string.followed_title_my_account), title.getText().toString());
        int[] titleAt = new int[2];
        int[] listAt = new int[2];
        title.getLocationInWindow(titleAt);
        list.getLocationInWindow(listAt);
        assertTrue(title.isShown() && title.getWidth() > 0 && titleAt[1] + title.getHeight() <= listAt[1]);
        assertFalse(page.findViewById(R.id.btn_yidianhao).isShown());
        assertEquals(page.getString(R.string.i_follow_no_wemedia),
                ((TextView) list.getChildAt(1).findViewById(R.id.empty_text_view)).getText().toString());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNull(StandInGuest.findText(list.getChildAt(i), page.getString(R.string.follow)));
        }

        StandInGuest.tap(list.getChildAt(0));
        Intent friends = shadowOf(page).getNextStartedActivity();
        assertEquals(MyFriendAndTheirActivitiesActivity.class.getName(), friends.getComponent().getClassName());
        MyFriendAndTheirActivitiesActivity friendsPage = Robolectric.buildActivity(
                MyFriendAndTheirActivitiesActivity.class, friends).setup().get();
        assertEquals(1, ((ViewPager) friendsPage.findViewById(R.id.fragment_pager)).getCurrentItem());
        TabLayout tabs = (TabLayout) friendsPage.findViewById(R.id.toolbar_tab);
        TextView selected = (TextView) tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView().findViewById(R.id.tab_title);
        assertEquals(friendsPage.getString(R.string.tab_user_friend), selected.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void followedAccountIsARowThatOpensItsPageAndWhoseButtonUnfollowsIt() throws Exception {
        StandInGuest.signIn();
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        ProfileFeedActivityV2.launchActivity(home, "m5678");
        ActivityController<ProfileFeedActivityV2> account = Robolectric.buildActivity(ProfileFeedActivityV2.class,
                shadowOf(home).getNextStartedActivity()).setup();
        StandInGuest.waitFor(() -> "Harbour Town Daily".equals(((TextView) account.get()
                .findViewById(R.id.profile_info_user_name_text_view)).getText().toString()));
        View follow = account.get().findViewById(R.id.profile_info_follow_button);
        ReflectionHelpers.setStaticField(ClickUtil.class, "mLastActionTime", 0L);
        StandInGuest.tap(follow);
        StandInGuest.waitFor(follow::isSelected);
        account.pause().stop().destroy();

        // The bar drops a tap within 500 ms of its own first selection (by the wall clock).
        Thread.sleep(600);
        NaviProfileFragmentTest.bottomTab(home.getWindow().getDecorView(), BottomTabType.PROFILE).performClick();
        RecyclerView rows = home.findViewById(R.id.profile_recycler);
        StandInGuest.waitFor(() -> rows.isShown() && StandInGuest.findText(rows, "Following") != null);
        StandInGuest.tap(StandInGuest.findText(rows, "Following"));
        ActivityController<MyFollowedActivity> page = Robolectric.buildActivity(MyFollowedActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        View decor = page.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> StandInGuest.findText(decor, "Harbour Town Daily") != null);
        View row = StandInGuest.findText(decor, "Harbour Town Daily");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View button = row.findViewById(R.id.followed_btn);
        assertTrue(button.isSelected());
        assertEquals(page.get().getString(R.string.followed), ((TextView) button.findViewById(R.id.textView)).getText().toString());

        StandInGuest.tap(row);
        Intent opened = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(ProfileFeedActivityV2.class.getName(), opened.getComponent().getClassName());
        assertEquals("m5678", opened.getStringExtra("profile_id"));
        ReflectionHelpers.setStaticField(ClickUtil.class, "mLastActionTime", 0L);
        StandInGuest.tap(button);
        StandInGuest.waitFor(() -> !button.isSelected());
        assertEquals(page.get().getString(R.string.follow), ((TextView) button.findViewById(R.id.textView)).getText().toString());
        RecyclerView.ViewHolder holder = ((RecyclerView) row.getParent()).getChildViewHolder(row);
        page.pause().stop().destroy();
        // the closed list's row no longer follows the follow-state events
        assertFalse(EventBus.getDefault().isRegistered(holder));
    }

    @Test
    public void friendsPageWithoutAnAccountCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFriendAndTheirActivitiesActivity.class);
        intent.putExtra("page_friend", 1);
        assertTrue(Robolectric.buildActivity(MyFriendAndTheirActivitiesActivity.class, intent).setup().get().isFinishing());
    }

    private static RecyclerView findList(android.view.View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
