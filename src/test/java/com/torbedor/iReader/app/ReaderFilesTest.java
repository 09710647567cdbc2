package com.torbedor.iReader.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.tools.CipherUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.TextTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The reader's files in the started app: where they lie, how they are written, read and named. */
@RunWith(RobolectricTestRunner.class)
public class ReaderFilesTest {

    @Test
    public void chapterFileIsWrittenAndFoundByItsPath() {
        String path = PATH.getChapPathName(42, 7);
        assertTrue(FILE.writeFile("text".getBytes(), path));
        assertEquals("text", FILE.read(path));
        assertEquals(7, PATH.getChapIDByChapPathName(path));
        assertTrue(path.startsWith(PATH.getWorkDir()));
    }

    @Test
    public void pathsThatAreNoChapterGiveNoChapterId() {
        assertEquals(-1, PATH.getChapIDByChapPathName(PATH.getCoverPathName("a.txt")));
        assertEquals(-1, PATH.getChapIDByChapPathName(null));
        assertEquals(-1, PATH.getChapIDByChapPathName(PATH.getChapDir() + "1/x" + PATH.CHAP_EXT));
    }

    @Test
    public void renameReplacesTheTargetAndFailsWithoutASource() {
        String from = PATH.getCacheDir() + "from.tmp";
        String to = PATH.getCacheDir() + "sub/to.txt";
        FILE.writeFile("new".getBytes(), from);
        FILE.writeFile("old".getBytes(), to);
        assertTrue(FILE.rename(from, to));
        assertEquals("new", FILE.read(to));
        assertFalse(FILE.isExist(from));
        assertFalse(FILE.rename(from, to));
    }

    @Test
    public void writeReportsWhyItFailed() {
        String dir = PATH.getCacheDir() + "adir";
        assertTrue(FILE.createDir(dir));
        assertEquals("", FILE.writeFileReturnError(new byte[]{1}, dir + "/ok"));
        assertFalse(StringUtil.isEmpty(FILE.writeFileReturnError(new byte[]{1}, dir)));
        assertFalse(StringUtil.isEmpty(FILE.writeFileReturnError(null, dir + "/none")));
    }

    @Test
    public void monitorLogGetsOneLinePerEntry() {
        FILE.delete(PATH.getMonitorLogPath());
        LOG.log2File("first", "a");
        LOG.log2File("second", "b");
        String[] lines = FILE.read(PATH.getMonitorLogPath()).split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].endsWith("first a"));
        assertTrue(lines[1].endsWith("second b"));
    }

    @Test
    public void cloudBodiesComeBackAsTheyWentAndBadOnesFail() throws Exception {
        byte[] body = "{\"books\":[1,2,3]}".getBytes("UTF-8");
        assertArrayEquals(body, CipherUtil.decode(CipherUtil.compress(body)));
        try {
            CipherUtil.decode(body);
            throw new AssertionError("plain bytes decoded");
        } catch (java.io.IOException expected) {
            // not gzip
        }
    }

    @Test
    public void templateKeysAreFilledAndMissingValuesLeftEmpty() {
        Map<String, String> values = new HashMap<>();
        values.put("bookname", "B");
        assertEquals("<b>B</b> by ", TextTemplate.fill("<b>$$bookname$$</b> by $$author$$", values));
    }

    @Test
    public void serverNullTextCountsAsEmpty() {
        assertTrue(StringUtil.isEmptyNull("null"));
        assertFalse(StringUtil.isEmpty("null"));
        assertTrue(StringUtil.isNumeric("0123"));
        assertFalse(StringUtil.isNumeric("12a"));
        assertFalse(StringUtil.isNumeric(""));
    }

    @Test
    public void legalFileNamesKeepNoSeparators() {
        assertEquals("a_b_c_d", FILE.getLegalFileName("a/b:c d"));
        assertTrue(new File(PATH.getRealValvivioBookName("《Book/1》")).getName().equals("Book_1" + PATH.SERIAL_EPUB_EXT));
    }
}
