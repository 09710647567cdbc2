package com.torbedor.iReader.online;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A store page's download command waits while a book is open in the reader. */
@RunWith(RobolectricTestRunner.class)
public class OnlineCommandHelperTest {

    @Test
    public void commandWaitsWhileABookIsOpenAndGoesWhenTheReaderCloses() throws Exception {
        OnlineCommandHelper helper = OnlineCommandHelper.getInstance();
        helper.reset();
        assertFalse(helper.isOnlineMode());

        helper.setBookId(5);
        assertTrue(helper.isOnlineMode());
        helper.handleCommand(new JSONObject("{\"DownloadInfo\":{}}"));
        assertTrue(helper.hasCommand());
        assertFalse(helper.isCommandHandled());

        helper.clearCommand();
        assertFalse(helper.hasCommand());
        assertTrue(helper.isCommandHandled());
        assertFalse(helper.isOnlineMode());
    }
}
