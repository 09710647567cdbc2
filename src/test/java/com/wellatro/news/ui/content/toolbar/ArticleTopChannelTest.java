package com.wellatro.news.ui.content.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.BottomChannel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarModel;
import com.wellatro.news.ui.content.toolbar.view.SimpleContentViewToolBar;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.newsmain.NewsActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The channel an article's page puts in its top bar, from the document's bottom_channels at the
 * news API stand-in (d201 names Technology, which the guest has, and Mobile phones); the bar's back
 * arrow leaves the article.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTopChannelTest {
    private static NewsApiServer server;
    private ActivityController<NewsActivity> screen;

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
    public void closeScreen() {
        // A screen left open would still take the app's later events in other tests
        screen.pause().stop().destroy();
    }

    @Test
    public void articleBarTakesTheFirstChannelTheGuestHasNot() throws Exception {
        final ContentViewToolBarPresenter bar = openArticle();
        IContentViewToolBarModel model = ReflectionHelpers.getField(bar, "mModel");
        assertEquals("Mobile phones", ((BottomChannel) model.getChannel()).chnName);
        assertEquals("d201", model.getCard().id);
        // A news article's bar is the title bar (style 5): it draws no channel to tap
        assertTrue(ReflectionHelpers.getField(bar, "mView") instanceof SimpleContentViewToolBar);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void articleBarsBackArrowLeavesTheArticle() throws Exception {
        openArticle();
        View back = screen.get().findViewById(R.id.btnBack);
        assertTrue(back.isShown() && StandInGuest.inWindow(back).width() > 0);
        StandInGuest.tap(back);
        assertTrue(screen.get().isFinishing());
    }

    /** d201 opened as Technology's list opens it, once its bar has the document. */
    private ContentViewToolBarPresenter openArticle() throws Exception {
        // The home screen is up first: its channel group is the one the article's bar books into
        UserGuideActivityTest.openHome();
        // the extras of the list's card click (NewsBaseCardViewHelper.launchDocNormal)
        News card = new News();
        card.id = "d201";
        card.cType = "news";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("source_type", 1);
        intent.putExtra("channelid", "c2");
        intent.putExtra("pageType", Card.PageType.News);
        screen = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        final ContentViewToolBarPresenter bar = ReflectionHelpers.getField(screen.get(), "mToolBarPresenter");
        StandInGuest.waitFor(() -> ReflectionHelpers.getField(bar, "mModel") != null);
        return bar;
    }
}
