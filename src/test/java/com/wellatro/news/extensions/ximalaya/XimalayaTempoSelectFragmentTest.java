package com.wellatro.news.extensions.ximalaya;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The audio page's tempo sheet, shown as the page shows it; made again by the system (a rotation),
 * it has lost the page's tempo action and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class XimalayaTempoSelectFragmentTest {

    @Test
    public void sheetMadeAgainAfterARotationCloses() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        XimalayaTempoSelectFragment.newInstance(new XimalayaTempoSelectFragment.PlayTempoAction() {
            @Override
            public void setTempo(int tempo) {
            }

            @Override
            public int getTempo() {
                return XimalayaConstants.TEMPO_SET[0];
            }
        }).show(page.get().getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();

        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
