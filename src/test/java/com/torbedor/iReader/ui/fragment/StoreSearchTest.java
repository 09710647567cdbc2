package com.torbedor.iReader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.wellatro.standin.BookStoreServer;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store's search, from the top bar of the home screen's Novels tab: the search action opens
 * the store's search page with an empty box; searched words list the books whose names hold them,
 * each a link to its page.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest {
    private static NewsApiServer news;
    private static BookStoreServer store;

    @BeforeClass
    public static void startServers() throws Exception {
        news = StandInGuest.startServer();
        store = BookStoreServer.start(0);
    }

    @AfterClass
    public static void stopServers() {
        store.stop();
        StandInGuest.stopServer(news);
    }

    @Before
    public void resetNetwork() {
        StandInGuest.reset();
    }

    @After
    public void closeTab() {
        NovelsTab.close(news);
    }

    @Test
    public void searchActionOpensTheStoresSearchWhichListsTheBooksNamed() throws Exception {
        NovelsTab.tap(NovelsTab.open(news, store), R.id.id_top_search);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityOnline.class.getName(), open.getComponent().getClassName());
        ActivityOnline online = Robolectric.buildActivity(ActivityOnline.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebFragment page = (WebFragment) online.getCoverFragmentManager().getTopFragment();
        String url = shadowOf(page.getWebView()).getLastLoadedUrl();
        String empty = NovelsTab.read(url);
        assertTrue(empty, empty.contains("<input type=\"search\" name=\"key\" value=\"\">"));
        assertFalse(empty.contains("class=\"books\""));

        // the box's words go to the same page (the form's submit)
        String found = NovelsTab.read(Uri.parse(url).buildUpon().clearQuery().appendQueryParameter("ca", "Search")
                .appendQueryParameter("key", "the town").build().toString());
        String books = found.substring(found.indexOf("<ul class=\"books\">"));
        assertTrue(books, books.contains("BookOnlineDetail&amp;bid=11001\">The River Town</a>"));
        assertEquals(books, 1, books.split("<li>").length - 1);
    }
}
