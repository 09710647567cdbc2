package com.torbedor.iReader.idea;

import static org.junit.Assert.assertEquals;

import com.torbedor.iReader.idea.bean.SyncItemFactory;
import com.torbedor.iReader.read.Book.BookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A percent idea is counted at the whole percent it lies in: one written at 12.7% of chapter 4
 * counts for 12%, not for 12.5% to 13%; removing it takes the count back to none.
 */
@RunWith(RobolectricTestRunner.class)
public class IdeaManagerTest {

    @Test
    public void percentIdeasAreCountedAtTheirWholePercent() {
        BookItem book = new BookItem();
        book.mID = 1;
        book.mBookID = 900;
        IdeaManager manager = new IdeaManager(book);
        SyncItemFactory idea = new SyncItemFactory();
        idea.chapterId = 4;
        idea.percent = 12.7;
        idea.remark = "a thought";

        manager.markIdea(idea, true);

        assertEquals(1, manager.countPercentIdeas(4, 12.0, 12.0));
        assertEquals(0, manager.countPercentIdeas(4, 12.5, 13.0));
        manager.markIdea(idea, false);
        assertEquals(0, manager.countPercentIdeas(4, 0, 100));
    }
}
