package com.torbedor.iReader.bookshelf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.ui.fragment.BookLibraryFragment;
import com.torbedor.iReader.ui.fragment.MainTabFragment;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.wellatro.standin.BookStoreServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** A reader uri (ireader://) that starts the reader's shelf is routed to its screen or tab. */
@RunWith(RobolectricTestRunner.class)
public class ReaderUriTest {
    private BookStoreServer server;

    @Before
    public void setUp() throws Exception {
        StandInGuest.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = BookStoreServer.start(0);
        IreaderApplication.getInstance().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("com.torbedor.iReader.custom_host", server.baseUrl()).commit();
        AppConfig.reload();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bookDetailUriOpensTheBooksStorePage() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ireader://reader/showdetail?bookid=11002&from=test"));
        ActivityController<ActivityBookShelf> shelf = Robolectric.buildActivity(ActivityBookShelf.class, view).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent open = shadowOf(shelf.get()).getNextStartedActivity();
        assertEquals(ActivityOnline.class.getName(), open.getComponent().getClassName());
        assertEquals(URL.URL_BOOK_ONLINE_DETAIL3 + "11002&appkey=test", open.getStringExtra("url"));
        assertTrue(shelf.get().isFinishing());

        ActivityOnline store = Robolectric.buildActivity(ActivityOnline.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebFragment page = (WebFragment) store.getCoverFragmentManager().getTopFragment();
        try (InputStream in = new java.net.URL(shadowOf(page.getWebView()).getLastLoadedUrl()).openStream()) {
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html, html.contains("<h1>North by Sail</h1>"));
        }
    }

    @Test
    public void openUrlUriOpensOnlyTheStoresOwnPages() {
        Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse("ireader://reader/openurl?url="
                + Uri.encode("http://outside.example/a")));
        ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class, outside).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started = shadowOf(shelf).getNextStartedActivity(); started != null; started = shadowOf(shelf).getNextStartedActivity()) {
            assertNotEquals(ActivityOnline.class.getName(), started.getComponent().getClassName());
        }

        Intent own = new Intent(Intent.ACTION_VIEW, Uri.parse("ireader://reader/openurl?url="
                + Uri.encode(server.baseUrl() + URL.URL_ONLINE_HOMEPAGE)));
        shelf = Robolectric.buildActivity(ActivityBookShelf.class, own).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(shelf).getNextStartedActivity();
        assertEquals(ActivityOnline.class.getName(), open.getComponent().getClassName());
        assertEquals(server.baseUrl() + URL.URL_ONLINE_HOMEPAGE, open.getStringExtra("url"));
    }

    @Test
    public void mainTabUriBringsTheStoreTabToTheFront() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ireader://reader/maintab?tabindex=1"));
        ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MainTabFragment main = (MainTabFragment) shelf.getCoverFragmentManager().getTopFragment();
        BookLibraryFragment library = (BookLibraryFragment) main.getCurrentFragment();
        // its first channel is the store's home page
        WebFragment page = (WebFragment) library.getChildFragmentManager().getFragments().get(0);
        String loaded = shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.baseUrl() + URL.URL_ONLINE_HOMEPAGE));
    }
}
