package com.wellatro.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Maoyan pages get the app's merchant code once; a link that has it is loaded as it is, so the
 * web view does not reload it again and again.
 */
@RunWith(RobolectricTestRunner.class)
public class YdWebConstantsTest {

    @Test
    public void maoyanLinkGetsMerchantCodeOnce() {
        String url = "https://m.maoyan.com/cinema?id=3";
        assertTrue(YdWebConstants.isMaoyan(url));
        String withCode = YdWebConstants.addMerCodeForMaoyanUrl(url);
        assertEquals("https://m.maoyan.com/cinema?id=3&merCode=wellatro", withCode);
        assertEquals("", YdWebConstants.addMerCodeForMaoyanUrl(withCode));
    }

    @Test
    public void otherSitesAreNotMaoyan() {
        assertFalse(YdWebConstants.isMaoyan("https://maoyan.com.example.org/x"));
        assertFalse(YdWebConstants.isMaoyan(""));
    }
}
