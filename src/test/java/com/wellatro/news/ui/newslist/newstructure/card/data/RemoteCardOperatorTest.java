package com.wellatro.news.ui.newslist.newstructure.card.data;

import static org.junit.Assert.assertEquals;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A thumbs-down the news API stand-in takes is stored on the device as a thumbs-down. */
@RunWith(RobolectricTestRunner.class)
public class RemoteCardOperatorTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Test
    public void thumbDownIsStoredAsAThumbDown() throws Exception {
        // The app opens its database once a process: a handle an earlier test opened reads that test's file.
        HipuDBUtil.closeDb();
        StandInGuest.signIn();
        Card card = new Card();
        card.id = "d101";
        new RemoteCardOperator().thumbDownDoc(CardRequest.create(card, 0, "c1")).blockingFirst();
        assertEquals(HipuDBUtil.ThumbValue.THUMB_DOWN, HipuDBUtil.getArticleThumbStatus("d101"));
    }
}
