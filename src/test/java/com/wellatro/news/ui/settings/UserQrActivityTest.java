package com.wellatro.news.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.wellatro.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings page's QR code row: the code is drawn by the QR plug-in, and with none installed
 * the page does not open; the user is told the code can't be made.
 */
@RunWith(RobolectricTestRunner.class)
public class UserQrActivityTest {

    @Test
    public void withoutTheQrPluginThePageStaysShut() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        UserQrActivity.launchActivity(settings);

        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(settings.getString(R.string.zxing_failed), ShadowToast.getTextOfLatestToast());
    }
}
