package com.wellatro.news.extensions.ximalaya.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.extensions.ximalaya.XimalayaConstants;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.XimaAlbumDetailActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * While an album plays, the home screen shows the mini player; its power-off button stops the
 * audio, takes the player away and, a moment later, tells the player's service to close its
 * notification, which it does by leaving the foreground and stopping.
 */
@RunWith(RobolectricTestRunner.class)
public class XmPlayerCustomServiceTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void setUp() {
        StandInGuest.reset();
        CommonRequest.getInstanse().setBaseUrl("http://127.0.0.1:" + server.getPort());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 10));
    }

    @After
    public void stopPlayer() {
        // The player outlives a screen: stop one a failed test left playing (after a power-off
        // the debug build's stop report finds no report element on purpose).
        if (XimaPlayerHelper.getInstance().isPlaying()) {
            XimaPlayerHelper.getInstance().stop();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void powerOffClosesThePlayersNotification() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        XimaRouterActivity.launchToAlbumDetailPage(home, "a501", "album", null, MediaReportElement.newInstance());
        Robolectric.buildActivity(XimaAlbumDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        StandInGuest.waitFor(() -> XimaPlayerHelper.getInstance().isPlaying()
                && home.findViewById(R.id.audio_player) != null);

        // A tap on the mini player opens its controls.
        home.findViewById(R.id.audio_player).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View powerOff = home.findViewById(R.id.btnPowerOff);
        assertEquals(View.VISIBLE, powerOff.getVisibility());
        powerOff.performClick();
        assertFalse(XimaPlayerHelper.getInstance().isPlaying());
        assertEquals(null, home.findViewById(R.id.audio_player));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent close = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (XmPlayerCustomService.class.getName().equals(next.getComponent().getClassName())) {
                close = next;
            }
        }
        assertNotNull("the player's service was not told to close its notification", close);
        assertEquals(XimalayaConstants.ACTION_CLOSE_NOTIFY, close.getAction());
        ServiceController<XmPlayerCustomService> service =
                Robolectric.buildService(XmPlayerCustomService.class, close).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
