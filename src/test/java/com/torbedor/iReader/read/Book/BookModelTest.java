package com.torbedor.iReader.read.Book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torbedor.iReader.JNI.runtime.LayoutCore;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;

/** The kind of book follows the file; a serial's chapter is a fee chapter until it is on the device. */
@RunWith(RobolectricTestRunner.class)
public class BookModelTest {

    @Test
    public void kindFollowsTheFile() {
        assertNull(BookModel.create(""));
        assertTrue(BookModel.create(PATH.getBookDir() + "a.epub") instanceof EpubBook);
        assertFalse(BookModel.create(PATH.getBookDir() + "a.txt") instanceof FeeBookModel);
        BookModel serial = BookModel.create(PATH.getBookDir() + "b" + PATH.SERIAL_EPUB_EXT);
        assertTrue(serial instanceof SerialEpubBook);
        assertTrue(BookModel.isOpen(PATH.getBookDir() + "a.epub"));
        BookModel.release(serial.getBookItem());
        assertFalse(BookModel.isOpen(PATH.getBookDir() + "b" + PATH.SERIAL_EPUB_EXT));
    }

    @Test
    public void serialChapterIsFeeUntilItsFileIsThere() {
        BookItem item = new BookItem("c" + PATH.SERIAL_EPUB_EXT);
        item.mBookID = 77;
        SerialEpubBook book = new SerialEpubBook(item);
        assertTrue(book.isChapterFee(0));
        FILE.writeFile("x".getBytes(), PATH.getValviVioChapPathName(77, 1));
        assertFalse(book.isChapterFee(0));
    }

    @Test
    public void prepareOpensTheBookAndTellsTheOwner() throws Exception {
        String path = PATH.getBookDir() + "open.txt";
        FILE.writeFile("some text to read".getBytes(), path);
        BookModel book = BookModel.create(path);
        book.setLayoutCore(new LayoutCore(null));
        final Message[] got = new Message[1];
        Handler owner = new Handler(Looper.getMainLooper(), msg -> {
            got[0] = Message.obtain(msg);
            return true;
        });
        book.setOwner(new WeakReference<>(owner));
        book.prepare();
        for (int i = 0; i < 200 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(BookModel.MSG_BOOK_OPENED, got[0].what);
        assertEquals(0, got[0].arg1);
        assertTrue(book.isOpened());
        assertEquals(1, book.getChapterCount());
    }
}
