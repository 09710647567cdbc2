package com.wellatro.news.ui.newslist.newstructure.migutv.historydb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguChannelHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguMovieHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The Migu TV play history behind the "watched" page: newest first, one row per movie or channel,
 * capped (10 rows in a debug build), favorite flag kept in step.
 */
@RunWith(RobolectricTestRunner.class)
public class MiguHistoryHelperTest {

    @Before
    @After
    public void closeDb() {
        MiguHistoryDBHelper.closeDb();
    }

    private static MiguMovieHistory movie(String docId, long time) {
        return new MiguMovieHistory(docId, "movie " + docId, "desc", "img", "http://h5/" + docId, 1, false, time, "", "");
    }

    @Test
    public void watchedMoviesComeBackNewestFirstAndTheOldestGoPastTheCap() {
        MiguHistoryHelper helper = MiguHistoryHelper.getInstance();
        assertNull(helper.getMovieHistory());
        for (int i = 1; i <= 12; i++) {
            helper.addMovieHistory(movie("m" + i, 1000L * i));
        }
        helper.addMovieHistory(movie("m5", 50000L));

        List<MiguMovieHistory> history = helper.getMovieHistory();
        assertEquals(10, history.size());
        assertEquals("m5", history.get(0).getDocId());
        assertEquals("m12", history.get(1).getDocId());
        // m1 and m2, the oldest, made room for m11 and m12.
        assertEquals("m3", history.get(9).getDocId());

        helper.updateMovieFavoriteStatus("m12", true);
        assertTrue(helper.getMovieHistory().get(1).getFavorite());

        helper.removeMovieHistory(Arrays.asList("m5", "m12"));
        assertEquals(8, helper.getMovieHistory().size());
    }

    @Test
    public void watchedChannelsAreKeptByChannelId() {
        MiguHistoryHelper helper = MiguHistoryHelper.getInstance();
        helper.addChannelHistory(new MiguChannelHistory("cctv1", "CCTV-1", "http://h5/1", "1", "img", false, 100L, "", ""));
        helper.addChannelHistory(new MiguChannelHistory("cctv2", "CCTV-2", "http://h5/2", "1", "img", true, 200L, "", ""));

        List<MiguChannelHistory> history = helper.getChannelHistory();
        assertEquals(2, history.size());
        assertEquals("cctv2", history.get(0).getPrdCount());
        assertTrue(history.get(0).getFavorite());

        helper.clearChannelHistory();
        assertNull(helper.getChannelHistory());
    }
}
