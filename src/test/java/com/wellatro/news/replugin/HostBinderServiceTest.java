package com.wellatro.news.replugin;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.wellatro.news.replugin.export.imp.PushCallbackImp;
import com.wellatro.news.util.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A plug-in outside the host's process asks for a host module: the first ask binds
 * HostBinderService and answers later, the next ask gets the module's binder from the service;
 * an unknown module stays without one.
 */
@RunWith(RobolectricTestRunner.class)
public class HostBinderServiceTest {

    @Test
    public void moduleBinderComesFromTheServiceOnceBound() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.init(app);
        Intent bind = new Intent(app, HostBinderService.class);
        IBinder fetcher = Robolectric.buildService(HostBinderService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, HostBinderService.class), fetcher);

        HostBinderDummy dummy = new HostBinderDummy();
        assertNull(dummy.query("IPushCallback"));
        shadowOf(Looper.getMainLooper()).idle();

        IBinder push = dummy.query("IPushCallback");
        assertTrue(push instanceof PushCallbackImp);
        assertSame(push, dummy.query("IPushCallback"));
        dummy.query("INoSuchModule");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dummy.query("INoSuchModule"));
    }
}
