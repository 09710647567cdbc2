package com.wellatro.news.ui.newslist.newstructure.channelpage;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ChannelShareDataAdapter;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.headertip.ChannelRefreshHeaderTip;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.util.ReflectionHelpers;

/**
 * A channel's page as the channel router opens it, against the news API stand-in: pulling the
 * list down fetches it anew and tells how many stories came, a list at its end asks for more and
 * shows that nothing is left, a channel with no stories or one the server doesn't know shows its
 * tip in place of the list, the book button books the channel and takes it off again, back from a
 * page whose booking changed opens the home screen at the channel, and the share button opens the
 * share panel for the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleNormalChannelPageActivityTest {
    private static NewsApiServer server;
    private final List<ActivityController<SingleNormalChannelPageActivity>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    private String groupId;
    private String groupFromId;

    @Before
    public void resetNetwork() {
        StandInGuest.reset();
        groupId = CommonBusinessModule.getInstance().currentGroupId;
        groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
    }

    @After
    public void closeScreens() {
        CommonBusinessModule.getInstance().currentGroupId = groupId;
        CommonBusinessModule.getInstance().currentGroupFromId = groupFromId;
        for (ActivityController<SingleNormalChannelPageActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void pullingTheListDownTellsHowManyStoriesCame() throws Exception {
        final View page = open("c2", "t2", "Technology");
        StandInGuest.waitFor(() -> findText(page, "Open source tools for small offices") != null);

        find(page, RefreshLayout.class).manualRefresh();

        final View tip = find(page, ChannelRefreshHeaderTip.class);
        final String expected = page.getResources().getString(R.string.has_new_news, 2);
        StandInGuest.waitFor(() -> tip.getVisibility() == View.VISIBLE && findText(tip, expected) != null);
    }

    @Test
    public void listAtItsEndShowsThatNothingIsLeft() throws Exception {
        final View page = open("c3", "t3", "Sports");
        StandInGuest.waitFor(() -> findText(page, "Ski jumpers take off in the first snow") != null);
        final RecyclerView list = find(page, RecyclerView.class);
        final String finished = page.getResources().getString(R.string.refresh_list_load_finished);
        assertNull(findText(list, finished));

        // The stories are longer than the screen: a finger drags the list up to its end, and the scroll
        // event of the frame drawn after it (Robolectric draws none, so it is sent here) finds it there.
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            dragUp(list);
        }
        assertFalse(list.canScrollVertically(1));
        ReflectionHelpers.callInstanceMethod(list.getViewTreeObserver(), "dispatchOnScrollChanged");

        StandInGuest.waitFor(() -> findText(list, finished) != null);
        // The stories stay: a finger drags the list back down to its first one.
        for (int i = 0; i < 10 && findText(list, "Home side wins the derby two to one") == null; i++) {
            dragDown(list);
        }
        assertNotNull(findText(list, "Home side wins the derby two to one"));
    }

    @Test
    public void listFlungNearItsEndFetchesTheNextPage() throws Exception {
        final View page = open("c_cards_b", "t_cards_b", "Card Shelf");
        StandInGuest.waitFor(() -> findText(page, "Night trains return to the coast line") != null);
        final RecyclerView list = find(page, RecyclerView.class);
        final int count = list.getAdapter().getItemCount();

        // One fling passes the fourth card from the end and stops short of the last.
        list.scrollToPosition(count - 3);
        StandInGuest.waitFor(() -> list.getAdapter().getItemCount() > count);
    }

    @Test
    public void channelWithoutStoriesShowsItsEmptyTip() throws Exception {
        final View page = open("th2", "th2", "Tiny Homes");
        final EmptyRefreshView empty = find(page, EmptyRefreshView.class);
        final String tip = page.getResources().getString(R.string.refresh_empty_list);
        StandInGuest.waitFor(() -> empty.isShowing() && findText(empty, tip) != null);
    }

    @Test
    public void channelTheServerDoesNotKnowShowsItsErrorCode() throws Exception {
        final View page = open("c99", "t99", "Gone");
        final EmptyRefreshView empty = find(page, EmptyRefreshView.class);
        final String tip = page.getResources().getString(R.string.page_server_error_code, "3");
        StandInGuest.waitFor(() -> empty.isShowing() && findText(empty, tip) != null);
    }

    @Test
    public void bookButtonBooksTheChannelAndTakesItOffAgain() throws Exception {
        // A channel is booked into the group of the home screen's tab it was opened from.
        final View page = open(UserGuideActivityTest.openHome(), "th2", "th2", "Tiny Homes");
        final View button = page.findViewById(R.id.channel_book);
        final String book = page.getResources().getString(R.string.book);
        final String booked = page.getResources().getString(R.string.booked);
        assertNotNull(findText(button, book));

        // The button drops a tap within 500 ms of the last one (ClickUtil, by the wall clock).
        Thread.sleep(600);
        button.performClick();
        StandInGuest.waitFor(() -> findText(button, booked) != null);
        assertTrue(GroupDataManager.getInstance().isChannelBooked(channel("th2", "th2", "Tiny Homes")));

        Thread.sleep(600);
        button.performClick();
        StandInGuest.waitFor(() -> findText(button, book) != null);
        assertFalse(GroupDataManager.getInstance().isChannelBooked(channel("th2", "th2", "Tiny Homes")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void backAfterBookingOpensTheHomeScreenAtTheBookedChannel() throws Exception {
        final View page = open(UserGuideActivityTest.openHome(), "e35878", "e35878", "Flash");
        final View button = page.findViewById(R.id.channel_book);
        final String booked = page.getResources().getString(R.string.booked);
        Thread.sleep(600);
        StandInGuest.tap(button);
        StandInGuest.waitFor(() -> findText(button, booked) != null);

        SingleNormalChannelPageActivity screen = screens.get(0).get();
        // The bar's back lies wholly below the status bar.
        View arrow = screen.findViewById(R.id.btnBack);
        StandInGuest.assertBelowStatusBar(arrow);
        StandInGuest.tap(arrow);

        // The home group is one of the user's two preset groups: back goes to the home screen, at the channel.
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(NavibarHomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("e35878", back.getStringExtra("channelid"));
        NavibarHomeActivity home = Robolectric.buildActivity(NavibarHomeActivity.class, back).setup().get();
        final ViewGroup tabRow = (ViewGroup) ((ViewGroup) home.findViewById(R.id.navi_tabs)).getChildAt(0);
        // The home group's tabs end with the booked channel, and its page is the one shown.
        StandInGuest.waitFor(() -> tabRow.getChildCount() == 5 && findText(tabRow.getChildAt(4), "Flash") != null);
        final ViewPager pager = (ViewPager) home.findViewById(R.id.navi_pager);
        StandInGuest.waitFor(() -> pager.getCurrentItem() == 4);

        // The booking goes as the app takes a channel off.
        GroupDataManager.getInstance().deleteChannel(channel("e35878", "e35878", "Flash"),
                new GroupDataManager.OnChannelDeleteListener());
        StandInGuest.waitFor(() -> !GroupDataManager.getInstance().isChannelBooked(channel("e35878", "e35878", "Flash")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void shareButtonOpensTheSharePanelForTheChannel() throws Exception {
        open("c2", "t2", "Technology");
        SingleNormalChannelPageActivity page = screens.get(0).get();

        StandInGuest.tap(page.findViewById(R.id.share));

        ShareFragment panel = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareFragment) {
                panel = (ShareFragment) f;
            }
        }
        assertNotNull(panel);
        assertTrue(panel.shareDataAdapter instanceof ChannelShareDataAdapter);
    }

    private static Channel channel(String id, String fromId, String name) {
        Channel channel = new Channel();
        channel.id = id;
        channel.fromId = fromId;
        channel.name = name;
        return channel;
    }

    /** Opens the channel's page as a card or a search result does (ChannelRouter.launchNormalChannel). */
    private View open(String id, String fromId, String name) {
        return open(Robolectric.buildActivity(Activity.class).setup().get(), id, fromId, name);
    }

    private View open(Activity caller, String id, String fromId, String name) {
        ChannelRouter.launchNormalChannel(caller, channel(id, fromId, name), "");
        ActivityController<SingleNormalChannelPageActivity> screen = Robolectric.buildActivity(
                SingleNormalChannelPageActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        screens.add(screen);
        return screen.get().getWindow().getDecorView();
    }

    /** A finger's drag up a third of the list, dispatched to the window at the list's middle. */
    public static void dragUp(View list) {
        drag(list, -list.getHeight() / 3);
    }

    /** A finger's drag down a third of the list. */
    private static void dragDown(View list) {
        drag(list, list.getHeight() / 3);
    }

    private static void drag(View list, int distance) {
        Rect at = StandInGuest.inWindow(list);
        float x = at.exactCenterX();
        float y = at.exactCenterY() - distance / 2f;
        long t = SystemClock.uptimeMillis();
        View window = list.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int m = 1; m <= 10; m++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + m * 30, MotionEvent.ACTION_MOVE, x, y + distance * m / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, y + distance, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
