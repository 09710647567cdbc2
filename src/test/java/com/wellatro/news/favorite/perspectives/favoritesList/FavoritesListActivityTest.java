package com.wellatro.news.favorite.perspectives.favoritesList;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The favourites list, opened as the profile tab opens it, shows the articles the user liked
 * (kept) at the news API stand-in; one removed in its batch edit leaves the list and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesListActivityTest {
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

    /** Likes the article at the stand-in as a news card's like does, then opens the list. */
    private static FavoritesListActivity likeAndOpenFavorites() throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final Card card = new Card();
        card.id = "d101";
        card.title = TITLE;
        UserActionUtil.onLikeClick(host, card, null, "-999", 0, null, null, 0);
        StandInGuest.waitFor(() -> card.isLike);

        final FavoritesListActivity favorites = Robolectric.buildActivity(FavoritesListActivity.class,
                new Intent(host, FavoritesListActivity.class)).setup().get();
        StandInGuest.waitFor(() -> findText(favorites.getWindow().getDecorView(), TITLE) != null);
        return favorites;
    }

    @Test
    public void showsTheLikedArticle() throws Exception {
        FavoritesListActivity favorites = likeAndOpenFavorites();
        assertNotNull(findText(favorites.getWindow().getDecorView(), TITLE));
    }

    @Test
    public void removedFavoriteLeavesTheListAndTheServer() throws Exception {
        final FavoritesListActivity favorites = likeAndOpenFavorites();
        favorites.findViewById(R.id.edit_button).performClick();
        ((View) findText(favorites.getWindow().getDecorView(), TITLE).getParent()).performClick();
        favorites.findViewById(R.id.favorite_list_remove_text_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txv_right_btn).performClick();
        StandInGuest.waitFor(() -> findText(favorites.getWindow().getDecorView(), TITLE) == null);

        // Opened again, the list loads from the stand-in, which no longer holds it.
        final FavoritesListActivity again = Robolectric.buildActivity(FavoritesListActivity.class,
                new Intent(favorites, FavoritesListActivity.class)).setup().get();
        StandInGuest.waitFor(() -> again.findViewById(R.id.favorite_list_empty_view).isShown());
        assertNull(findText(again.getWindow().getDecorView(), TITLE));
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
