package com.wellatro.news.util.activitylauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A screen picked from a card or a settings row hands its result to the caller's callback. */
@RunWith(RobolectricTestRunner.class)
public class ActivityForResultLauncherTest {

    @Test
    public void resultOfTheStartedScreenReachesTheCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] got = {0};
        Intent pick = new Intent(activity, AppCompatActivity.class);
        ActivityForResultLauncher.init(activity).startActivityForResult(pick, (resultCode, data) -> got[0] = resultCode);

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(AppCompatActivity.class.getName(), started.intent.getComponent().getClassName());
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, got[0]);
    }
}
