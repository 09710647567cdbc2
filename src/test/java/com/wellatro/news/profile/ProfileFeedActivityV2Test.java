package com.wellatro.news.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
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
import org.robolectric.android.controller.ActivityController;

/**
 * A user's profile page, opened with the user's utk as a comment's avatar opens it: the header
 * shows the user from the news API stand-in (following a user is tested in UserFriendActivityTest).
 * One's own page offers no follow button; the page of a user the server does not know shows the
 * error state.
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
        final ProfileFeedActivityV2 profile = launch(utk);
        // The user's header takes the place of the page's placeholder header when the stand-in
        // answers, which may be after the page is set up: its name is looked up anew.
        StandInGuest.waitFor(() -> ((TextView) profile.findViewById(R.id.profile_info_user_name_text_view))
                .getText().toString().startsWith("Guest "));
        return profile;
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
