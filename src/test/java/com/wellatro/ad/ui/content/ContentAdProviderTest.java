package com.wellatro.ad.ui.content;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

/**
 * The ad an article asks the ad server for, among its related rows: drawn by the card its
 * template names.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentAdProviderTest {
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
        // The extras of a news list card's tap.
        News card = new News();
        card.id = "d202";
        card.cType = "news";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("source_type", 1);
        intent.putExtra("channelid", "c2");
        intent.putExtra("pageType", Card.PageType.News);
        screen = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        final NewsContentListAdapter rows = screen.get().mContentView.getNewsContentView().getAdapter();
        final int adRow = ItemType.CONTENT_AD + ContentAdType.AD_TP_103.template;
        StandInGuest.waitFor(() -> screen.get().mCard instanceof ContentCard && ((ContentCard) screen.get().mCard).content != null);
        // The article asks for its ads when the rows below it first show (the comment button).
        screen.get().findViewById(com.wellatro.news.R.id.btnComment).performClick();
        StandInGuest.waitFor(() -> indexOfType(rows, adRow) >= 0);

        RecyclerView list = new RecyclerView(screen.get());
        list.setLayoutManager(new LinearLayoutManager(screen.get()));
        RecyclerView.ViewHolder ad = rows.onCreateViewHolder(list, adRow);
        rows.onBindViewHolder(ad, indexOfType(rows, adRow));
        assertEquals(DocAdCard103.class, ad.getClass());
        assertEquals("Fresh bread at your door every morning", ((TextView) ad.itemView.findViewById(R.id.title)).getText().toString());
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
