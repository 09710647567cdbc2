package com.wellatro.ad.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The splash's skip button counts the ad's time down and tells when it is over; a skip stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSkipButtonTest {

    private static final class Ends extends AnimatorListenerAdapter {
        int ended;
        int cancelled;

        @Override
        public void onAnimationEnd(Animator animation) {
            ended++;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled++;
        }
    }

    private static AdSkipButton button() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        AdSkipButton button = new AdSkipButton(activity, null);
        root.addView(button, new FrameLayout.LayoutParams(120, 120));
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    @Test
    public void countdownEndIsReported() {
        AdSkipButton button = button();
        Ends ends = new Ends();
        button.startAnimation(3000, ends);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, ends.ended);
        assertEquals(0, ends.cancelled);
    }

    @Test
    public void skipStopsTheCountdown() {
        AdSkipButton button = button();
        Ends ends = new Ends();
        button.startAnimation(3000, ends);
        button.cancelAnimation();
        assertEquals(1, ends.cancelled);
    }
}
