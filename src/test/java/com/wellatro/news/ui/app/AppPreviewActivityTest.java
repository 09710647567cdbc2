package com.wellatro.news.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An app group the user has not added, opened as an app tile opens it: the news API stand-in's
 * preview names the group and offers to add it to the home page; adding it makes it one of the
 * user's groups.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreviewActivityTest {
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
    public void previewedGroupIsAddedToTheUsersGroups() throws Exception {
        Activity home = UserGuideActivityTest.openHome();
        AppPreviewActivity.launchActivity(home, 66, 0, "g900", "g900");
        final AppPreviewActivity preview = Robolectric.buildActivity(AppPreviewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final TextView title = (TextView) preview.findViewById(R.id.title_view);
        StandInGuest.waitFor(() -> "Tech Digest".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.subscribe_hint).getVisibility());
        assertEquals(preview.getString(R.string.app_recommend_add_to_homepage),
                ((TextView) preview.findViewById(R.id.subscribeTv)).getText().toString());

        preview.findViewById(R.id.subscribeBtn).performClick();
        final TextView added = (TextView) preview.findViewById(R.id.subscribeTv);
        StandInGuest.waitFor(() -> preview.getString(R.string.app_added).contentEquals(added.getText()));
        assertNotNull(GlobalDataCache.getInstance().getDefaultUserData().getGroupByName("Tech Digest"));
    }
}
