package com.wellatro.ad.ui.content.ad_picture_gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The picture gallery of an ad, opened as the gallery ad card opens it: it pages through the ad's
 * pictures and captions the first one.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPictureGalleryActivityTest {

    @Test
    public void galleryShowsTheAdsPicturesAndCaptionsTheFirst() throws Exception {
        AdvertisementCard ad = AdvertisementCard.fromJSON(new JSONObject("{\"aid\":7,\"template\":43,"
                + "\"MultiClickType\":[{\"img_url\":\"http://127.0.0.1:1/p1.png\",\"title\":\"Spring sale\",\"summary\":\"All week\"},"
                + "{\"img_url\":\"http://127.0.0.1:1/p2.png\",\"title\":\"New shoes\",\"summary\":\"In every size\"}]}"));
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        AdPictureGalleryActivity.launchActivity(feed, ad);
        AdPictureGalleryActivity gallery = Robolectric.buildActivity(AdPictureGalleryActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();

        RecyclerView pictures = gallery.findViewById(R.id.recyclerGallery);
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertEquals("Spring sale", ((TextView) gallery.findViewById(R.id.describeTitle)).getText().toString());
    }
}
