package com.wellatro.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.wellatro.news.R;
import com.wellatro.news.push.getui.GeTuiPushDelegate;
import com.wellatro.news.push.getui.GeTuiPushMessageService;
import com.wellatro.news.push.getui.GeTuiPushService;
import com.wellatro.news.replugin.export.ThirdPush;
import com.wellatro.news.ui.guide.NormalLoginActivity;
import com.wellatro.news.ui.offline.OfflineDownloadService;
import com.wellatro.news.ui.settings.SettingsActivity;
import com.wellatro.news.util.PushHelper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Signing in from the settings screen starts push: the GeTui SDK gets its push service
 * (GeTuiPushService) and hands the client id to the app's message service, and the Xiaomi
 * registration comes back through the app's MiPushReceiver as the app's push key.
 */
@RunWith(RobolectricTestRunner.class)
public class PushStartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The push singletons keep the context of the first application a process made.
        ReflectionHelpers.setField(PushHelper.getInstance(), "context", app);
        ReflectionHelpers.setStaticField(GeTuiPushDelegate.class, "pushDelegate", null);
        ReflectionHelpers.setStaticField(IPushDelegate.class, "mInstance", null);
        ReflectionHelpers.<SparseArray<?>>getStaticField(ThirdPush.class, "sPushes").clear();
        ReflectionHelpers.setStaticField(NormalLoginActivity.class, "lastAuthTime", 0L);
    }

    @Test
    public void signingInFromSettingsStartsPush() throws Exception {
        Intent bind = new Intent(app, OfflineDownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, OfflineDownloadService.class),
                Robolectric.buildService(OfflineDownloadService.class, bind).create().get().onBind(bind));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().get();

        settings.findViewById(R.id.login_out).performClick();
        ShadowActivity.IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(NormalLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(settings).receiveResult(login.intent, Activity.RESULT_OK, null);

        // GeTui starts on the logic thread: its push service, then the client id to the app's
        // message service.
        Map<String, Intent> started = new HashMap<>();
        String regId = null;
        for (int i = 0; i < 100 && (started.size() < 2 || regId == null
                || !regId.equals(IPushDelegate.getInstance().getPushKey())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                started.put(next.getComponent().getClassName(), next);
            }
            regId = app.getSharedPreferences("mipush_client", Context.MODE_PRIVATE).getString("reg_id", null);
        }
        assertNotNull("GeTui's push service was not started", started.get(GeTuiPushService.class.getName()));
        Intent clientId = started.get(GeTuiPushMessageService.class.getName());
        assertNotNull("the message service got no client id", clientId);
        assertEquals(PushManager.getInstance().getClientid(app), clientId.getStringExtra(GTIntentService.EXTRA_CLIENT_ID));

        // The Xiaomi register result reaches the app's receiver, which keeps its id as the push key.
        assertNotNull("Xiaomi push was not registered", regId);
        assertEquals(regId, IPushDelegate.getInstance().getPushKey());
    }
}
