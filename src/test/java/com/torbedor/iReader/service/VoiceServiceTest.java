package com.torbedor.iReader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.VoicePlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * VoiceService keeps the player in the foreground with the book and chapter while it plays, and
 * leaves the foreground on the stop the player sends.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceServiceTest {

    @Test
    public void startShowsThePlayingChapterAndStopEndsIt() {
        VoicePlayerManager player = VoicePlayerManager.getInstance();
        ChapterBean chapter = new ChapterBean();
        chapter.mChapterName = "Chapter 2";
        player.bookName = "Book";
        player.currentChapter = chapter;

        ServiceController<VoiceService> controller = Robolectric.buildService(VoiceService.class,
                new Intent(VoiceService.ACTION_START)).create().startCommand(0, 1);
        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("Book", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Chapter 2", shown.extras.getString(Notification.EXTRA_TEXT));

        controller.withIntent(new Intent(VoiceService.ACTION_STOP)).startCommand(0, 2);
        assertNull(shadowOf(controller.get()).getLastForegroundNotification());
    }
}
