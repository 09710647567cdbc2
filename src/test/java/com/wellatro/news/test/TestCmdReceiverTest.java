package com.wellatro.news.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A developer's test command (am broadcast -n <app>/com.wellatro.news.test.TestCmdReceiver --es
 * level 2) reaches the debug build's receiver, which puts up the test buoy ad and says where it
 * came from.
 */
@RunWith(RobolectricTestRunner.class)
public class TestCmdReceiverTest {

    @Test
    public void levelCommandShowsItsTestAd() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent().setClassName(app, TestCmdReceiver.class.getName()).putExtra("level", "2"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ad fromAPI", ShadowToast.getTextOfLatestToast());
    }
}
