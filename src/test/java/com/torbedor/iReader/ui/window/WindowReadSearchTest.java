package com.torbedor.iReader.ui.window;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.read.Search.Searcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search window keeps the keywords searched: newest first, each once, ten at most. */
@RunWith(RobolectricTestRunner.class)
public class WindowReadSearchTest {

    @Test
    public void recordsKeepTheTenNewestOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowReadSearch window = new WindowReadSearch(activity, new Searcher(new core()));
        for (int i = 0; i < 12; i++) {
            window.saveRecord("word" + i);
        }
        window.saveRecord("word5");

        String saved = activity.getSharedPreferences(WindowReadSearch.RECORD_PREFS, 0)
                .getString(WindowReadSearch.RECORD_KEY, "");
        String[] records = saved.split("\n");
        assertEquals(10, records.length);
        assertEquals("word5", records[0]);
        assertEquals("word11", records[1]);
        assertEquals("word2", records[9]);
    }
}
