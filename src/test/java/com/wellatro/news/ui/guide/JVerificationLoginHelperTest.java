package com.wellatro.news.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * One-tap sign-in through the carrier: no carrier can verify the number here, so the tap falls
 * back to the app's own login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JVerificationLoginHelperTest {

    @Test
    public void withoutCarrierVerificationTheLoginScreenOpens() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JVerificationLoginHelper helper = JVerificationLoginHelper.newInstance();
        helper.init(home);
        assertFalse(helper.isValid(home));

        helper.authAndLogin(home, NormalLoginPosition.LOGIN_CARD_HOME);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NormalLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @After
    public void letTheLaunchWindowPass() throws InterruptedException {
        Thread.sleep(500); // the login screen drops a second launch within 500 ms (NormalLoginActivity.launch*)
    }
}
