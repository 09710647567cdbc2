package com.wellatro.news.ui.newslist.newstructure.migutv;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.view.BaseBottomTabView;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The TV tab of the home screen's bottom bar, as the app-open log's bottom bar names it: its page
 * lists the news API stand-in's TV stations.
 */
@RunWith(RobolectricTestRunner.class)
public class MiguTabChannelFragmentTest {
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

    @After
    public void restoreBottomBar() {
        server.setBottomBar(null);
        UpdateFlagsUtil.getInstance().setBottomJsonString(null, null);
        BottomTabDataProvider.getInstance().updateBottomTabInfo(BottomTabType.HOME_PAGE);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tvTabOfTheBottomBarListsTheStations() throws Exception {
        server.setBottomBar(new JsonParser().parse("["
                + "{\"id\": \"shouye\", \"name\": \"Home\", \"type\": \"group\", \"groupId\": \"g181\"},"
                + "{\"id\": \"tv\", \"name\": \"TV\", \"type\": \"channel\", \"groupId\": \"t2214612\"},"
                + "{\"id\": \"wode\", \"name\": \"Me\", \"type\": \"mine\", \"groupId\": \"g401\"}]").getAsJsonArray());
        // The app-open log of a start keeps the bottom bar for the home screen's next start.
        UserGuideActivityTest.openHome();
        StandInGuest.waitFor(() -> UpdateFlagsUtil.getInstance().getBottomList().size() == 3);
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        View root = home.getWindow().getDecorView();
        BaseBottomTabView tv = bottomTab(root, BottomTabType.TV);
        assertNotNull(tv);

        // The bar drops a tap within 500 ms of its own first selection (by the wall clock).
        Thread.sleep(600);
        tv.performClick();
        // (each station's row is as tall as its name, picture, programmes and times one under another:
        // a phone-sized screen shows two of them, Robolectric's default 320x470 one only the first)
        StandInGuest.waitFor(() -> findText(root, "City One") != null && findText(root, "World 24") != null);
        assertTrue(tv.isTabSelected());
    }

    private static BaseBottomTabView bottomTab(View v, BottomTabType type) {
        if (v instanceof BaseBottomTabView && ((BaseBottomTabView) v).getBottomTabData() != null
                && ((BaseBottomTabView) v).getBottomTabData().id == type) {
            return (BaseBottomTabView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BaseBottomTabView found = bottomTab(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
