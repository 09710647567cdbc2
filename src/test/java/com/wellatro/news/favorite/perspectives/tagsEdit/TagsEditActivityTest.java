package com.wellatro.news.favorite.perspectives.tagsEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.perspectives.favoritesList.FavoritesByGroupActivity;
import com.wellatro.news.favorite.perspectives.favoritesList.FavoritesListActivity;
import com.wellatro.news.favorite.perspectives.favoritesList.FavoritesListFragment;
import com.wellatro.news.favorite.perspectives.searchFavorites.SearchFavoritesActivity;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tagging a favourite: the favourites list's batch edit opens the tag editor for the article
 * picked (or all the articles picked), a tag typed there goes to the news API stand-in and onto
 * the articles' rows; the search page then offers the tag, which lists the favourites that hold
 * it, and deleting it there takes it off them.
 */
@RunWith(RobolectricTestRunner.class)
public class TagsEditActivityTest {
    private static final String TITLE = "Library extends its opening hours";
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

    /**
     * A new guest likes the articles (d103 the last, so first in the list) and tags them all in
     * the favourites list's batch edit; the list is returned.
     */
    private static FavoritesListActivity tagTheFavorites(String tag, String... docIds) throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (String docId : docIds) {
            final Card card = new Card();
            card.id = docId;
            UserActionUtil.onLikeClick(host, card, null, "-999", 0, null, null, 0);
            StandInGuest.waitFor(() -> card.isLike);
        }
        final FavoritesListActivity favorites = Robolectric.buildActivity(FavoritesListActivity.class,
                new Intent(host, FavoritesListActivity.class)).setup().get();
        StandInGuest.waitFor(() -> findText(favorites.getWindow().getDecorView(), TITLE) != null);

        favorites.findViewById(R.id.edit_button).performClick();
        for (int i = 0; i < docIds.length; i++) {
            row(favorites, i).performClick();
        }
        favorites.findViewById(R.id.favorite_list_edit_text_view).performClick();
        ShadowActivity.IntentForResult request = shadowOf(favorites).getNextStartedActivityForResult();
        TagsEditActivity editor = Robolectric.buildActivity(TagsEditActivity.class, request.intent).setup().get();
        EditText input = editor.findViewById(R.id.edit_tags_edit_text);
        input.setText(tag);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        editor.findViewById(R.id.right_button).performClick();

        assertTrue(editor.isFinishing());
        ShadowActivity shadowEditor = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadowEditor.getResultCode());
        ArrayList<Tag> added = shadowEditor.getResultIntent().getParcelableArrayListExtra(TagsEditActivity.FINAL_ADD_TAGS_LIST);
        assertEquals(1, added.size());
        shadowOf(favorites).receiveResult(request.intent, shadowEditor.getResultCode(), shadowEditor.getResultIntent());
        return favorites;
    }

    /** The list's row at a position, scrolled into view. */
    private static View row(FavoritesListActivity favorites, int position) {
        RecyclerView list = favorites.findViewById(R.id.favorites_list);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void typedTagGoesOnTheFavoriteAndToTheServer() throws Exception {
        final FavoritesListActivity favorites = tagTheFavorites("Reading", "d103");
        // The row shows the tag once the stand-in has made it
        StandInGuest.waitFor(() -> findText(favorites.findViewById(R.id.favorites_list), "Reading") != null);
    }

    /** The search page's tag of that title, tapped: the favourites listed by it. */
    private static FavoritesByGroupActivity openTag(FavoritesListActivity favorites, String tag) throws Exception {
        favorites.findViewById(R.id.favorite_list_search_view).performClick();
        SearchFavoritesActivity search = Robolectric.buildActivity(SearchFavoritesActivity.class,
                shadowOf(favorites).getNextStartedActivity()).setup().get();
        findText(search.findViewById(R.id.tagsContainer), tag).performClick();
        Intent byTag = shadowOf(search).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FavoritesByGroupActivity.class, byTag).setup().get();
    }

    @Test
    public void tagListsItsFavoritesAndIsDeletedFromThem() throws Exception {
        final FavoritesListActivity favorites = tagTheFavorites("Evenings", "d103");
        StandInGuest.waitFor(() -> findText(favorites.findViewById(R.id.favorites_list), "Evenings") != null);
        final FavoritesByGroupActivity group = openTag(favorites, "Evenings");
        StandInGuest.waitFor(() -> findText(group.getWindow().getDecorView(), TITLE) != null);
        assertNotNull(findText(group.getWindow().getDecorView(), "Evenings(共1条)"));

        final Favorite shown = ((FavoritesListFragment) group.getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame)).getShowingFavorites().get(0);
        group.findViewById(R.id.right_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txv_right_btn).performClick();
        assertTrue(group.isFinishing());
        // The favourite loses the tag once the stand-in has taken it off
        StandInGuest.waitFor(() -> shown.mTagsList.isEmpty());
        // The stand-in no longer lists the article under the tag
        final FavoritesByGroupActivity after = Robolectric.buildActivity(FavoritesByGroupActivity.class,
                group.getIntent()).setup().get();
        StandInGuest.waitFor(() -> after.findViewById(R.id.favorite_list_empty_view).isShown());
    }

    @Test
    public void tagPutOnSeveralFavoritesShowsOnEach() throws Exception {
        final FavoritesListActivity favorites = tagTheFavorites("Town", "d102", "d103");
        StandInGuest.waitFor(() -> findText(row(favorites, 0), "Town") != null
                && findText(row(favorites, 1), "Town") != null);

        // The stand-in lists both under the tag
        final FavoritesByGroupActivity group = openTag(favorites, "Town");
        StandInGuest.waitFor(() -> findText(group.getWindow().getDecorView(), "Town(共2条)") != null);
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
