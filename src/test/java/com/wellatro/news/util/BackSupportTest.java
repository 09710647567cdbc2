package com.wellatro.news.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The press-again-to-exit rule of the launcher and home screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BackSupportTest {

    @Test
    public void onlyASecondPressSoonAfterTheFirstLeaves() {
        BackSupport backSupport = new BackSupport();
        assertFalse(backSupport.canBeBack());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(backSupport.canBeBack());

        // after leaving the rule starts over, and a press too late counts as a first press again
        assertFalse(backSupport.canBeBack());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(backSupport.canBeBack());
        assertTrue(backSupport.canBeBack());
    }
}
