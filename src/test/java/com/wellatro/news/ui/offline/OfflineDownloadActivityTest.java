package com.wellatro.news.ui.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.data.NewsListCard;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Offline download, opened from the settings once the home screen has the guest's channels: with
 * only the Technology channel ticked, starting the download has the offline service fetch its
 * news list and articles from the news API stand-in and keep the articles for reading without a
 * network; channels left unticked are not fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadActivityTest {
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
        // The article database's handles are kept a process: reopen them in this test's app.
        HipuDBUtil.closeDb();
    }

    @Test
    public void tickedChannelsAreKeptForOfflineReading() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        // Pictures off (the offline settings' switch): articles only.
        SettingsUtil.writeBoolean("offline_with_image2", false);
        // The system binds the service the screen asks for.
        Application app = RuntimeEnvironment.getApplication();
        OfflineDownloadService service = Robolectric.buildService(OfflineDownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OfflineDownloadService.class), service.onBind(null));

        final OfflineDownloadActivity offline = Robolectric.buildActivity(OfflineDownloadActivity.class,
                new Intent(home, OfflineDownloadActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Every group's tick box twice (all ticked, then none), then the first Technology channel
        // alone (groups other tests made may hold it too).
        ExpandableListView list = findList(offline.findViewById(android.R.id.content));
        OfflineDownloadItemAdapter channels = (OfflineDownloadItemAdapter) list.getExpandableListAdapter();
        boolean ticked = false;
        for (int g = 0; g < channels.getGroupCount(); g++) {
            channels.getGroupView(g, false, null, list).findViewById(R.id.btnChoose).performClick();
            channels.getGroupView(g, false, null, list).findViewById(R.id.btnChoose).performClick();
            for (int c = 0; c < channels.getChildrenCount(g); c++) {
                View row = channels.getChildView(g, c, false, null, list);
                if (!ticked && "Technology".contentEquals(((TextView) row.findViewById(R.id.txtTitle)).getText())) {
                    row.performClick();
                    ticked = true;
                }
            }
        }
        assertEquals("[[c2]]", channels.getUserChoice().values().toString());

        View root = offline.findViewById(android.R.id.content);
        findText(root, "开始下载").performClick();
        StandInGuest.waitFor(() -> findText(root, "离线下载完成") != null);
        assertNotNull(HipuDBUtil.readOneNewsContent("d201"));
        assertNotNull(HipuDBUtil.readOneNewsContent("d202"));
        assertNull(HipuDBUtil.readOneNewsContent("d102"));
    }

    @Test
    public void listCardOfThreeArticlesIsKeptForOfflineReading() throws Exception {
        StandInGuest.signIn();
        Card briefs = NewsListCard.fromJSON(new JSONObject("{\"ctype\": \"newslist\", \"docid\": \"l1\", \"documents\": ["
                + "{\"ctype\": \"news\", \"docid\": \"d101\"}, {\"ctype\": \"news\", \"docid\": \"d102\"},"
                + " {\"ctype\": \"news\", \"docid\": \"d103\"}]}"));
        assertEquals(3, OfflineHelper.GetContentForDocList(Arrays.asList(briefs)).size());
        assertNotNull(HipuDBUtil.readOneNewsContent("d103"));
    }

    private static ExpandableListView findList(View v) {
        if (v instanceof ExpandableListView) {
            return (ExpandableListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ExpandableListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
