package com.wellatro.news.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.wellatro.news.HipuService;
import com.wellatro.news.data.PushData;
import com.wellatro.news.util.ContextUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push test screen's submit: a template of the bundled push.json goes to HipuService as the
 * chosen channel would hand it on, the alert standing in for the text.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPushManagerTest {

    @Test
    public void bundledTemplateIsHandedToThePushServiceAsAMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.init(app);
        JSONArray templates = new JSONArray(TestPushManager.getInstance().getJsonFromAsset("push.json"));

        TestPushManager.getInstance().push(app, "getui2", 1, templates.getJSONObject(0));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HipuService.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra(HipuService.SERVICE_TYPE, 0));
        assertEquals(9, started.getIntExtra("push_platform", 0));
        PushData data = (PushData) started.getSerializableExtra("push_data");
        assertEquals("d101", data.rid);
        assertEquals("news", data.rtype);
        assertEquals("A park along the river opens this weekend.", data.desc);
        assertTrue(data.pass_through);
    }
}
