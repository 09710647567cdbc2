package com.wellatro.news.ugcvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;

import com.wellatro.news.R;
import com.wellatro.news.ugcvideo.event.UgcVideoPublishEvent;
import com.wellatro.news.ugcvideo.mediainfo.EditVideoInfo;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;
import com.wellatro.news.ugcvideo.mediainfo.VideoInfo;
import com.wellatro.standin.StandInGuest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The short-video publish screen, opened with the edited video as its launcher hands it on: the
 * topic row opens the topic chooser for a result, and publishing needs a title, then hands the
 * video with its title on to the receiver that uploads it; a video marked original stays so
 * through a parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcVideoPublishActivityTest {
    private final List<UgcVideoPublishEvent> published = new ArrayList<>();

    @AfterClass
    public static void dropServices() {
        // The topic chooser built the app's API services for no stand-in.
        StandInGuest.dropServices();
    }

    @Subscribe
    public void onEvent(UgcVideoPublishEvent event) {
        published.add(event);
    }

    private static UgcVideoPublishActivity open() {
        Activity capture = Robolectric.buildActivity(Activity.class).setup().get();
        VideoInfo clip = new VideoInfo("/sdcard/DCIM/clip.mp4", "clip.mp4", 1024L, 720, 1280, 15000L);
        UgcVideoPublishActivity.launch(capture, new EditVideoInfo(clip, null, null, "/sdcard/DCIM/cover.jpg"), null);
        Intent started = shadowOf(capture).getNextStartedActivity();
        return Robolectric.buildActivity(UgcVideoPublishActivity.class, started).setup().get();
    }

    @Test
    public void topicRowOpensTheTopicChooserForAResult() {
        UgcVideoPublishActivity publish = open();
        assertFalse(publish.isFinishing());

        publish.findViewById(R.id.choose_talk_layout).performClick();

        ShadowActivity.IntentForResult chooser = shadowOf(publish).getNextStartedActivityForResult();
        assertNotNull(chooser);
        assertEquals(ChooseTopicActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(ChooseTopicActivity.class, chooser.intent).setup().get().isFinishing());
    }

    @Test
    public void publishNeedsATitleThenHandsTheVideoOn() {
        UgcVideoPublishActivity publish = open();
        EventBus.getDefault().register(this);
        try {
            publish.findViewById(R.id.publish_publish_view).performClick();
            assertTrue(published.isEmpty());

            ((EditText) publish.findViewById(R.id.publish_title_edit_text)).setText("Harbour at dawn");
            publish.findViewById(R.id.publish_publish_view).performClick();

            assertEquals(1, published.size());
            assertEquals("Harbour at dawn", published.get(0).getPublishVideoInfo().getTitle());
            assertEquals("/sdcard/DCIM/clip.mp4", published.get(0).getPublishVideoInfo().getFilePath());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void videoMarkedOriginalStaysSoThroughAParcel() {
        VideoInfo clip = new VideoInfo("/sdcard/DCIM/clip.mp4", "clip.mp4", 1024L, 720, 1280, 15000L);
        PublishVideoInfo video = new PublishVideoInfo(new EditVideoInfo(clip, null, null, "/sdcard/DCIM/cover.jpg"),
                null, null, "Harbour at dawn", true);
        Parcel parcel = Parcel.obtain();
        video.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        assertTrue(PublishVideoInfo.CREATOR.createFromParcel(parcel).isOriginal());
        parcel.recycle();
    }
}
