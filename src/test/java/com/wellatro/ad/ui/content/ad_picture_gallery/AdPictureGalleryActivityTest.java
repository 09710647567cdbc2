package com.wellatro.ad.ui.content.ad_picture_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.ui.content.SlideViewItem;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The picture gallery of an ad, opened as the gallery ad card opens it: it pages through the ad's
 * pictures and captions the first one; the picture, once it comes from the stand-in, opens its page
 * at a touch; only a picture whose address fails says so, and neither (no GIF) shows the GIF label; the
 * bar's back closes the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPictureGalleryActivityTest {
    private static NewsApiServer server;
    private ActivityController<Activity> feed;
    private ActivityController<AdPictureGalleryActivity> galleryScreen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @After
    public void closeScreens() {
        // the screens go, as leaving them takes them: no window of them is left for a later test
        if (galleryScreen != null) {
            galleryScreen.pause().stop().destroy();
        }
        feed.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void galleryShowsTheAdsPicturesAndCaptionsTheFirst() throws Exception {
        AdvertisementCard ad = AdvertisementCard.fromJSON(new JSONObject("{\"aid\":7,\"template\":43,"
                + "\"MultiClickType\":[{\"img_url\":\"" + server.baseUrl() + "image/p1.png\",\"title\":\"Spring sale\",\"url\":\"http://m.news.example/spring\",\"summary\":\"All week\"},"
                + "{\"img_url\":\"http://127.0.0.1:1/p2.png\",\"title\":\"New shoes\",\"summary\":\"In every size\"}]}"));
        feed = Robolectric.buildActivity(Activity.class).setup();
        AdPictureGalleryActivity.launchActivity(feed.get(), ad);
        galleryScreen = Robolectric.buildActivity(AdPictureGalleryActivity.class,
                shadowOf(feed.get()).getNextStartedActivity()).setup();
        AdPictureGalleryActivity gallery = galleryScreen.get();

        RecyclerView pictures = gallery.findViewById(R.id.recyclerGallery);
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertEquals("Spring sale", ((TextView) gallery.findViewById(R.id.describeTitle)).getText().toString());

        View window = gallery.getWindow().getDecorView();
        assertEquals(1, StandInGuest.shownCount(window, gallery.getString(R.string.btn_back)));
        assertEquals(1, StandInGuest.shownCount(window, gallery.getString(R.string.ad_view_detail)));
        SlideViewItem picture = pictures.getChildAt(0).findViewById(R.id.ad_gallery_image);
        StandInGuest.waitFor(() -> picture.getImageView().getVisibility() == View.VISIBLE);
        // The router keeps the application it was started with a process, and starts the ad's page
        // from it: an earlier test's application, in a process that ran one, unless pointed at this.
        Object routerContext = StandInGuest.routeFrom(RuntimeEnvironment.getApplication());
        try {
            StandInGuest.tap(picture);
            // The picture takes a tap as one once the wait for a double tap is over.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Intent opened = shadowOf(gallery).getNextStartedActivity();
            assertTrue(String.valueOf(opened), opened != null && opened.getExtras().toString().contains("http://m.news.example/spring"));
        } finally {
            StandInGuest.routeFrom(routerContext);
        }
        // A finger drags the gallery on to the second picture, whose address fails: it alone says so.
        String failed = "图片加载失败，点击重试";
        assertEquals(0, StandInGuest.shownCount(window, failed));
        int[] at = new int[2];
        pictures.getLocationInWindow(at);
        float y = at[1] + pictures.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, y, 0));
        for (int m = 1; m <= 10; m++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + m * 10, MotionEvent.ACTION_MOVE, 700 - m * 60, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, y, 0));
        StandInGuest.waitFor(() -> StandInGuest.shownCount(window, failed) == 1
                && StandInGuest.findText(pictures.getChildAt(pictures.getChildCount() - 1), failed) != null);
        assertEquals(0, StandInGuest.shownCount(window, "GIF"));
        StandInGuest.tap(gallery.findViewById(R.id.btnBack));
        assertTrue(gallery.isFinishing());
    }
}
