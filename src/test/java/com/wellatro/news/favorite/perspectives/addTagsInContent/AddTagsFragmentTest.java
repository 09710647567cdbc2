package com.wellatro.news.favorite.perspectives.addTagsInContent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.wellatro.news.R;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The tag sheet an article offers once a passage picked in its text menu is kept: a tag typed
 * there goes with the favourite to the news API stand-in, and the favourites list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTagsFragmentTest {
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
    public void typedTagGoesWithTheKeptPassage() throws Exception {
        News card = new News();
        card.id = "d102";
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
        container.contextMenuFavourite("{\"text\":\"winter timetable\",\"startContainer\":[0,0],\"startOffset\":0,"
                + "\"endContainer\":[0,0],\"endOffset\":16}");

        StandInGuest.waitFor(() -> sheet(page) != null && sheet(page).getView() != null);
        final AddTagsFragment sheet = sheet(page);
        EditText input = sheet.getView().findViewById(R.id.edit);
        input.setText("Trains");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        sheet.getView().findViewById(R.id.add_tags_ok_view).performClick();
        StandInGuest.waitFor(() -> "成功添加标签".equals(ShadowToast.getTextOfLatestToast()));

        final FavoritesListActivity favorites = Robolectric.buildActivity(FavoritesListActivity.class,
                new Intent(page, FavoritesListActivity.class)).setup().get();
        StandInGuest.waitFor(() -> StandInGuest.findText(favorites.findViewById(R.id.favorites_list), "Trains") != null);
        assertEquals(1, ((android.support.v7.widget.RecyclerView) favorites.findViewById(R.id.favorites_list))
                .getAdapter().getItemCount());
    }

    private static AddTagsFragment sheet(NewsActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddTagsFragment) {
                return (AddTagsFragment) f;
            }
        }
        return null;
    }
}
