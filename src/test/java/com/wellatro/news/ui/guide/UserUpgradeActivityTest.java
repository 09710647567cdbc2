package com.wellatro.news.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The upgrade guide is started for a result; leaving it with back counts as done (RESULT_OK).
 */
@RunWith(RobolectricTestRunner.class)
public class UserUpgradeActivityTest {

    @Test
    public void startedForResultAndBackFinishesWithOk() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserUpgradeActivity.launchActivity(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(10001, started.requestCode);

        UserUpgradeActivity guide = Robolectric.buildActivity(UserUpgradeActivity.class, started.intent).setup().get();
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
    }
}
