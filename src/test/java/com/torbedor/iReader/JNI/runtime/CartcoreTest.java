package com.torbedor.iReader.JNI.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.app.PATH;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A cartoon chapter file: its header is read, it opens, its pages come out in name order. */
@RunWith(RobolectricTestRunner.class)
public class CartcoreTest {

    @Test
    public void headerAndPagesOfAChapterFile() throws Exception {
        File file = new File(PATH.getCacheDir(), "chapter.epub");
        file.getParentFile().mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry("header.json"));
        zip.write("{\"chapId\":3}".getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("b.png"));
        zip.write(new byte[]{2, 2});
        zip.putNextEntry(new ZipEntry("a.png"));
        zip.write(new byte[]{1});
        zip.close();

        assertEquals("{\"chapId\":3}", cartcore.getEpubHeader(file.getPath()));
        cartcore cart = new cartcore(file.getPath());
        assertEquals(0, cart.openBook());
        byte[] out = new byte[8];
        assertEquals(1, cart.getImageData(1, 0, out));
        assertEquals(1, out[0]);
        assertEquals(2, cart.getImageData(2, 0, out));
        assertEquals(0, cart.getImageData(3, 0, out));
        cart.closeCart();
        assertTrue(cart.openBook() != 0);
    }
}
