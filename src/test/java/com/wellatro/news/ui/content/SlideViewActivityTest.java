package com.wellatro.news.ui.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.JokeCard;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The picture viewer, opened as a joke card with pictures opens it at the tapped picture: it pages
 * through the card's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideViewActivityTest {

    @Test
    public void viewerPagesThroughTheCardsPicturesFromTheTappedOne() {
        JokeCard card = new JokeCard();
        card.id = "j1";
        card.imageUrls = new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png"));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // the multi-picture joke card's tap on its second picture (total 0: the card's own count)
        SlideViewActivity.launchActivity(list, card.imageUrls.get(1), card, 1, new ImageView(list), 0, 17);
        SlideViewActivity viewer = Robolectric.buildActivity(SlideViewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        ViewPager pager = viewer.findViewById(R.id.pager1);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
