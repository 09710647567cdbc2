package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import android.content.Context;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.bookshelf.ui.BookShelfFragment;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.online.StoreBookDownloadTest;
import com.torbedor.iReader.read.ui.ReadingMenuTest;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.fragment.MainTabFragment;
import com.wellatro.standin.BookStoreServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The catalog of a cartoon: its chapters show from the kept list, and a chapter opens in the reader. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCartoonChaptersTest {

    private static final String LIST = "{\"attr\":{\"bookId\":\"12\",\"bookName\":\"B\",\"totalcp\":2,\"author\":\"A\","
            + "\"cs\":\"\",\"version\":1},\"chapters\":[{\"id\":1,\"chapterName\":\"C1\"},{\"id\":2,\"chapterName\":\"C2\"}]}";

    private BookStoreServer server;

    /** The catalog asks the store for new chapters each time it opens. */
    @Before
    public void startStore() throws Exception {
        APP.setCurrActivity(null); // no reader screen in front: an earlier test's screen may still be kept
        StandInGuest.reset();
        server = BookStoreServer.start(0);
        IreaderApplication.getInstance().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("com.torbedor.iReader.custom_host", server.baseUrl()).commit();
        AppConfig.reload();
    }

    @After
    public void stopStore() {
        server.stop();
    }

    @Test
    public void keptChapterListShowsAndAChapterOpensInTheReader() {
        FILE.writeFile(LIST.getBytes(), PATH.getPaintListPath("12"));
        CartoonBookUtil.openCartoonChapters("12", 2, "B");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityCartoonChapters.class.getName(), started.getComponent().getClassName());

        ActivityCartoonChapters catalog = Robolectric.buildActivity(ActivityCartoonChapters.class, started).setup().get();
        assertEquals(2, catalog.chapterAdapter.getCount());
        assertEquals(2, catalog.chapterAdapter.getChapter(1).chapterId);

        AdapterView.OnItemClickListener open = new ChapterClickListener(catalog);
        open.onItemClick(null, null, 1, 1);
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityCartoon.class.getName(), reader.getComponent().getClassName());
        assertEquals(2, reader.getIntExtra("paintId", 0));
        assertTrue(catalog.isFinishing());
    }

    @Test
    public void chaptersOfAComicNotKeptComeFromTheStore() throws Exception {
        FILE.delete(PATH.getPaintListPath("13001"));
        CartoonBookUtil.openCartoonChapters("13001", 0, "Harbour Cats");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ActivityCartoonChapters catalog = Robolectric.buildActivity(ActivityCartoonChapters.class, started).setup().get();

        StandInGuest.waitFor(() -> catalog.chapterAdapter.getCount() == 3);
        assertEquals("Episode 2 Fish Market", catalog.chapterAdapter.getChapter(1).chapterName);
        assertTrue(FILE.isExist(PATH.getPaintListPath("13001")));
    }

    /** A chapter read from the catalogue puts the comic on the shelf under the name its chapter list gives. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aChapterReadFromTheCatalogueStandsOnTheShelfUnderTheComicsName() throws Exception {
        FILE.writeFile(LIST.getBytes(), PATH.getPaintListPath("12"));
        ActivityCartoonTest.writeChapter(1);
        CartoonBookUtil.openCartoonChapters("12", 0, "B");
        ActivityCartoonChapters catalog = Robolectric.buildActivity(ActivityCartoonChapters.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StandInGuest.tap((View) StandInGuest.findText(catalog.getWindow().getDecorView(), "C1").getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityCartoon reader = Robolectric.buildActivity(ActivityCartoon.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StandInGuest.waitFor(() -> "B".equals(CartoonBookUtil.findBookById("12").mName));
        ReadingMenuTest.pressBack(reader);
        assertTrue(reader.isFinishing());

        ActivityBookShelf screen = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BookShelfFragment shelf = (BookShelfFragment) ((MainTabFragment) screen.getCoverFragmentManager().getTopFragment()).getCurrentFragment();
        assertEquals("B", ((BookImageView) StoreBookDownloadTest.findGrid(shelf.getView()).getChildAt(0)).getBook(0).title);
    }
}
