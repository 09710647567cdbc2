package com.wellatro.signal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen registers the sampler; the video player feeds it TCP speeds; video setup asks it. */
@RunWith(RobolectricTestRunner.class)
public class RxNetQualityTest {

    @After
    public void tearDown() {
        RxNetQuality.unRegister();
        RxNetQuality.setEnableSampler(false);
    }

    private void sample(long bytesPerSecond) {
        RxNetQuality.sample(bytesPerSecond);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void slowVideoOnWeakWifiIsPoorUntilSpeedRecovers() {
        RxNetQuality.setEnableSampler(true);
        RxNetQuality.register(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        sample(1000);
        // The emulated wifi has no signal, so a slow video on wifi is poor.
        assertTrue(RxNetQuality.isVideoSpeedPoor("wifi"));
        // No mobile-data sample was ever taken: unknown is never poor.
        assertFalse(RxNetQuality.isVideoSpeedPoor("4g"));

        sample(1000000);
        assertFalse(RxNetQuality.isVideoSpeedPoor("wifi"));
    }

    @Test
    public void disabledSamplerNeverReportsPoor() {
        RxNetQuality.register(RuntimeEnvironment.getApplication());
        sample(1000);
        assertFalse(RxNetQuality.isVideoSpeedPoor("wifi"));
    }
}
