package com.wellatro.news.ui.message.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.follow.domain.FollowTaskProvider;
import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.ui.follow.UserFriend;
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

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The message centre's interactive tab, after another user followed the signed-in one: the news
 * API stand-in sends the followers as one nested "followed you" message, whose "more people" link
 * opens the list of everyone in it.
 */
@RunWith(RobolectricTestRunner.class)
public class NestedUserActivityTest {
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
    public void followersMessageListsWhoFollowed() throws Exception {
        StandInGuest.signIn();
        HipuAccount followed = GlobalDataCache.getInstance().getActiveAccount();
        String followedSession = GlobalDataCache.getInstance().getCookie();
        StandInGuest.signIn();
        HipuAccount follower = GlobalDataCache.getInstance().getActiveAccount();
        final AtomicBoolean done = new AtomicBoolean();
        FollowTaskProvider.provideCreatingFollowerTask().execute(new BaseUserRequest(followed.utk),
                new DefaultDisposableObserver<List<UserFriend>>() {
                    @Override
                    public void onNext(List<UserFriend> following) {
                        done.set(true);
                    }
                });
        StandInGuest.waitFor(done::get);
        // The followed user is the one signed in again.
        GlobalDataCache.getInstance().setActiveAccount(followed);
        GlobalDataCache.getInstance().setCookie(followedSession);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<MessageListActivity> centre = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.generateLaunchIntent(host, 1, 0)).setup();
        final MessageListActivity messages = centre.get();
        final String followedYou = messages.getString(R.string.follow_you);
        StandInGuest.waitFor(() -> find(messages.getWindow().getDecorView(), followedYou) != null);
        View row = (View) find(messages.getWindow().getDecorView(), followedYou).getParent();
        while (row.findViewById(R.id.more_people) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.more_people).performClick();

        Intent nested = shadowOf(messages).getNextStartedActivity();
        assertNotNull(nested);
        assertEquals(NestedUserActivity.class.getName(), nested.getComponent().getClassName());
        NestedUserActivity people = Robolectric.buildActivity(NestedUserActivity.class, nested).setup().get();
        RecyclerView list = (RecyclerView) people.findViewById(R.id.contentView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(find(list, follower.nickname));
        centre.pause().stop().destroy();
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
