package com.wellatro.news.extensions.audio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.XimaAlbumDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A list page with the in-list audio player (here an audio album's page, opened as its card opens
 * it) starts and binds the audio player service while its window has focus, and lets it go when
 * the focus leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerServiceTest {

    @Test
    public void pageBindsThePlayerServiceWhileFocused() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, AudioPlayerService.class);
        AudioPlayerService player = Robolectric.buildService(AudioPlayerService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, AudioPlayerService.class), player.onBind(bind));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        XimaRouterActivity.launchToAlbumDetailPage(caller, "a501", "album", null, MediaReportElement.newInstance());
        ActivityController<XimaAlbumDetailActivity> page =
                Robolectric.buildActivity(XimaAlbumDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup();

        page.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the page started no player service", started);
        assertEquals(AudioPlayerService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        page.windowFocusChanged(false);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        page.pause().stop().destroy();
    }
}
