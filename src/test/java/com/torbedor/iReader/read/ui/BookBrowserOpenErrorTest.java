package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A shelf book whose file is gone: the book screen's failed open leaves the screen. */
@RunWith(RobolectricTestRunner.class)
public class BookBrowserOpenErrorTest {

    @Test
    public void missingBookFileLeavesTheBookScreen() throws Exception {
        String path = PATH.getBookDir() + "gone.txt";
        FILE.delete(path);
        Intent open = new Intent(IreaderApplication.getInstance(), Activity_BookBrowser_TXT.class);
        open.putExtra(Activity_BookBrowser_TXT.BOOK_PATH, path);
        Activity_BookBrowser_TXT reader = Robolectric.buildActivity(Activity_BookBrowser_TXT.class, open).setup().get();
        BookBrowserFragment page = (BookBrowserFragment) reader.getCoverFragmentManager().getTopFragment();
        for (SurfaceHolder.Callback callback : shadowOf(page.bookView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(page.bookView.getHolder(), PixelFormat.RGBA_8888, 720, 1280);
        }
        for (int i = 0; i < 250 && !reader.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(reader.isFinishing());
    }
}
