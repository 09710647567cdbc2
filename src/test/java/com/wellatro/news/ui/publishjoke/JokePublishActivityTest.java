package com.wellatro.news.ui.publishjoke;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.wellatro.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The joke publish screen opens with one tile in its picture grid: the add tile, which has neither
 * a delete button nor an upload cover.
 */
@RunWith(RobolectricTestRunner.class)
public class JokePublishActivityTest {

    @Test
    public void pictureGridStartsWithTheAddTile() {
        ActivityController<JokePublishActivity> screen = Robolectric.buildActivity(JokePublishActivity.class).setup();
        JokePublishActivity activity = screen.get();
        GridView grid = (GridView) activity.findViewById(R.id.grid_jokepublish_pics);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(1, adapter.getCount());

        View tile = adapter.getView(0, null, grid);
        assertEquals(View.GONE, tile.findViewById(R.id.img_item_jokepublish_delete).getVisibility());
        assertEquals(View.GONE, tile.findViewById(R.id.txt_item_jokepublish_imgcover).getVisibility());
        // Closed, so its window schedules no layout pass that would run in the next test class.
        screen.pause().stop().destroy();
    }
}
