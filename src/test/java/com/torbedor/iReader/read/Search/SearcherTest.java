package com.torbedor.iReader.read.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching an open book: hits come in book order; a search for other words starts over. */
@RunWith(RobolectricTestRunner.class)
public class SearcherTest {

    private LayoutCore openBook(String text) {
        String path = PATH.getCacheDir() + "search.txt";
        FILE.writeFile(text.getBytes(), path);
        LayoutCore core = new LayoutCore(null);
        assertTrue(core.appendChap(path, 1, null));
        return core;
    }

    @Test
    public void hitsAreCollectedAndANewWordStartsOver() {
        Searcher searcher = new Searcher(openBook("one apple, two apples and a pear"));
        searcher.search("apple", null, true);
        shadowOf(Looper.getMainLooper()).idle();
        SearchResultData data = searcher.getSearchResultData();
        assertEquals(2, data.getSize());
        assertTrue(data.getItem(0).mSearchSummary.contains("apple"));
        assertEquals(null, data.getItem(2));

        searcher.search("pear", null, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, data.getSize());
    }
}
