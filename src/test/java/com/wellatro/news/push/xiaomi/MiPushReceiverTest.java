package com.wellatro.news.push.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.wellatro.news.HipuService;
import com.wellatro.news.data.PushData;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A Xiaomi push reaches the app as the push SDK broadcasts it to the app's receiver: a tapped
 * notification opens its article, a pass-through message goes to HipuService, which shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MiPushReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextUtil.init(app);
    }

    private void broadcast(String content, boolean clicked) {
        Intent push = new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage(content))
                .putExtra(PushMessageReceiver.EXTRA_CLICKED, clicked);
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappedNotificationOpensItsArticle() {
        broadcast("{\"rid\":\"d201\",\"rtype\":\"news\",\"desc\":\"Snow closes the pass\"}", true);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tapped push opened no screen", opened);
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d201", opened.getStringExtra("docid"));
    }

    @Test
    public void liveVideoPushOpensItsArticleWhileTheLivePluginIsMissing() {
        broadcast("{\"rid\":\"d203\",\"rtype\":\"news_live\",\"desc\":\"Live: the final\"}", true);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d203", opened.getStringExtra("docid"));
    }

    @Test
    public void passThroughMessageGoesToThePushServiceToShow() {
        broadcast("{\"rid\":\"d202\",\"rtype\":\"news\",\"desc\":\"Market reopens\"}", false);

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the push reached no push service", started);
        assertEquals(HipuService.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra(HipuService.SERVICE_TYPE, 0));
        assertEquals("d202", ((PushData) started.getSerializableExtra("push_data")).rid);
    }
}
