package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.read.ui.BookBrowserFragment;
import com.torbedor.iReader.tools.CipherUtil;
import com.torbedor.iReader.tools.MD5;
import com.wellatro.standin.BookStoreServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

/** The backup of a book's bookmarks and notes (BookNoteSync), run by the note sync when a book opens. */
@RunWith(RobolectricTestRunner.class)
public class BookNoteSyncTest {
    private BookStoreServer server;
    private BookItem book;

    @Before
    public void setUp() throws Exception {
        StandInGuest.reset();
        server = BookStoreServer.start(0);
        IreaderApplication.getInstance().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("com.torbedor.iReader.custom_host", server.baseUrl()).commit();
        AppConfig.reload();
        Account.getInstance().setAccountInfo(null, "reader6", "phone", "Reader", "token-6", "13800000006");
        File file = new File(PATH.getBookDir(), "Harbour Notes.txt");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write("Chapter 1 The Quay\nThe boats came in at dawn.\n".getBytes(StandardCharsets.UTF_8));
        }
        book = new BookItem(file.getPath());
        book.mName = "Harbour Notes";
        DBAdapter.getInstance().insertBook(book);
    }

    @After
    public void tearDown() {
        DBAdapter.getInstance().deleteBookMarkByBookId(book.mID);
        DBAdapter.getInstance().deleteBook(book.mID);
        new File(book.mFile).delete();
        Account.getInstance().logout();
        server.stop();
    }

    private BookMark mark(String position, String summary, long time) {
        BookMark mark = new BookMark();
        mark.mBookID = book.mID;
        mark.mPositon = position;
        mark.mSummary = summary;
        mark.mDate = time;
        DBAdapter.getInstance().insertBookMark(mark);
        return mark;
    }

    /** The notes the store keeps for the user, by the book's cloud key (the file's MD5 for a local book). */
    private JsonArray cloudNotesOfBook() throws Exception {
        JsonArray books = get(URL.appendURLParam(IdeaSyncManager.URL_NOTE_BOOKS)).getAsJsonArray("body");
        JsonArray found = new JsonArray();
        for (int i = 0; i < books.size(); i++) {
            if (MD5.getMD5(book.mFile).equals(books.get(i).getAsJsonObject().get("bookId").getAsString())) {
                found.add(books.get(i));
            }
        }
        return found;
    }

    private static JsonObject get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new java.net.URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The cloud's time of the bookmark, from the version answer the sync reads. */
    private long cloudMarkTime(String unique) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new java.net.URL(
                URL.appendURLParam(URL.URL_VERSION + "?bookids=" + MD5.getMD5(book.mFile))).openConnection();
        byte[] body;
        try (InputStream in = connection.getInputStream()) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                bytes.write(b);
            }
            body = CipherUtil.decrypt(bytes.toByteArray());
        }
        JsonArray marks = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonArray("res").get(0).getAsJsonObject().getAsJsonArray("bookmarksVerList");
        for (int i = 0; i < marks.size(); i++) {
            if (unique.equals(marks.get(i).getAsJsonObject().get("uniquecheck").getAsString())) {
                return marks.get(i).getAsJsonObject().get("marktime").getAsLong();
            }
        }
        return -1;
    }

    @Test
    public void openingABookBacksItsBookmarkUpToTheCloud() throws Exception {
        mark("0:12", "The boats came in", 1000L);
        Intent open = new Intent(IreaderApplication.getInstance(), Activity_BookBrowser_TXT.class);
        open.putExtra(Activity_BookBrowser_TXT.BOOK_PATH, book.mFile);
        Activity_BookBrowser_TXT reader = Robolectric.buildActivity(Activity_BookBrowser_TXT.class, open).setup().get();
        BookBrowserFragment page = (BookBrowserFragment) reader.getCoverFragmentManager().getTopFragment();
        for (SurfaceHolder.Callback callback : shadowOf(page.bookView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(page.bookView.getHolder(), PixelFormat.RGBA_8888, 720, 1280);
        }
        StandInGuest.waitFor(() -> cloudNotesOfBook().size() == 1);
        JsonObject kept = cloudNotesOfBook().get(0).getAsJsonObject();
        assertEquals("Harbour Notes", kept.get("bookName").getAsString());
        assertEquals(1, kept.get("noteCount").getAsInt());
        assertEquals(1000L, cloudMarkTime(HighLightUtil.getMarkUnique(MD5.getMD5(book.mFile), "0:12")));
        // the run left nothing waiting for the next backup
        assertNull(IdeaSyncManager.getInstance().getPendingIds(MD5.getMD5(book.mFile)));
    }

    @Test
    public void aBookmarkTheCloudHoldsNewerStaysAsTheCloudHasIt() throws Exception {
        String key = MD5.getMD5(book.mFile);
        mark("0:20", "dawn", 5000L);
        IdeaSyncManager.getInstance().sync(1, key, new ArrayList<String>());
        String unique = HighLightUtil.getMarkUnique(key, "0:20");
        StandInGuest.waitFor(() -> cloudMarkTime(unique) == 5000L);

        // the same bookmark, older on this device than in the cloud, is not sent again
        DBAdapter.getInstance().deleteBookMarkByBookId(book.mID);
        mark("0:20", "dawn", 4000L);
        // a bookmark the cloud lacks goes up with the same run
        mark("0:30", "noon", 4500L);
        IdeaSyncManager.getInstance().sync(1, key, new ArrayList<String>());
        StandInGuest.waitFor(() -> cloudMarkTime(HighLightUtil.getMarkUnique(key, "0:30")) == 4500L);
        assertEquals(5000L, cloudMarkTime(unique));

        // one newer here replaces the cloud's
        DBAdapter.getInstance().deleteBookMarkByBookId(book.mID);
        mark("0:20", "dawn", 6000L);
        IdeaSyncManager.getInstance().sync(1, key, new ArrayList<String>());
        StandInGuest.waitFor(() -> cloudMarkTime(unique) == 6000L);
        assertEquals(2, cloudNotesOfBook().get(0).getAsJsonObject().get("noteCount").getAsInt());
    }
}
