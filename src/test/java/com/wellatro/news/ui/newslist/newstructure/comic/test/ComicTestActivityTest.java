package com.wellatro.news.ui.newslist.newstructure.comic.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.newstructure.comic.board.ComicBoardActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.ComicClassifyActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.manager.ComicManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test menu's comic page: each of its buttons opens its comic screen. */
@RunWith(RobolectricTestRunner.class)
public class ComicTestActivityTest {

    @Test
    public void buttonsOpenMineClassifyAndBoard() {
        ComicTestActivity page = Robolectric.buildActivity(ComicTestActivity.class).setup().get();
        ViewGroup root = (ViewGroup) page.findViewById(android.R.id.content);
        ViewGroup buttons = (ViewGroup) root.getChildAt(0);
        Class<?>[] expected = {ComicManagerActivity.class, ComicClassifyActivity.class, ComicBoardActivity.class};
        for (int i = 0; i < expected.length; i++) {
            buttons.getChildAt(i).performClick();
            assertEquals(expected[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
