package com.wellatro.news.push.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.umeng.message.entity.UMessage;
import com.wellatro.news.HipuService;
import com.wellatro.news.data.PushData;
import com.wellatro.news.util.ContextUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * A Umeng push reaches the handlers the app gives the Umeng agent: a custom message goes to
 * HipuService, which shows it; a tapped notification, its payload in the message's extra map,
 * goes to HipuService, which opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengPushHandlerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextUtil.init(app);
    }

    private static UMessage message(String displayType) throws Exception {
        return new UMessage(new JSONObject().put("msg_id", "u1").put("display_type", displayType)
                .put("body", new JSONObject()));
    }

    private Intent startedPushService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the push reached no push service", started);
        assertEquals(HipuService.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void customMessageGoesToThePushServiceToShow() throws Exception {
        UMessage msg = message(UMessage.DISPLAY_TYPE_CUSTOM);
        msg.custom = "{\"rid\":\"d301\",\"rtype\":\"news\",\"title\":\"Derby\",\"desc\":\"Home side wins\"}";

        new YdUmengPushHandler(Looper.getMainLooper()).dealWithCustomMessage(app, msg);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = startedPushService();
        assertEquals(10, started.getIntExtra(HipuService.SERVICE_TYPE, 0));
        assertEquals("d301", ((PushData) started.getSerializableExtra("push_data")).rid);
    }

    @Test
    public void tappedNotificationGoesToThePushServiceToOpen() throws Exception {
        UMessage msg = message(UMessage.DISPLAY_TYPE_NOTIFICATION);
        Map<String, String> extra = new HashMap<>();
        extra.put("docid", "d302");
        extra.put("rtype", "news");
        msg.extra = extra;
        msg.text = "Ski jumpers take off";

        new YdUmengNotifiyClickHandler().launchApp(app, msg);

        Intent started = startedPushService();
        assertEquals(2001, started.getIntExtra(HipuService.SERVICE_TYPE, 0));
        PushData data = (PushData) started.getSerializableExtra("push_data");
        assertEquals("d302", data.rid);
        assertEquals("Ski jumpers take off", data.desc);
    }
}
