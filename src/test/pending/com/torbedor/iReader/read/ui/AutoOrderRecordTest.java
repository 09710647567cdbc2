package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import autobuy.AutoBuySettings;

/**
 * A book has an auto-order record once its user was asked about auto-buy; the record answers with
 * the switch as first read, until the reader closes and clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoOrderRecordTest {

    @Test
    public void recordFollowsTheAutoBuyChoiceUntilCleared() {
        AutoOrderRecord record = AutoOrderRecord.getInstance();
        record.clear();
        assertFalse(record.hasRecord(4711));

        AutoBuySettings.setAutoBuyPromptShown(4711, true);
        AutoBuySettings.setAutoBuy(4711, true);
        assertTrue(record.hasRecord(4711));
        assertTrue(record.isEnabled(4711));

        AutoBuySettings.setAutoBuy(4711, false);
        assertTrue(record.isEnabled(4711));
        record.clear();
        assertFalse(record.isEnabled(4711));
    }
}
