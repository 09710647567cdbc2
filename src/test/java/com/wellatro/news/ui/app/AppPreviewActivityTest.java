package com.wellatro.news.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torbedor.iReader.read.ui.ReadingMenuTest;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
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
import org.robolectric.annotation.Config;

/**
 * An app group the user has not added, opened as an app tile opens it: the news API stand-in's
 * preview names the group and offers to add it to the home page; adding it makes it one of the
 * user's groups.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreviewActivityTest {
    private static NewsApiServer server;
    private final boolean[] deleted = new boolean[1];
    // The group manager holds its listener weakly.
    private final GroupDataManager.OnGroupRemoveListener onDeleted = (error, info) -> deleted[0] = true;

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
    public void deleteTheAddedGroup() throws Exception {
        // The user's groups are kept a process; later tests' homes expect only their own: the
        // group goes as the app deletes one, at the stand-in too.
        GroupDataManager.getInstance().deleteGroup(new String[]{"g900"}, onDeleted);
        StandInGuest.waitFor(() -> deleted[0]);
        GlobalDataCache.getInstance().getDefaultUserData().removeGroup("g900", "g900");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void previewedGroupIsAddedToTheUsersGroups() throws Exception {
        Activity home = UserGuideActivityTest.openHome();
        AppPreviewActivity.launchActivity(home, 66, 0, "g900", "g900");
        ActivityController<AppPreviewActivity> page = Robolectric.buildActivity(AppPreviewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        final AppPreviewActivity preview = page.get();
        final TextView title = (TextView) preview.findViewById(R.id.title_view);
        StandInGuest.waitFor(() -> "Tech Digest".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.subscribe_hint).getVisibility());
        assertEquals(preview.getString(R.string.app_recommend_add_to_homepage),
                ((TextView) preview.findViewById(R.id.subscribeTv)).getText().toString());

        ReadingMenuTest.tapOn(preview.findViewById(R.id.subscribeBtn));
        final TextView added = (TextView) preview.findViewById(R.id.subscribeTv);
        StandInGuest.waitFor(() -> preview.getString(R.string.app_added).contentEquals(added.getText()));
        assertNotNull(GlobalDataCache.getInstance().getDefaultUserData().getGroupByName("Tech Digest"));
        page.pause().stop().destroy();
    }
}
