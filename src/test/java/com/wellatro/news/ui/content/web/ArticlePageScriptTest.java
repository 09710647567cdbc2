package com.wellatro.news.ui.content.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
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
 * What the article's page asks of the app through its script bridge ("android"), the article
 * opened as a news list card opens it, against the news API stand-in: a link to another article
 * opens it, and a like of a comment the page shows goes to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageScriptTest {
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
        StandInGuest.reset();
        StandInGuest.signIn();
    }

    @After
    public void closeScreen() {
        // A screen left open would still take the app's later broadcasts (night mode) in other tests
        screen.pause().stop().destroy();
    }

    @Test
    public void linkedArticleOpensAndALikedCommentCountsAtTheStandIn() throws Exception {
        // the extras of the list's card click (NewsBaseCardViewHelper.launchDocNormal)
        News card = new News();
        card.id = "d101";
        card.cType = "news";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("source_type", 1);
        intent.putExtra("channelid", "-999");
        intent.putExtra("pageType", Card.PageType.News);
        screen = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        final NewsActivity activity = screen.get();
        StandInGuest.waitFor(() -> activity.mCard instanceof ContentCard && ((ContentCard) activity.mCard).content != null);
        JsInterface page = (JsInterface) shadowOf(activity.mContentView.getWebView()).getJavascriptInterface("android");

        page.doc(WebViewCard.ARTICLE_URL + "?docid=d103");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d103", ((Card) opened.getSerializableExtra("newsData")).id);

        // the data set's first comment of the article
        page.like("cm1001");
        StandInGuest.waitFor(() -> likes("d101", "cm1001") == 1);
    }

    @Test
    public void topicLinkOpensTheArticleItNames() throws Exception {
        News card = new News();
        card.id = "d101";
        card.cType = "news";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("source_type", 1);
        screen = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        final NewsActivity activity = screen.get();
        StandInGuest.waitFor(() -> activity.mCard instanceof ContentCard && ((ContentCard) activity.mCard).content != null);
        JsInterface page = (JsInterface) shadowOf(activity.mContentView.getWebView()).getJavascriptInterface("android");

        page.topicDoc("d103", "");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("d103", opened.getStringExtra("docid"));
        assertEquals("d103", ((Card) opened.getSerializableExtra("newsData")).id);
    }

    /** The likes of the article's comment as the stand-in lists it. */
    private static int likes(String docId, String commentId) throws Exception {
        try (Scanner s = new Scanner(new URL(server.baseUrl() + "contents/comments?docid=" + docId).openStream(), "UTF-8")) {
            JSONArray comments = new JSONObject(s.useDelimiter("\\A").next()).getJSONArray("comments");
            for (int i = 0; i < comments.length(); i++) {
                if (commentId.equals(comments.getJSONObject(i).getString("comment_id"))) {
                    return comments.getJSONObject(i).getInt("like");
                }
            }
            return -1;
        }
    }
}
