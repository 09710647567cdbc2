package com.wellatro.news.report.protoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

/**
 * An offline log record survives being written and read back, as the offline log file stores it;
 * the empty slots that Report leaves at the end of the context are not written.
 */
public class UserActionTest {

    @Test
    public void recordReadsBackWithItsContextAndSource() throws Exception {
        UserAction action = new UserAction();
        action.actionMethod = 2501;
        action.actionTimestampMs = 1700000000000L;
        action.rawLogId = 42L;
        action.meta = "meta";
        action.actionSource = new ActionSource();
        action.actionSource.page = Page.PageSettings;
        action.actionSource.card = 7;
        action.context = new UserAction.ContextEntry[3];
        action.context[0] = new UserAction.ContextEntry();
        action.context[0].key = "from";
        action.context[0].value = "push";
        action.context[1] = new UserAction.ContextEntry();
        action.context[1].key = "count";
        action.context[1].value = "3";

        UserAction read = UserAction.parseFrom(MessageNano.toByteArray(action));

        assertEquals(2501, read.actionMethod);
        assertEquals(1700000000000L, read.actionTimestampMs);
        assertEquals(42L, read.rawLogId);
        assertEquals("meta", read.meta);
        assertEquals(Page.PageSettings, read.actionSource.page);
        assertEquals(7, read.actionSource.card);
        assertEquals(2, read.context.length);
        assertEquals("from", read.context[0].key);
        assertEquals("3", read.context[1].value);
        assertNull(read.entity);
    }

    @Test
    public void pageIdsGetTheirNames() {
        assertEquals("PageSettings", EnumNames.fromPage(Page.PageSettings));
        assertEquals("pageGifPlayer", EnumNames.fromPage(28));
        assertEquals("-5", EnumNames.fromPage(-5));
    }
}
