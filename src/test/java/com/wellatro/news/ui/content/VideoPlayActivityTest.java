package com.wellatro.news.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.standin.StandInGuest;
import com.wellatro.video.PlayedVideo;
import com.wellatro.video.VideoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A video a web page plays (JsInterface.playVideo hands its address to VideoPlayActivity.playVideo):
 * off Wi-Fi the player asks first, and the reader's "play" starts the page's video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    private ActivityController<VideoPlayActivity> screen;

    @Before
    public void forgetMobileDataChoice() {
        PlayedVideo.reset();
        // VideoManager keeps the last player a process: a video an earlier test left playing is stopped.
        VideoManager.getInstance().releaseVideoPlayer();
    }

    @After
    public void close() {
        screen.pause().stop().destroy();
        PlayedVideo.reset();
    }

    @Test
    public void pageVideoPlaysAfterTheMobileDataPrompt() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayActivity.playVideo(page, "http://127.0.0.1:1/videos/clip.mp4", "d101", "t1");
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("d101", intent.getStringExtra("docid"));
        screen = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(PlayedVideo.playing());
        View play = PlayedVideo.mobileDataPlay(screen.get());
        assertNotNull(play);
        play.performClick();
        StandInGuest.waitFor(() -> PlayedVideo.playing() != null);
        assertEquals("http://127.0.0.1:1/videos/clip.mp4", PlayedVideo.playing());
    }

    @Test
    public void playedTimeReadsInMinutesAndSeconds() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayActivity.playVideo(page, "http://127.0.0.1:1/videos/clip.mp4", "d101", "t1");
        screen = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        StandInGuest.tap(PlayedVideo.mobileDataPlay(screen.get()));

        // A second into the video the controller reads 00:01.
        final TextView played = screen.get().findViewById(R.id.time_current);
        StandInGuest.waitFor(() -> "00:01".contentEquals(played.getText()));
    }
}
