package com.wellatro.news.favorite.perspectives.favoritesList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.favorite.perspectives.searchFavorites.SearchFavoritesActivity;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A category of the favourites' search page (here the galleries) opens the favourites of that
 * type only. (Listing by tag is in tagsEdit.TagsEditActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesByGroupActivityTest {
    private static final String GALLERY = "Ski jumpers take off in the first snow";
    private static final String ARTICLE = "Library extends its opening hours";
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
    public void galleryCategoryListsOnlyTheGalleries() throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (String docId : new String[]{"d302", "d103"}) {
            final Card card = new Card();
            card.id = docId;
            UserActionUtil.onLikeClick(host, card, null, "-999", 0, null, null, 0);
            StandInGuest.waitFor(() -> card.isLike);
        }
        final FavoritesListActivity favorites = Robolectric.buildActivity(FavoritesListActivity.class,
                new Intent(host, FavoritesListActivity.class)).setup().get();
        final FavoritesListFragment list = (FavoritesListFragment) favorites.getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        StandInGuest.waitFor(() -> list.getShowingFavorites() != null && list.getShowingFavorites().size() == 2);
        favorites.findViewById(R.id.favorite_list_search_view).performClick();
        SearchFavoritesActivity search = Robolectric.buildActivity(SearchFavoritesActivity.class,
                shadowOf(favorites).getNextStartedActivity()).setup().get();

        search.findViewById(R.id.search_favorite_category_gallery_view).performClick();
        FavoritesByGroupActivity galleries = Robolectric.buildActivity(FavoritesByGroupActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();

        assertNotNull(findText(galleries.getWindow().getDecorView(), GALLERY));
        assertNull(findText(galleries.getWindow().getDecorView(), ARTICLE));
        assertEquals("图集(共1条)", ((TextView) galleries.findViewById(R.id.title_view)).getText().toString());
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
