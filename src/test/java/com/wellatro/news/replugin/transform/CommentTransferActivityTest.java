package com.wellatro.news.replugin.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.LightMobileBindActivity;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live plug-in's comment page hands over to the host: once shown, it opens the host's mobile
 * binding screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTransferActivityTest {

    @AfterClass
    public static void dropServices() {
        StandInGuest.dropServices();
    }

    @Test
    public void shownPageOpensTheMobileBinding() {
        // The binding screen drops a launch within 500 ms of the last one, which an earlier test in
        // this process may have made while its own clock ran: it is forgotten, and the clock moved on.
        ReflectionHelpers.setStaticField(LightMobileBindActivity.class, "lastAuthTime", 0L);
        SystemClock.sleep(500);
        CommentTransferActivity transfer = Robolectric.buildActivity(CommentTransferActivity.class,
                new Intent()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent bind = shadowOf(transfer).getNextStartedActivity();
        assertNotNull("no binding screen opened", bind);
        assertEquals(LightMobileBindActivity.class.getName(), bind.getComponent().getClassName());
    }
}
