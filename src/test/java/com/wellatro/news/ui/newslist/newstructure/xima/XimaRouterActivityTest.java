package com.wellatro.news.ui.newslist.newstructure.xima;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.report.MediaReportElement;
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

/**
 * The audio channel's album list of a category, opened as a category card opens it: the albums of
 * that category come from the news API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class XimaRouterActivityTest {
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
    public void forgetServices() {
        StandInGuest.reset();
    }

    @Test
    public void albumListShowsTheCategorysAlbums() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        XimaRouterActivity.launchToAlbumListPage(caller, "1", "Stories", MediaReportElement.newInstance());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<XimaRouterActivity> controller = Robolectric.buildActivity(XimaRouterActivity.class, intent).setup();
        XimaRouterActivity page = controller.get();
        assertEquals("Stories", ((TextView) page.findViewById(R.id.title_view)).getText().toString());

        View root = page.getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "Stories for the Evening") != null);
        // The other category's album is not listed.
        assertNull(findText(root, "Small Science"));
        controller.pause().stop().destroy();
    }
}
