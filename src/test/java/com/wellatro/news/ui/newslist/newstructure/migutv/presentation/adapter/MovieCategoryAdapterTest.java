package com.wellatro.news.ui.newslist.newstructure.migutv.presentation.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.wellatro.news.ui.migu.MiguMovieCategoryCard;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The movie list's category strip highlights the picked category only, also on a row it reuses.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieCategoryAdapterTest {

    @Test
    public void aReusedRowOfThePickedCategoryIsNotHighlightedForAnother() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<MiguMovieCategoryCard.MiGuMovieCategory> categories = new ArrayList<>();
        for (String name : new String[]{"All", "Drama"}) {
            MiguMovieCategoryCard.MiGuMovieCategory category = new MiguMovieCategoryCard.MiGuMovieCategory();
            category.name = name;
            categories.add(category);
        }
        MovieCategoryAdapter adapter = new MovieCategoryAdapter();
        adapter.setData(categories);
        MovieCategoryAdapter.MovieCategoryItemViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // The first category starts picked.
        adapter.onBindViewHolder(row, 0);
        assertTrue(highlighted(row.categoryTextView.getBackground()));
        adapter.onBindViewHolder(row, 1);
        assertFalse(highlighted(row.categoryTextView.getBackground()));
    }

    private static boolean highlighted(Drawable background) {
        return background != null && !(background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == 0);
    }
}
