package com.wellatro.news.favorite.perspectives.contextMenuFavorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.favorite.perspectives.favoritesList.FavoritesListActivity;
import com.wellatro.news.ui.content.web.EnhancedJsInterface;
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
 * A passage picked in an article's text menu is kept at the news API stand-in; the favourites
 * list opens it in its own screen, whose tap goes back to the article at the passage.
 */
@RunWith(RobolectricTestRunner.class)
public class ContextMenuFavoriteActivityTest {
    private static final String PASSAGE = "closes at ten in the evening";
    private static NewsApiServer server;
    private ActivityController<NewsActivity> article;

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
    public void closeArticle() {
        // An open article would still take the app's later broadcasts in other tests
        if (article != null) {
            article.pause().stop().destroy();
        }
    }

    @Test
    public void keptPassageOpensAndLeadsBackToTheArticle() throws Exception {
        // The article as a list card opens it; its page hands the picked text to the app
        News card = new News();
        card.id = "d103";
        card.cType = "news";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("source_type", 1);
        intent.putExtra("channelid", "-999");
        intent.putExtra("pageType", Card.PageType.News);
        article = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        final NewsActivity page = article.get();
        StandInGuest.waitFor(() -> shadowOf(page.mContentView.getWebView()).getLastLoadedUrl() != null);
        EnhancedJsInterface container = (EnhancedJsInterface) shadowOf(page.mContentView.getWebView())
                .getJavascriptInterface("container");
        container.contextMenuFavourite("{\"text\":\"" + PASSAGE + "\",\"startContainer\":[0,0],\"startOffset\":33,"
                + "\"endContainer\":[0,0],\"endOffset\":61}");

        final FavoritesListActivity favorites = Robolectric.buildActivity(FavoritesListActivity.class,
                new Intent(page, FavoritesListActivity.class)).setup().get();
        StandInGuest.waitFor(() -> findText(favorites.getWindow().getDecorView(), PASSAGE) != null);
        StandInGuest.tap(findText(favorites.getWindow().getDecorView(), PASSAGE));
        Intent opened = shadowOf(favorites).getNextStartedActivity();
        assertEquals(ContextMenuFavoriteActivity.class.getName(), opened.getComponent().getClassName());

        ContextMenuFavoriteActivity kept = Robolectric.buildActivity(ContextMenuFavoriteActivity.class, opened)
                .setup().get();
        View passage = findText(kept.getWindow().getDecorView(), PASSAGE);
        assertNotNull(passage);
        assertNotNull(findText(kept.getWindow().getDecorView(), "刚刚"));
        passage.performClick();
        Intent back = shadowOf(kept).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("d103", back.getStringExtra("docid"));
        assertEquals("[0,0]", back.getStringExtra("cmf_jump_info"));
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText().toString())) {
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
