package com.wellatro.ad.ui.vr3dicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The VR ad's play button turns while shown and stops, facing front, when hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class PanoramaRotateViewTest {

    @Test
    public void turnsWhileShownAndStopsWhenHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        PanoramaRotateView button = new PanoramaRotateView(activity);
        root.addView(button);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PanoramaRotateView.TURN_DURATION / 4));
        assertNotEquals(0f, button.getRotationY(), 0.01f);

        button.setVisibility(View.GONE);
        assertEquals(0f, button.getRotationY(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PanoramaRotateView.TURN_DURATION / 4));
        assertEquals(0f, button.getRotationY(), 0f);
    }
}
