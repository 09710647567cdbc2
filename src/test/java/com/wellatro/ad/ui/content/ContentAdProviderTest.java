package com.wellatro.ad.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.YdScrollContentLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatro.ad.ContentAdType;
import com.wellatro.ad.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.comment.ItemType;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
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

import java.time.Duration;

/**
 * The ad an article asks the ad server for, among its related rows: drawn by the card its
 * template names, and gone from the rows once the reader dislikes it from its feedback button.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentAdProviderTest {
    private static NewsApiServer server;
    private static final int AD_ROW = ItemType.CONTENT_AD + ContentAdType.AD_TP_103.template;
    private static final String AD_TITLE = "Fresh bread at your door every morning";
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
    public void signIn() throws Exception {
        // A guest of this stand-in, as the launcher makes one: the article screen would make one
        // itself otherwise, and keep trying after this stand-in stops.
        StandInGuest.reset();
        StandInGuest.signIn();
    }

    @After
    public void closeArticle() {
        screen.pause().stop().destroy();
    }

    @Test
    public void articleShowsItsAdAmongTheRelatedRows() throws Exception {
        final NewsContentListAdapter rows = openArticle();
        // The article asks for its ads when the rows below it first show (the comment button).
        screen.get().findViewById(com.wellatro.news.R.id.btnComment).performClick();
        StandInGuest.waitFor(() -> indexOfType(rows, AD_ROW) >= 0);

        RecyclerView list = new RecyclerView(screen.get());
        list.setLayoutManager(new LinearLayoutManager(screen.get()));
        RecyclerView.ViewHolder ad = rows.onCreateViewHolder(list, AD_ROW);
        rows.onBindViewHolder(ad, indexOfType(rows, AD_ROW));
        assertEquals(DocAdCard103.class, ad.getClass());
        assertEquals(AD_TITLE, ((TextView) ad.itemView.findViewById(R.id.title)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anAdDislikedFromItsFeedbackButtonLeavesTheArticlesRows() throws Exception {
        final NewsContentListAdapter rows = openArticle();
        YdScrollContentLayout article = screen.get().mContentView.getNewsContentView();
        StandInGuest.tap(screen.get().findViewById(com.wellatro.news.R.id.btnComment));
        StandInGuest.waitFor(() -> indexOfType(rows, AD_ROW) >= 0);
        // the page slides past the article to its rows: by the web view's height, which the web
        // engine gives on a device and this host's web view lacks (0 high), so here by the page's
        // own; the reader then moves the rows to the ad
        article.scrollTo(0, article.getHeight());
        RecyclerView list = article.getRecyclerView();
        list.scrollToPosition(indexOfType(rows, AD_ROW));
        shadowOf(Looper.getMainLooper()).idle();
        View ad = list.findViewHolderForAdapterPosition(indexOfType(rows, AD_ROW)).itemView;

        // the ad's feedback button, then 不感兴趣 in the window it opens
        StandInGuest.tap(ad.findViewById(R.id.btnToggle));
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        StandInGuest.tap(StandInGuest.findText(reasons.getContentView(), "不感兴趣"));
        // a list's row takes its click once its pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(reasons.isShowing());
        assertEquals(-1, indexOfType(rows, AD_ROW));
        assertNull(StandInGuest.findText(list, AD_TITLE));
    }

    /** The article with an ad among its related rows, opened with a news list card's extras, once its text came; its rows. */
    private NewsContentListAdapter openArticle() throws Exception {
        News card = new News();
        card.id = "d202";
        card.cType = "news";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("source_type", 1);
        intent.putExtra("channelid", "c2");
        intent.putExtra("pageType", Card.PageType.News);
        screen = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        StandInGuest.waitFor(() -> screen.get().mCard instanceof ContentCard && ((ContentCard) screen.get().mCard).content != null);
        return screen.get().mContentView.getNewsContentView().getAdapter();
    }

    private static int indexOfType(NewsContentListAdapter rows, int viewType) {
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.getItemViewType(i) == viewType) {
                return i;
            }
        }
        return -1;
    }
}
