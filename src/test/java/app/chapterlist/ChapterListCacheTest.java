package app.chapterlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.parser.EBK3ChapterItem;
import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.wellatro.standin.BookStoreServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** A store book's chapter list, fetched from the book store stand-in and kept for the reader. */
@RunWith(RobolectricTestRunner.class)
public class ChapterListCacheTest {
    private BookStoreServer server;

    @Before
    public void setUp() throws Exception {
        StandInGuest.reset();
        server = BookStoreServer.start(0);
        IreaderApplication.getInstance().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("com.torbedor.iReader.custom_host", server.baseUrl()).commit();
        AppConfig.reload();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storeChapterListIsFetchedParsedAndKept() throws Exception {
        BookItem book = new BookItem();
        book.mBookID = 11001;
        FILE.delete(PATH.getChapListPathName_New(book.mBookID));
        ChapterListCache cache = new ChapterListCache(book);
        cache.getChapters();
        for (int i = 0; i < 100 && cache.chapters == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(); // the download's events come on the main thread
        }
        ArrayList<ChapterItem> chapters = cache.chapters;
        assertEquals(3, chapters.size());
        assertEquals("Chapter 2 The Flood", chapters.get(1).mName);
        assertEquals(3, cache.cachedStateVersion);
        assertTrue(FILE.isExist(PATH.getChapListPathName_New(book.mBookID)));
    }

    @Test
    public void aKeptChapterListIsReadWithItsChaptersEditVersions() throws Exception {
        BookItem book = new BookItem();
        book.mBookID = 11001;
        FILE.writeFile(("<cb><vs>3</vs><cls><cp><id>1</id><cn>Chapter 1</cn><cv>2</cv><wc>10</wc><cs>0</cs></cp>"
                + "</cls></cb>").getBytes("UTF-8"), PATH.getChapListPathName_New(book.mBookID));
        ArrayList<ChapterItem> chapters = new ChapterListCache(book).getChapters();
        assertEquals("Chapter 1", chapters.get(0).mName);
        assertEquals(2, ((EBK3ChapterItem) chapters.get(0)).getEditVersion());
    }
}
