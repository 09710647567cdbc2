package com.wellatro.news.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.follow.presentation.ui.UserFriendActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;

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
 * A user's profile page, opened with the user's utk as a comment's avatar opens it: the header
 * shows the user from the news API stand-in; following the user counts a new fan there, and the
 * fans count opens the user's fans list. One's own page offers no follow button; the page of a
 * user the server does not know shows the error state.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFeedActivityV2Test {
    private static NewsApiServer server;
    private ActivityController<ProfileFeedActivityV2> page;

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
    public void closePage() {
        // An open page stays registered on the event bus for later tests
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    private ProfileFeedActivityV2 launch(String utk) {
        Activity comment = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileFeedActivityV2.launchActivity(comment, utk);
        page = Robolectric.buildActivity(ProfileFeedActivityV2.class, shadowOf(comment).getNextStartedActivity()).setup();
        return page.get();
    }

    private ProfileFeedActivityV2 open(String utk) throws Exception {
        final TextView name = launch(utk).findViewById(R.id.profile_info_user_name_text_view);
        StandInGuest.waitFor(() -> name.getText().toString().startsWith("Guest "));
        return page.get();
    }

    @Test
    public void followedUserGetsAFanWhoseListOpensFromTheCount() throws Exception {
        StandInGuest.signIn();
        HipuAccount other = GlobalDataCache.getInstance().getActiveAccount();
        StandInGuest.signIn();
        HipuAccount me = GlobalDataCache.getInstance().getActiveAccount();
        // A signed-in user follows at once (a guest is sent to sign in first)
        me.accountType = HipuAccount.WELLATRO_ACCOUNT;
        me.username = "reader" + me.userid;

        final ProfileFeedActivityV2 profile = open(other.utk);
        assertEquals("Guest " + other.userid,
                ((TextView) profile.findViewById(R.id.profile_info_user_name_text_view)).getText().toString());
        final TextView fans = profile.findViewById(R.id.profile_info_number_of_fans_text_view);
        assertEquals("0", fans.getText().toString());
        // The follow state is asked first; the button takes no tap in its first 500 ms (ClickUtil)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View follow = profile.findViewById(R.id.profile_info_follow_button);
        StandInGuest.waitFor(() -> follow.isEnabled());
        follow.performClick();
        StandInGuest.waitFor(() -> "1".equals(fans.getText().toString()));

        profile.findViewById(R.id.profile_info_number_of_fans_linear_layout).performClick();
        Intent fansList = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserFriendActivity.class.getName(), fansList.getComponent().getClassName());
        assertEquals(other.utk, fansList.getStringExtra(UserFriendActivity.JUMP_UTK));
        assertEquals(1, fansList.getIntExtra(UserFriendActivity.FRIEND_PAGE_TYPE, -1));
        // The stand-in counts the fan: the page opened again shows it
        page.pause().stop().destroy();
        final TextView again = open(other.utk).findViewById(R.id.profile_info_number_of_fans_text_view);
        StandInGuest.waitFor(() -> "1".equals(again.getText().toString()));
    }

    @Test
    public void ownPageOffersNoFollowButton() throws Exception {
        StandInGuest.signIn();
        ProfileFeedActivityV2 profile = open(GlobalDataCache.getInstance().getActiveAccount().utk);

        assertEquals(View.GONE, profile.findViewById(R.id.profile_info_follow_button).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_info_manage_account_text_view).getVisibility());
    }

    @Test
    public void pageOfAUserTheServerDoesNotKnowShowsTheErrorState() throws Exception {
        StandInGuest.signIn();
        final ProfileFeedActivityV2 profile = launch("utk-nobody");
        final String error = profile.getString(R.string.network_error_not_commit);

        StandInGuest.waitFor(() -> findText(profile.getWindow().getDecorView(), error) != null);
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
