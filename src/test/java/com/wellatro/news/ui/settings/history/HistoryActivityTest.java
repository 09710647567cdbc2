package com.wellatro.news.ui.settings.history;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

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
 * The reading history, opened as the profile tab opens it, lists the article just read on the
 * article screen (fetched from the news API stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private static final String TITLE = "City opens its new riverside park";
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
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void listsTheArticleRead() throws Exception {
        // The app opens its database once a process, with the first test's context: those handles
        // point at that test's files.
        HipuDBUtil.closeDb();
        ReflectionHelpers.setStaticField(HipuDBUtil.class, "sContext", RuntimeEnvironment.getApplication());
        StandInGuest.signIn();
        // The extras of a news list's card click.
        News card = new News();
        card.id = "d101";
        card.cType = "news";
        Intent read = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        read.putExtra("newsData", card);
        read.putExtra("source_type", 1);
        read.putExtra("channelid", "-999");
        read.putExtra("pageType", Card.PageType.News);
        ActivityController<NewsActivity> articleScreen = Robolectric.buildActivity(NewsActivity.class, read).setup();
        final NewsActivity article = articleScreen.get();
        StandInGuest.waitFor(() -> TITLE.equals(article.mCard.title));

        ActivityController<HistoryActivity> historyScreen = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(article, HistoryActivity.class)).setup();
        final HistoryActivity history = historyScreen.get();
        StandInGuest.waitFor(() -> findText(history.getWindow().getDecorView(), TITLE) != null);
        assertNotNull(findText(history.getWindow().getDecorView(), TITLE));
        // The bar's back lies wholly below the status bar and leaves.
        View back = history.findViewById(R.id.back_button);
        StandInGuest.assertBelowStatusBar(back);
        StandInGuest.tap(back);
        assertTrue(history.isFinishing());
        // Its push tab's page would still take the app's push events in later tests
        historyScreen.pause().stop().destroy();
        articleScreen.pause().stop().destroy();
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
