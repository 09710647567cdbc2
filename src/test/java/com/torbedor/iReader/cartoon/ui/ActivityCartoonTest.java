package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.view.CartoonListView;
import com.torbedor.iReader.tools.FILE;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A cartoon chapter on the device opens in the cartoon reader, page by page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCartoonTest {

    private static final String HEAD = "{\"bookID\":\"12\",\"bookName\":\"B\",\"chapID\":3,\"chapName\":\"C3\",\"pageList\":["
            + "{\"index\":1,\"type\":\"png\",\"url\":\"u1\",\"width\":8,\"height\":6},"
            + "{\"index\":2,\"type\":\"png\",\"url\":\"u2\",\"width\":8,\"height\":6}]}";

    private static void writeChapter(String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path));
        zip.putNextEntry(new ZipEntry("head.json"));
        zip.write(HEAD.getBytes("UTF-8"));
        for (String name : new String[]{"p1.png", "p2.png"}) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            zip.putNextEntry(new ZipEntry(name));
            zip.write(png.toByteArray());
        }
        zip.close();
    }

    @Test
    public void openedChapterShowsItsPagesAndAMissingOneCloses() throws Exception {
        APP.setCurrActivity(null); // no reader screen in front: an earlier test's screen may still be kept
        writeChapter(PATH.getPaintPath("12", "3"));
        Application app = RuntimeEnvironment.getApplication();

        CartoonBookUtil.openCartoon(12, 3, 2);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityCartoon.class.getName(), started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("cartoonId"));

        ActivityCartoon reader = Robolectric.buildActivity(ActivityCartoon.class, started).setup().get();
        assertFalse(reader.isFinishing());
        assertEquals(2, reader.pageModel.getPageCount());
        assertNotNull(reader.decodePage(reader.pageModel.getPage(2)));
        CartoonListView pages = (CartoonListView) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(pages.getChildCount() > 0);
        assertNotNull(((ImageView) pages.getChildAt(0)).getDrawable());

        // Scrolling past the bottom of the latest chapter keeps its last page as the read position.
        CartoonBookUtil.getOrCreateBook("12", 3, 0); // on the shelf, as the shelf opens it
        new CartoonNavListener(reader).onReachBottom();
        assertEquals(3, CartoonBookUtil.parseOpenPosition(DBAdapter.getInstance().queryBookID(12).mReadPosition)[0]);
        assertEquals(2, CartoonBookUtil.parseOpenPosition(DBAdapter.getInstance().queryBookID(12).mReadPosition)[1]);

        FILE.delete(PATH.getPaintPath("12", "3"));
        Intent missing = new Intent(app, ActivityCartoon.class).putExtra("cartoonId", "12").putExtra("paintId", 3);
        assertTrue(Robolectric.buildActivity(ActivityCartoon.class, missing).setup().get().isFinishing());
    }
}
