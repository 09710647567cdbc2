package com.wellatro.news.ui.newthememode.ui.reboot.publish.duanneirong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.guide.MobileLoginActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.AccountUtils;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.publishjoke.gallerywall.GalleryWallActivity;
import com.wellatro.news.ui.search.SearchChannelActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

/**
 * The home page's short-post screen, opened from the home screen's top bar publish menu, worked by
 * touch: its text box takes the typing, its add-picture cell opens the picture choice; a guest's
 * post first takes it to the mobile login; once the number is logged in (so bound), the post goes
 * to the news API stand-in with a publish token, and the author's own page lists it. The menu's
 * search item opens the search screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublishDuanneirongActivityTest {
    private static NewsApiServer server;
    private ActivityController<ProfileFeedActivityV2> profile;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void signIn() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
        // The login screen drops a launch within 500 ms of the last one, which an earlier test
        // (in this process) may have made.
        ReflectionHelpers.setStaticField(MobileLoginActivity.class, "lastAuthTime", 0L);
    }

    @After
    public void backToGuest() throws Exception {
        // An open page stays registered on the event bus for later tests.
        if (profile != null) {
            profile.pause().stop().destroy();
        }
        StandInGuest.signIn();
    }

    @Test
    public void homePublishMenuShortPostIsPublishedAfterTheMobileLoginAndListedOnTheOwnPage() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        View publishIcon = ((ViewGroup) home.findViewById(R.id.top_info_bar).findViewById(R.id.rightContainer)).getChildAt(0);
        StandInGuest.tap(publishIcon);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        StandInGuest.findText(menu.getContentView(), "发短内容").performClick();
        assertFalse(menu.isShowing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomePagePublishDuanneirongActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<HomePagePublishDuanneirongActivity> controller =
                Robolectric.buildActivity(HomePagePublishDuanneirongActivity.class, next).setup();
        final HomePagePublishDuanneirongActivity publish = controller.get();
        View window = publish.getWindow().getDecorView();
        // The form shows once, below the bar, which holds none of its views.
        assertEquals(1, StandInGuest.shownCount(window, "添加位置"));
        // A touch on the text box puts the typing there.
        StandInGuest.tap(publish.findViewById(R.id.edit_jokepublish_content));
        final String post = "The bakery on our street reopened.";
        ((EditText) window.findFocus()).setText(post);
        assertEquals(post, ((EditText) publish.findViewById(R.id.edit_jokepublish_content)).getText().toString());
        // The add-picture cell opens the picture choice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StandInGuest.tap(((GridView) publish.findViewById(R.id.grid_jokepublish_pics)).getChildAt(0));
        assertEquals(GalleryWallActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        StandInGuest.tap(publish.findViewById(R.id.right_button));

        // A guest's post first takes it to the mobile login.
        next = shadowOf(publish).getNextStartedActivity();
        assertEquals(MobileLoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MobileLoginActivity> loginScreen = Robolectric.buildActivity(MobileLoginActivity.class, next).setup();
        final MobileLoginActivity login = loginScreen.get();
        ((EditText) login.findViewById(R.id.mobile_edit)).setText("13900004444");
        login.findViewById(R.id.getCaptchaTextView).performClick();
        StandInGuest.waitFor(() -> server.sentCode("8613900004444") != null);
        ((EditText) login.findViewById(R.id.captcha_edit)).setText(server.sentCode("8613900004444"));
        login.findViewById(R.id.login_button).performClick();
        StandInGuest.waitFor(() -> login.isFinishing()
                && GlobalDataCache.getInstance().getActiveAccount().isbindmobile);
        assertFalse(publish.isFinishing());
        // Closed, the login screen lets go of its login callback.
        loginScreen.pause().stop().destroy();

        controller.pause().resume();
        StandInGuest.tap(publish.findViewById(R.id.right_button));
        StandInGuest.waitFor(() -> publish.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        // The post is on the author's own page (as the Me tab's header opens it), under its posts.
        ProfileFeedActivityV2.launchActivity(home, AccountUtils.getCurrentAccountUtk());
        profile = Robolectric.buildActivity(ProfileFeedActivityV2.class, shadowOf(home).getNextStartedActivity()).setup();
        StandInGuest.waitFor(() -> StandInGuest.findText(profile.get().getWindow().getDecorView(), post) != null);

        // The menu's search item opens the search screen.
        publishIcon.performClick();
        StandInGuest.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                "搜索").performClick();
        assertEquals(SearchChannelActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
