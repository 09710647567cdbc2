package com.wellatro.news.ui.publishjoke.gallerywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.wellatro.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The large picture of the gallery wall: ticking takes the reserved slot, unless the limit is
 * reached, and "finish" hands the choice back for publishing.
 */
@RunWith(RobolectricTestRunner.class)
public class LargePicSelActivityTest {

    private static LargePicSelActivity open(int posReserve, int maxPicAllows) {
        Activity wall = Robolectric.buildActivity(Activity.class).setup().get();
        LocalMediaData image = new LocalMediaData(Uri.parse("content://media/external/images/1"), "1.jpg",
                "/sdcard/1.jpg", 1024, LocalMediaData.TYPE_IMAGE);
        LargePicSelActivity.launch(wall, 513, image, posReserve, maxPicAllows);
        ShadowActivity.IntentForResult started = shadowOf(wall).getNextStartedActivityForResult();
        assertEquals(513, started.requestCode);
        return Robolectric.buildActivity(LargePicSelActivity.class, started.intent).setup().get();
    }

    @Test
    public void tickTakesReservedSlotAndFinishHandsItBackForPublishing() {
        LargePicSelActivity page = open(2, 9);
        TextView check = page.findViewById(R.id.txt_largepicsel_check);
        check.performClick();
        assertEquals("3", check.getText().toString());

        page.onRightButtonClicked(null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Bundle result = shadowOf(page).getResultIntent().getExtras();
        assertEquals(-1, result.getInt(LargePicSelActivity.KEY_RES_POS_ORIGIN));
        assertEquals(2, result.getInt(LargePicSelActivity.KEY_RES_POS_NEW));
        assertTrue(result.getBoolean(LargePicSelActivity.KEY_RES_OPERATION_PUBLISH));
    }

    @Test
    public void tickAtTheLimitLeavesThePictureUnticked() {
        LargePicSelActivity page = open(9, 9);
        TextView check = page.findViewById(R.id.txt_largepicsel_check);
        check.performClick();
        assertEquals("", check.getText().toString());
    }
}
