package com.torbedor.aac.player;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Below Android 6 the sound goes through the speed processor; none of it is lost on the way. */
@RunWith(RobolectricTestRunner.class)
public class AudioTrackTest {

    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void writesWhileTheTrackIsFullReachItOnceItPlays() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        final AudioTrack track = new AudioTrack();
        final byte[] chunk = new byte[4096];
        Thread decoder = new Thread(() -> {
            for (int i = 0; i < 40; i++) {
                track.write(chunk, 0, chunk.length);
            }
        });
        decoder.start();
        decoder.join(1000); // a stopped track takes no more than its buffer

        track.getAudioTrack().play();
        decoder.join(10000);

        assertEquals(40 * chunk.length, track.getAudioTrack().getPlaybackHeadPosition() * 4);
    }
}
