package com.wellatro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.wellatro.ads.network.business.helper.SdkInitHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The app starts the ads SDK wrapper with the CSJ account of its ad settings and asks it for a
 * splash ad; the ad network has no ad, which reaches the caller as an error on the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
public class YDAdSdkTest {

    @After
    public void forgetTheStartedSdk() {
        // The wrapper and its init state are one a process: later tests meet the app's own start.
        YDAdSdk.instance = null;
        ReflectionHelpers.setStaticField(SdkInitHelper.class, "sInitFinished", false);
    }

    private static List<Integer> loadSplash(String... sdks) {
        Context app = RuntimeEnvironment.getApplication();
        YDAdSdk.instance = null;
        YDAdSdk.getInstance().init(app, new Config.Builder()
                .setAppId("5001234")
                .setAppKey("secret")
                .setSupportedSdks(sdks)
                .build());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdParams params = new AdParams.Builder()
                .setActivity(activity)
                .setContainer(new FrameLayout(activity))
                .setPosId("887000001")
                .build();
        final List<Integer> errors = new ArrayList<>();
        YDAdSdk.getInstance().createYDAd().loadSplashAd(params, new YDAd.SplashAdLoadListener() {
            @Override
            public void onSplashAdLoad(YDSplashAd ad) {
                throw new AssertionError("the ad network has no ad");
            }

            @Override
            public void onError(int code, String msg) {
                errors.add(code);
            }
        });
        // The waterfall moves on through the wrapper's logic thread; wait for the answer.
        long end = System.currentTimeMillis() + 5000;
        while (errors.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return errors;
    }

    @Test
    public void splashLoadWithoutAdReportsErrorToCaller() {
        List<Integer> errors = loadSplash("1");
        assertTrue(SdkInitHelper.isInitFinished());
        assertEquals(1, errors.size());
        assertEquals(Errors.ERR_AD_LOAD_ERROR.getError(), (int) errors.get(0));
    }

    @Test
    public void missingSdkFallsThroughToTheNextOne() {
        // SDK "2" is not built in; only the CSJ answer reaches the caller.
        List<Integer> errors = loadSplash("2", "1");
        assertEquals(1, errors.size());
        assertEquals(Errors.ERR_AD_LOAD_ERROR.getError(), (int) errors.get(0));
    }
}
