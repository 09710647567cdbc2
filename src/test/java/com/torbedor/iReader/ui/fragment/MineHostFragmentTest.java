package com.torbedor.iReader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.mine.view.MultiLineView;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.setting.ui.ActivityMySetting;
import com.torbedor.iReader.tools.Util;
import com.wellatro.jayray.crashcatcher.CrashHandleActivity;
import com.wellatro.standin.BookStoreServer;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The reader's Me tab, reached from the home screen's Novels tab: it shows its rows with their
 * titles (a new user sees no VIP, circle, data or card row), and each row opens its screen; its
 * head shows a signed-in user's name and figures from the store's data, and its help row opens the
 * store's feedback page; shown again, it takes its request's answer on its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHostFragmentTest {
    private static NewsApiServer news;
    private static BookStoreServer store;

    @BeforeClass
    public static void startServers() throws Exception {
        news = StandInGuest.startServer();
        store = BookStoreServer.start(0);
    }

    @AfterClass
    public static void stopServers() {
        store.stop();
        StandInGuest.stopServer(news);
    }

    @Before
    public void resetNetwork() {
        StandInGuest.reset();
    }

    @After
    public void closeTab() {
        NovelsTab.close(news);
    }

    @Test
    public void meTabShowsItsRowsAndEachOpensItsScreen() throws Exception {
        View me = NovelsTab.tap(NovelsTab.open(news, store), R.id.id_top_tab_mine);

        assertEquals("设置", title(me, R.id.me_list_item_setting));
        assertEquals("帮助与反馈", title(me, R.id.me_list_item_help));
        assertEquals("每日签到", title(me, R.id.me_list_item_sign));
        assertTrue(me.findViewById(R.id.mine_list_item_account).isShown());
        for (int hidden : new int[]{R.id.mine_list_item_vip, R.id.me_list_item_circle, R.id.me_list_item_data, R.id.me_list_item_card}) {
            assertFalse(me.findViewById(hidden).isShown());
        }

        assertEquals(ActivityMySetting.class.getName(), tapRow(me, R.id.me_list_item_setting).getComponent().getClassName());
        Intent help = tapRow(me, R.id.me_list_item_help);
        assertEquals(ActivityOnline.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("url").startsWith(store.baseUrl() + URL.URL_MY_FEEDBACK));
        // signing in and the account's page ask a new user to log in first
        assertEquals(LoginActivity.class.getName(), tapRow(me, R.id.me_list_item_sign).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tapRow(me, R.id.mine_list_item_account).getComponent().getClassName());
    }

    @Test
    public void meTabShownASecondTimeTakesItsRequestsAnswerOnItsRows() throws Exception {
        MainTabFragment main = NovelsTab.open(news, store);
        View me = NovelsTab.tap(main, R.id.id_top_tab_mine);
        MultiLineView account = me.findViewById(R.id.mine_list_item_account);
        TextView charge = ReflectionHelpers.getField(account, "actionView");
        // the user leaves the home screen and comes back to the tab, which asks for its data again
        new Instrumentation().callActivityOnPause(main.getActivity());
        account.setActionText("", null);
        new Instrumentation().callActivityOnResume(main.getActivity());
        StandInGuest.waitFor(charge::isShown);
        ThreadPoolExecutor workers = ReflectionHelpers.getField(IreaderApplication.getInstance(), "mExecutor");
        StandInGuest.waitFor(() -> workers.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("充值", charge.getText().toString());
        for (Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); started != null;
             started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            assertNotEquals(CrashHandleActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void meTabsViewMadeAgainStillTakesATapOnItsHead() throws Exception {
        MainTabFragment main = NovelsTab.open(news, store);
        NovelsTab.tap(main, R.id.id_top_tab_mine);
        MineHostFragment mine = (MineHostFragment) main.getCurrentFragment();
        // the page's view goes and comes back while the page itself is kept
        main.getChildFragmentManager().beginTransaction().detach(mine).commitNow();
        main.getChildFragmentManager().beginTransaction().attach(mine).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ReflectionHelpers.setStaticField(Util.class, "sLastClickTime", 0L);
        ((ViewGroup) mine.headView).getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void meTabShowsTheUsersDataAndItsHelpRowOpensTheFeedbackPage() throws Exception {
        // A reader signed in to the store (as the cloud shelf tests sign one in).
        Account.getInstance().setAccountInfo(null, "reader7", "phone", "Reader", "token-7", "13800000007");
        try {
            View me = NovelsTab.tap(NovelsTab.open(news, store), R.id.id_top_tab_mine);
            // The store's data of the user: its name and its balance / vouchers (none bought).
            StandInGuest.waitFor(() -> StandInGuest.findText(me, "reader7") != null && StandInGuest.findText(me, "0 / 0") != null);

            Intent help = tapRow(me, R.id.me_list_item_help);
            String page = NovelsTab.read(help.getStringExtra("url"));
            assertTrue(page, page.contains("<h1>帮助与反馈</h1>") && page.contains("name=\"text\""));
        } finally {
            Account.getInstance().logout();
        }
    }

    private static String title(View page, int id) {
        View row = page.findViewById(id);
        assertTrue(row.isShown() && row.getHeight() > 0);
        return ReflectionHelpers.getField(row, "title");
    }

    /** Taps the row (past the reader's quick-tap guard) and returns the screen it started. */
    private static Intent tapRow(View page, int id) {
        ReflectionHelpers.setStaticField(Util.class, "sLastClickTime", 0L);
        page.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
