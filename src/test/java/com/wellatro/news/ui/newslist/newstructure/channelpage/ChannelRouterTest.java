package com.wellatro.news.ui.newslist.newstructure.channelpage;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.channelsedit.GroupChannelListEditActivityTest;
import com.wellatro.news.ui.newslist.newstructure.channel.SpecialHomeTabsTest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local.LocalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListData;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaFmActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.ArrayList;
import java.util.List;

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
 * A channel opened from a card, a search or a push goes to the page its kind calls for, and the
 * page lists that channel's items from the news API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRouterTest {
    private static NewsApiServer server;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    private static Channel channel(String id, String fromId, String name) {
        Channel channel = new Channel();
        channel.id = id;
        channel.fromId = fromId;
        channel.name = name;
        return channel;
    }

    @Test
    public void channelOpensItsPageWithItsNews() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelRouter.launchNormalChannel(caller, channel("c2", "t2", "Technology"), "");
        View page = open(caller, SingleNormalChannelPageActivity.class, "Open source tools for small offices");
        assertNotNull(findText(page, "A phone that lasts three days on one charge"));
        assertNull(findText(page, "Home side wins the derby two to one"));
    }

    @Test
    public void audioChannelOpensTheAudioPageWithItsAlbums() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelRouter.launchNormalChannel(caller, channel("c4", "t19189", "FM"), "");
        View page = open(caller, XimaFmActivity.class, "Small Science");
        assertNotNull(findText(page, "Stories for the Evening"));
    }

    @Test
    public void channelWithoutIdsOpensTheKeywordPageOfItsName() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelRouter.launchNormalChannel(caller, channel(null, null, "derby"), "");
        View page = open(caller, KeywordPageActivity.class, "Home side wins the derby two to one");
        assertNull(findText(page, "Open source tools for small offices"));
    }

    @Test
    public void pushedChannelOpensWithItsNews() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.startActivity(ChannelRouter.generateLaunchIntentForPushChannel(caller, "c3", "Sports", null));
        open(caller, PushChannelPageActivity.class, "Home side wins the derby two to one");
    }

    @Test
    public void pushedTopicListsItsArticles() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.startActivity(ChannelRouter.generateLaunchIntentForPushTopic(caller, "tp1", "Weekend round-up", null));
        View page = open(caller, PushNewsListPageActivity.class, "City opens its new riverside park");
        assertNotNull(findText(page, "Home side wins the derby two to one"));
    }

    @Test
    public void pushListPageLaunchedByItsHelperListsItsArticles() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PushNewsListPageActivity.launch(caller, new PushNewsListData("tp1", "Weekend round-up", null));
        open(caller, PushNewsListPageActivity.class, "City opens its new riverside park");
    }

    @Test
    public void qaVerticalOpensWithItsQuestions() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelRouter.launchVerticalChannel(caller, "wenda", "qa1", "Gardening Q&A");
        View page = open(caller, VerticalPageActivity.class, "When should tulip bulbs go in the ground?");
        assertNull(findText(page, "What tyre pressure suits city riding?"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void stockCardOfAnOfferedChannelOpensTheStocksPageWithItsNews() throws Exception {
        NavibarHomeActivity home = GroupChannelListEditActivityTest.bookOfferedByTaps(UserGuideActivityTest.openHome(), "Harbour Town");
        try {
            StandInGuest.waitFor(() -> {
                View town = SpecialHomeTabsTest.shownPage(home.getSupportFragmentManager(), LocalChannelFragment.class);
                return town != null && findText(town, "Riverside Bank") != null;
            });
            View town = SpecialHomeTabsTest.shownPage(home.getSupportFragmentManager(), LocalChannelFragment.class);
            // The card lays out its name and code beside its book button, and below them its price, arrow and change.
            View name = findText(town, "Riverside Bank");
            assertTrue(StandInGuest.inARow(name, town.findViewById(R.id.stock_code), town.findViewById(R.id.stock_subscribe)));
            View price = town.findViewById(R.id.stock_last_px);
            assertTrue(StandInGuest.inARow(price, town.findViewById(R.id.stock_state), town.findViewById(R.id.stock_px_chg),
                    town.findViewById(R.id.stock_px_chg_ratio)));
            assertTrue(StandInGuest.inWindow(name).bottom <= StandInGuest.inWindow(price).top);
            StandInGuest.tap(name);
            View page = open(home, SingleStockChannelPageActivity.class, "Riverside Bank opens two branches by the ferry");
            // The bar shows its book button once (booked or not), and a touch on its back arrow closes the page.
            assertEquals(1, StandInGuest.shownCount(page, page.getResources().getString(R.string.book))
                    + StandInGuest.shownCount(page, page.getResources().getString(R.string.booked)));
            // The bar's back lies wholly below the status bar.
            View back = page.findViewById(R.id.btnBack);
            StandInGuest.assertBelowStatusBar(back);
            StandInGuest.tap(back);
            assertTrue(screens.get(0).get().isFinishing());
        } finally {
            GroupChannelListEditActivityTest.unbook("Harbour Town");
        }
    }

    @Before
    public void forgetServices() {
        StandInGuest.reset();
    }

    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** Opens the screen the caller started and waits for the text. */
    private View open(Activity caller, Class<? extends Activity> expected, String text) throws Exception {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(expected, intent).setup();
        screens.add(controller);
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, text) != null);
        return root;
    }
}
