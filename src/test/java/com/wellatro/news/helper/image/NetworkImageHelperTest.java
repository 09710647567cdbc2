package com.wellatro.news.helper.image;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An image request's URL as the helper prepares it for loading. */
@RunWith(RobolectricTestRunner.class)
public class NetworkImageHelperTest {

    @Test
    public void defaultHostUrlOfCustomizedSizeGivesItsOwnSize() {
        NetworkImageHelper helper = new NetworkImageHelper();
        helper.init(new ImageView(RuntimeEnvironment.getApplication()));
        helper.withImageUrl("http://i1.go2yd.com/image.php?type=thumbnail_jpeg_200x100&url=0LLJRCR0fd")
                .withImageSize(5);

        helper.processImageUrl();

        assertEquals("200x100&", helper.getCustomizedImageSize());
    }
}
