package com.wellatro.news.ui.content.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.BottomChannel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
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

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The channel an article's page puts in its top bar, from the document's bottom_channels at the
 * news API stand-in (d201 names Technology, which the guest has, and Mobile phones); the bar's back
 * arrow leaves the article, and is the page's one back arrow; a page with no bar of its own (d103)
 * leaves by the default bar's arrow.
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
        assertEquals(screen.get().findViewById(R.id.btnBack), oneBackArrowLeaves(screen.get()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void articleWithoutABarOfItsOwnLeavesByTheDefaultBarsArrow() throws Exception {
        // d103 names no channel: once its document is in, its page has no bar of its own
        NewsActivity page = open("d103");
        StandInGuest.waitFor(() -> page.mCard instanceof ContentCard && ((ContentCard) page.mCard).content != null);
        assertTrue(oneBackArrowLeaves(page).getParent() instanceof Toolbar);
    }

    /**
     * The page shows one back arrow at its top (the default bar's, its own bar's or its video's),
     * and a finger on it leaves the article; gives the arrow.
     */
    public static View oneBackArrowLeaves(NewsActivity page) {
        View defaultArrow = ReflectionHelpers.getField(page.findViewById(R.id.toolbar), "mNavButtonView");
        List<View> arrows = Stream.of(defaultArrow, page.findViewById(R.id.btnBack), page.findViewById(R.id.video_back))
                .filter(v -> v != null && v.isShown()).collect(Collectors.toList());
        assertEquals(1, arrows.size());
        Rect at = StandInGuest.inWindow(arrows.get(0));
        assertTrue(at.width() > 0 && at.bottom < page.getWindow().getDecorView().getHeight() / 4);
        StandInGuest.tap(arrows.get(0));
        assertTrue(page.isFinishing());
        return arrows.get(0);
    }

    /** d201 opened as Technology's list opens it, once its bar has the document. */
    private ContentViewToolBarPresenter openArticle() throws Exception {
        final ContentViewToolBarPresenter bar = ReflectionHelpers.getField(open("d201"), "mToolBarPresenter");
        StandInGuest.waitFor(() -> ReflectionHelpers.getField(bar, "mModel") != null);
        return bar;
    }

    /** The document opened as a channel's list opens it. */
    private NewsActivity open(String docId) throws Exception {
        // The home screen is up first: its channel group is the one the article's bar books into
        UserGuideActivityTest.openHome();
        // the extras of the list's card click (NewsBaseCardViewHelper.launchDocNormal)
        News card = new News();
        card.id = docId;
        card.cType = "news";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("source_type", 1);
        intent.putExtra("channelid", "c2");
        intent.putExtra("pageType", Card.PageType.News);
        screen = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        return screen.get();
    }
}
