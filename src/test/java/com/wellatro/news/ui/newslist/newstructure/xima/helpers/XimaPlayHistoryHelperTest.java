package com.wellatro.news.ui.newslist.newstructure.xima.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.PlayHistoryDBHelper;
import com.ximalaya.ting.android.opensdk.model.history.PlayHistory;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The audio play history kept while tracks play: each album remembers its doc id, whether it is
 * paid and the last track played, which the album pages resume from.
 */
@RunWith(RobolectricTestRunner.class)
public class XimaPlayHistoryHelperTest {

    @Before
    @After
    public void closeDb() {
        PlayHistoryDBHelper.closeDb();
    }

    private static Track track(long id, int orderNum) {
        return new Gson().fromJson("{\"id\":" + id + ",\"kind\":\"track\",\"track_title\":\"track " + id
                + "\",\"order_num\":" + orderNum + ",\"duration\":180,"
                + "\"subordinated_album\":{\"id\":7,\"album_title\":\"album 7\"}}", Track.class);
    }

    @Test
    public void playedTrackIsTheAlbumsResumePoint() {
        XimaPlayHistoryHelper helper = XimaPlayHistoryHelper.getInstance();
        helper.setPlayHistory(track(11, 3), "doc7", true);
        helper.setPlayHistory(track(12, 4), "doc7", true);

        PlayHistory history = helper.getAlbumPlayHistory("DOC7");
        assertEquals(7, history.getHistoryAlbum().getAlbumId());
        assertEquals(12, history.getHistoryAlbum().getTrackId());
        assertEquals("doc7", helper.getDocIdByAlbumId(7));
        assertTrue(helper.isPaid(7));
        assertEquals(3, helper.getTrackPosInAlbum(11));
        assertEquals(-1, helper.getTrackPosInAlbum(99));
    }

    @Test
    public void trackWithoutDocIdIsNotRecorded() {
        XimaPlayHistoryHelper helper = XimaPlayHistoryHelper.getInstance();
        helper.setPlayHistory(track(11, 3), "", false);
        assertNull(helper.getAllAlbumsPlayHistory());
    }
}
