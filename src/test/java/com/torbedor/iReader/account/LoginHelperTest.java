package com.torbedor.iReader.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.account.Login.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An action that needs a signed-in user waits for the sign-in screen: it runs when the sign-in
 * succeeds, the failure action when it fails, and only once.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    @Test
    public void waitingActionRunsAfterTheSignInAndOnlyOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> ran = new ArrayList<>();
        LoginHelper.login(activity, new Runnable() {
            @Override
            public void run() {
                ran.add("action");
            }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, ran.size());

        assertEquals(1, LoginHelper.notifyLoginResult(true));
        assertEquals(0, LoginHelper.notifyLoginResult(true));
        assertEquals("[action]", ran.toString());
    }

    @Test
    public void failedSignInRunsTheFailureActionAndTellsTheListener() {
        final List<String> ran = new ArrayList<>();
        LoginHelper.checkLogin("idea", new Runnable() {
            @Override
            public void run() {
                ran.add("publish");
            }
        }, new LoginHelper.LoginCallback() {
            @Override
            public void onLoginResult(boolean result) {
                ran.add("result " + result);
            }
        }, "sign in", "bind phone", "text", new Runnable() {
            @Override
            public void run() {
                ran.add("failed");
            }
        });
        LoginHelper.notifyLoginResult(false);
        assertEquals("[result false, failed]", ran.toString());
    }
}
