package com.wellatro.news.multidex;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The loading screen that MultidexErector starts while the secondary dex files install: once
 * they are in, it signals the waiting caller through the Messenger it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class DexLoadActivityTest {

    @Test
    public void signalsTheCallerWhenTheDexFilesAreInstalled() throws Exception {
        final AtomicBoolean signalled = new AtomicBoolean();
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                signalled.set(true);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DexLoadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("MESSENGER", messenger);
        Robolectric.buildActivity(DexLoadActivity.class, intent).setup();
        for (int i = 0; i < 100 && !signalled.get(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(signalled.get());
    }
}
