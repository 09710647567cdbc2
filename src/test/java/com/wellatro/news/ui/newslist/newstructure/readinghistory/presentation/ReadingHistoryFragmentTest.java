package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.settings.history.HistoryActivity;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The reading history tab (the profile's history entry opens it): an article read is listed, a
 * tap opens it again on the article screen, and the clear button empties the list, which then
 * says that nothing has been read.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingHistoryFragmentTest {
    private static final String TITLE = "Open source tools for small offices";
    private ActivityController<HistoryActivity> controller;

    @Before
    public void openDb() {
        // The app opens its database once a process, with the first test's context.
        HipuDBUtil.closeDb();
        ReflectionHelpers.setStaticField(HipuDBUtil.class, "sContext", RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HipuDBUtil.removeAllReadingHistoryRecords();
    }

    @Test
    public void readArticleOpensAgainAndClearEmptiesTheList() throws Exception {
        // What the article screen keeps once an article is read.
        News read = new News();
        read.id = "d202";
        read.cType = "news";
        read.title = TITLE;
        read.source = "Tech Desk";
        HipuDBUtil.saveReadingHistoryDoc(read);

        controller = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup();
        HistoryActivity page = controller.get();
        StandInGuest.waitFor(() -> readingPage() != null && findText(readingPage(), TITLE) != null);

        // A tap long after any other test's click.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 10_000);
        View row = findText(readingPage(), TITLE);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("d202", article.getStringExtra("docid"));

        page.findViewById(R.id.clear_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txv_right_btn).performClick();
        StandInGuest.waitFor(() -> findText(readingPage(), "还没看过文章哦") != null
                && findText(readingPage(), "还没看过文章哦").isShown());
        assertNull(findText(readingPage(), TITLE));
        assertEquals(0, HipuDBUtil.readReadingHistoryNewsList(0, 15).size());
    }

    private View readingPage() {
        for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ReadingHistoryFragment) {
                return f.getView();
            }
        }
        return null;
    }
}
