package com.wellatro.news.follow.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.follow.domain.FollowTaskProvider;
import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The follows and fans lists of a user, opened as the followed list and the profile page open
 * them: after one user follows another at the news API stand-in, the follower's "my follows"
 * lists the other, and the other's fans list lists the follower, whom the other can follow back
 * from its own fans list.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFriendActivityTest {
    private static NewsApiServer server;
    private static HipuAccount followed;
    private static String followedSession;
    private static HipuAccount follower;
    private ActivityController<UserFriendActivity> screen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void oneFollowsAnother() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
        followed = GlobalDataCache.getInstance().getActiveAccount();
        followedSession = GlobalDataCache.getInstance().getCookie();
        StandInGuest.signIn();
        follower = GlobalDataCache.getInstance().getActiveAccount();
        final AtomicBoolean done = new AtomicBoolean();
        FollowTaskProvider.provideCreatingFollowerTask().execute(new BaseUserRequest(followed.utk),
                new DefaultDisposableObserver<List<UserFriend>>() {
                    @Override
                    public void onNext(List<UserFriend> following) {
                        done.set(true);
                    }
                });
        StandInGuest.waitFor(done::get);
    }

    @After
    public void closeList() {
        // The list's fragment and presenter stay on the event bus while it is open
        screen.pause().stop().destroy();
    }

    private UserFriendActivity open(String utk, int pageType) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserFriendActivity.launchActivity(from, utk, pageType);
        screen = Robolectric.buildActivity(UserFriendActivity.class,
                org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()).setup();
        return screen.get();
    }

    @Test
    public void myFollowsListTheFollowedUser() throws Exception {
        final UserFriendActivity list = open(follower.utk, 0);
        StandInGuest.waitFor(() -> findText(list.findViewById(R.id.contentView), "Guest " + followed.userid) != null);

        assertEquals("我的关注", ((TextView) list.findViewById(R.id.title_view)).getText().toString());
    }

    @Test
    public void othersFansListTheFollower() throws Exception {
        final UserFriendActivity list = open(followed.utk, 1);
        StandInGuest.waitFor(() -> findText(list.findViewById(R.id.contentView), "Guest " + follower.userid) != null);

        assertEquals("TA的粉丝", ((TextView) list.findViewById(R.id.title_view)).getText().toString());
    }

    @Test
    public void fanIsFollowedBackFromOnesOwnFansList() throws Exception {
        // The followed user is the one signed in again (its account and session)
        GlobalDataCache.getInstance().setActiveAccount(followed);
        GlobalDataCache.getInstance().setCookie(followedSession);
        final UserFriendActivity fans = open(followed.utk, 1);
        StandInGuest.waitFor(() -> findText(fans.findViewById(R.id.contentView), "Guest " + follower.userid) != null);
        assertEquals("我的粉丝", ((TextView) fans.findViewById(R.id.title_view)).getText().toString());

        final View followBack = fans.findViewById(R.id.follow_btn);
        assertTrue(followBack.isShown() && followBack.isEnabled());
        followBack.performClick();
        StandInGuest.waitFor(() -> "关注好友成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(followBack.isEnabled());

        // The stand-in keeps it: the user's own follows now list the fan
        screen.pause().stop().destroy();
        final UserFriendActivity follows = open(followed.utk, 0);
        StandInGuest.waitFor(() -> findText(follows.findViewById(R.id.contentView), "Guest " + follower.userid) != null);
    }

    @Test
    public void fansListOfAnUnknownUserSaysItHasNoFans() throws Exception {
        final UserFriendActivity fans = open("no-such-utk", 1);
        StandInGuest.waitFor(() -> findText(fans.getWindow().getDecorView(), "Ta还没有粉丝") != null);

        assertTrue(findText(fans.getWindow().getDecorView(), "Ta还没有粉丝").getHeight() > 0);
    }

    @Test
    public void fansListWithoutAUserStopsLoading() throws Exception {
        final UserFriendActivity fans = open("", 1);
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertFalse(fans.findViewById(R.id.loadingAnimation).isShown());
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
