package com.wellatro.news.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.widgets.progress.CircleProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A gif opened from a joke card shows its circular progress while the gif loads, and a tap on the
 * screen closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GifPlayerActivityTest {

    @Test
    public void gifFromACardShowsProgressAndClosesOnTap() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GifPlayerActivity.launch(caller, "http://127.0.0.1:1/joke.gif", 10, null, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        GifPlayerActivity activity = Robolectric.buildActivity(GifPlayerActivity.class, intent).setup().get();

        View progress = activity.findViewById(R.id.progress);
        assertTrue(progress instanceof CircleProgress);
        assertEquals(View.VISIBLE, progress.getVisibility());

        activity.findViewById(R.id.rootView).performClick();
        assertTrue(activity.isFinishing());
    }
}
