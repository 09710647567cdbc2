package com.wellatro.news.ui.pinch2zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The number texts of the cards and profiles: durations, play counts and follower counts.
 */
public class MathUtilsTest {

    @Test
    public void durationsShowMinutesOrHoursAndNoneHides() {
        assertEquals("01:15", MathUtils.getDurationString(75));
        assertEquals("01:02:05", MathUtils.getDurationString(3725));
        assertNull(MathUtils.getDurationString(0));
    }

    @Test
    public void playCountsUseTheGivenTenThousandUnit() {
        assertEquals("9999", MathUtils.getPlayTimeString(9999, '万'));
        assertEquals("1.2W", MathUtils.getPlayTimeString(12345, 'W'));
        assertEquals("", MathUtils.getPlayTimeString(0, '万'));
    }

    @Test
    public void countsShortenToWanAndYi() {
        assertEquals("9999", MathUtils.formatNumber(9999));
        assertEquals("2万", MathUtils.formatNumber(20000));
        assertEquals("2.0万", MathUtils.formatNumber(20000, false, true));
        assertEquals("1.5亿", MathUtils.formatNumber(150000000, true, false));
        assertEquals("15000万", MathUtils.formatNumber(150000000, false, false));
    }

    @Test
    public void formattedChangeOnlyWhenTheTextDiffers() {
        assertFalse(MathUtils.isFormattedNumberChanged(20010, 20020));
        assertTrue(MathUtils.isFormattedNumberChanged(9999, 10000));
    }
}
