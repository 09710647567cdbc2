package com.wellatro.news.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * One-tap sign-in through the carrier: no carrier can verify the number here, so the tap falls
 * back to the app's own login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JVerificationLoginHelperTest {

    @Test
    public void withoutCarrierVerificationTheLoginScreenOpens() {
        // The login screen drops a launch within 500 ms of the last one, which an earlier test in
        // this process may have made while its own clock ran: it is forgotten, and the clock moved on.
        ReflectionHelpers.setStaticField(NormalLoginActivity.class, "lastAuthTime", 0L);
        SystemClock.sleep(500);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JVerificationLoginHelper helper = JVerificationLoginHelper.newInstance();
        helper.init(home);
        assertFalse(helper.isValid(home));

        helper.authAndLogin(home, NormalLoginPosition.LOGIN_CARD_HOME);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NormalLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @After
    public void forgetTheLaunch() {
        // The login screen drops a launch within 500 ms of this one (NormalLoginActivity.launch*):
        // later tests, whose clocks start again, would meet it
        ReflectionHelpers.setStaticField(NormalLoginActivity.class, "lastAuthTime", 0L);
    }
}
