package com.wellatro.news.ui.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.glide.cache.FileCacheUtil;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureCard;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The picture viewer, opened as a joke card with pictures opens it at the tapped picture: it pages
 * through the card's pictures. Opened with a single picture's url, it shows that picture.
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

    @Test
    public void aPictureOpenedByItsUrlShowsThatPicture() throws Exception {
        PictureCard card = new PictureCard();
        card.id = "b1";
        card.image = "http://127.0.0.1:1/b1.png";
        // the picture is in the image cache, as the list's card has loaded it
        File cached = new File(FileCacheUtil.generateCacheImageFilePath(RequestImageInfo.newBuilder()
                .requestUrl(card.image).imageSize(0).customizedImageSize(null).build()));
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[]{1, 2, 3});
        out.close();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // the beauty card's tap: one url, no total
        SlideViewActivity.launchActivity(list, card.image, card, 0, -1);
        SlideViewActivity viewer = Robolectric.buildActivity(SlideViewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        ViewPager pager = viewer.findViewById(R.id.pager1);
        assertEquals(cached.getAbsolutePath(), ((SampleSlideViewItem) pager.getChildAt(0)).getFilePath());
    }
}
