package com.wellatro.news.ui.guide.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.DialogFragment;

import com.wellatro.news.R;
import com.wellatro.news.ui.guide.welcomFragment.PrivacyPermissionHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The privacy warning, opened as its manager opens it with a messenger to answer on: agreeing
 * stores the consent, answers SUCCESS and closes the screen. (The process exit the screen plans
 * five seconds later is never reached: the clock is only run past the half-second close.)
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyWarningActivityTest {
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void agreeingStoresConsentAndAnswersSuccess() {
        final List<Integer> answers = new ArrayList<>();
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(msg.what);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyWarningActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("MESSENGER", messenger);
        PrivacyWarningActivity warning = Robolectric.buildActivity(PrivacyWarningActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment)
                warning.getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.txv_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(PrivacyPermissionHelper.PERMISSION_ALLOW,
                PrivacyPermissionHelper.getInstance().getPrivacyPermissionState());
        assertEquals(1, answers.size());
        assertEquals(PrivacyWarningManager.MESSAGE_TYPE.SUCCESS, (int) answers.get(0));
        assertTrue(warning.isFinishing());
    }
}
