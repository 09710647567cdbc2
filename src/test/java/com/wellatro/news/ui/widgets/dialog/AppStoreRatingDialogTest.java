package com.wellatro.news.ui.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app-store rating prompt: rating opens the app's store page and closes; "later" only closes
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStoreRatingDialogTest {

    @Test
    public void confirmOpensStorePage() {
        AppStoreRatingDialog dialog = Robolectric.buildActivity(AppStoreRatingDialog.class).setup().get();
        dialog.onConfirm(null);
        Intent store = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://app.mi.com/detail/60592", store.getData().toString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void cancelOnlyCloses() {
        AppStoreRatingDialog dialog = Robolectric.buildActivity(AppStoreRatingDialog.class).setup().get();
        dialog.onCancel(null);
        assertTrue(dialog.isFinishing());
        assertNull(shadowOf(dialog).getNextStartedActivity());
    }
}
