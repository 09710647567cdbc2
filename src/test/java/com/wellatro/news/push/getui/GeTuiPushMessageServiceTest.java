package com.wellatro.news.push.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.wellatro.news.HipuService;
import com.wellatro.news.data.PushData;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * A GeTui message reaches the app's push service the way the push SDK hands it on (a start of the
 * GTIntentService with the message): a plain message opens its article at once, a pass-through
 * one goes to HipuService, which shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class GeTuiPushMessageServiceTest {

    private static void deliver(String payload) throws Exception {
        Intent delivery = new Intent().putExtra(GTIntentService.EXTRA_MESSAGE,
                new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        Robolectric.buildService(GeTuiPushMessageService.class, delivery).create().startCommand(0, 1);
    }

    @Test
    public void messageOpensItsArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.init(app);
        deliver("{\"rid\":\"d101\",\"rtype\":\"news\",\"desc\":\"A park opens\",\"fromId\":\"c7\"}");

        ShadowApplication shadowApp = shadowOf(app);
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            opened = shadowApp.getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("the push opened no screen", opened);
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d101", opened.getStringExtra("docid"));
        assertEquals("c7", opened.getStringExtra("channelid"));
    }

    @Test
    public void passThroughMessageGoesToThePushServiceToShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.init(app);
        deliver("{\"rid\":\"d102\",\"rtype\":\"news\",\"desc\":\"Trains run late\",\"pass_through\":1}");

        ShadowApplication shadowApp = shadowOf(app);
        Intent started = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowApp.getNextStartedService();
            if (next != null && HipuService.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull("the push reached no push service", started);
        assertEquals(10, started.getIntExtra(HipuService.SERVICE_TYPE, 0));
        assertEquals("d102", ((PushData) started.getSerializableExtra("push_data")).rid);
        assertEquals(null, shadowApp.getNextStartedActivity());
    }
}
