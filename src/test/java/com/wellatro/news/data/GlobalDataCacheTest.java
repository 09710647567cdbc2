package com.wellatro.news.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.ui.guide.MobileLoginActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.PagerTab.PagerSlidingTabStrip;
import com.wellatro.news.ui.offline.OfflineDownloadService;
import com.wellatro.news.ui.settings.SettingsActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The account cache through a sign-off: a user logged in at the news API stand-in signs off on the
 * settings page, the app starts over at the guide, and the new guest's home screen shows the
 * guest's channel tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalDataCacheTest {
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
    public void signedOffUserLeavesTheNextGuestItsChannelTabs() throws Exception {
        UserGuideActivityTest.openHome();
        logIn("13800007171");
        HipuAccount user = GlobalDataCache.getInstance().getActiveAccount();
        assertFalse(user.isGuestAccount());

        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, OfflineDownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, OfflineDownloadService.class),
                Robolectric.buildService(OfflineDownloadService.class, bind).create().get().onBind(bind));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class))
                .setup().get();
        settings.findViewById(R.id.logout_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txv_right_btn).performClick();
        assertTrue(settings.isFinishing());

        // The app starts over at the guide, which makes a new guest and goes on to the home screen.
        Intent guide = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
        UserGuideActivity again = Robolectric.buildActivity(UserGuideActivity.class, guide).setup().get();
        StandInGuest.waitFor(() -> GlobalDataCache.getInstance().hasAccount());
        HipuAccount guest = GlobalDataCache.getInstance().getActiveAccount();
        assertTrue(guest.isGuestAccount());
        assertNotEquals(user.userid, guest.userid);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(NavibarHomeActivity.class.getName(), next.getComponent().getClassName());
        final NavibarHomeActivity home = Robolectric.buildActivity(NavibarHomeActivity.class, next).setup().get();
        StandInGuest.waitFor(() -> tabs(home).size() == 4);
        assertEquals(Arrays.asList("Headlines", "Technology", "Sports", "FM"), tabs(home));
    }

    @Test
    public void readHistoryOverItsLimitIsPurgedOnceNotOnEverySave() {
        GlobalDataCache cache = GlobalDataCache.getInstance();
        for (int i = 0; i < 602; i++) {
            cache.addToReadedDocList("read" + i, "c1");
        }
        cache.saveToCacheFile(false);
        cache.addToReadedDocList("readAfterPurge", "c1");
        cache.saveToCacheFile(false);
        assertTrue(cache.isDocAlreadyRead("readAfterPurge"));
    }

    /** Logs the mobile number in with the code the stand-in sent, as the quick login screen does. */
    private static void logIn(String mobile) throws Exception {
        ReflectionHelpers.setStaticField(MobileLoginActivity.class, "lastAuthTime", 0L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApiServiceManager.get(AccountApiService.class).launchMobileLoginActivityWithListener(host, null, -1,
                NormalLoginPosition.LOGIN_CARD_FAVOURITE);
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.mobile_edit)).setText(mobile);
        login.findViewById(R.id.getCaptchaTextView).performClick();
        StandInGuest.waitFor(() -> server.sentCode("86" + mobile) != null);
        ((EditText) login.findViewById(R.id.captcha_edit)).setText(server.sentCode("86" + mobile));
        login.findViewById(R.id.login_button).performClick();
        StandInGuest.waitFor(() -> ("86" + mobile).equals(GlobalDataCache.getInstance().getActiveAccount().username));
    }

    private static List<String> tabs(NavibarHomeActivity home) {
        ViewGroup strip = (ViewGroup) ((PagerSlidingTabStrip) home.findViewById(R.id.navi_tabs)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((TextView) strip.getChildAt(i).findViewById(R.id.navi_title)).getText().toString());
        }
        return names;
    }
}
