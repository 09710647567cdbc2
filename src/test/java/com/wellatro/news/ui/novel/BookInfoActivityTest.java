package com.wellatro.news.ui.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A novel's page, opened as the hot-books card opens it (the book's uuid as an extra), shows the
 * book and its chapters from the news API stand-in; "add to shelf" puts it on the reader's shelf,
 * which the book shelf screen then lists.
 */
@RunWith(RobolectricTestRunner.class)
public class BookInfoActivityTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void resetNetwork() {
        StandInGuest.reset();
    }

    @Test
    public void bookPageShowsTheBookAndItsChapters() throws Exception {
        final BookInfoActivity page = openBook("nv1");

        assertEquals("The Lighthouse Keeper", text(page, R.id.txt_bookinfo_title));
        assertEquals("Ada Marsh", text(page, R.id.txt_bookinfo_author));
        assertEquals("Mystery Sea", text(page, R.id.txt_bookinfo_category));
        assertEquals("12.8万字", text(page, R.id.txt_bookinfo_words));
        // The index row, then the chapters in order.
        assertEquals(Arrays.asList("目录 共3章", "The Letter", "The Storm", "The Boat"), chapters(page));
    }

    @Test
    public void addedBookShowsOnTheShelf() throws Exception {
        final BookInfoActivity page = openBook("nv1");
        final TextView addToShelf = (TextView) page.findViewById(R.id.txt_bookinfo_addbookshelf);
        final String notInShelf = page.getString(R.string.novel_bookinfo_notinbookshelf);
        // The button takes a tap once the shelf is read; its layout's text is already "add" before
        waitFor(addToShelf::hasOnClickListeners);
        assertEquals(notInShelf, addToShelf.getText().toString());

        addToShelf.performClick();
        final String inShelf = page.getString(R.string.novel_bookinfo_inbookshelf);
        waitFor(() -> inShelf.equals(addToShelf.getText().toString()));

        final Activity shelf = Robolectric.buildActivity(BookShelfActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookShelfActivity.class)).setup().get();
        final GridView grid = (GridView) shelf.findViewById(R.id.grid_bookshelf_books);
        waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.txt_item_bookshelf_name);
            if (name.getVisibility() == View.VISIBLE) {
                names.add(name.getText().toString());
            }
        }
        assertEquals(Arrays.asList("The Lighthouse Keeper"), names);
    }

    @Test
    public void bookWhoseIdBeginsAShelvedBooksIdIsNotOnTheShelf() throws Exception {
        BookShelfData shelved = new BookShelfData();
        shelved.uuid = "nv10";
        BookShelfLocalStorage.setSyncFlag(Arrays.asList(shelved));
        final BookInfoActivity page = openBook("nv1");
        final TextView addToShelf = (TextView) page.findViewById(R.id.txt_bookinfo_addbookshelf);
        waitFor(addToShelf::hasOnClickListeners);
        assertEquals(page.getString(R.string.novel_bookinfo_notinbookshelf), addToShelf.getText().toString());
    }

    private static BookInfoActivity openBook(String uuid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class);
        intent.putExtra("bookinfo_uuid_key", uuid);
        final BookInfoActivity page = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        waitFor(() -> chapters(page).size() > 1);
        return page;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The chapter list's rows below the book's header. */
    private static List<String> chapters(Activity page) {
        ListView list = (ListView) page.findViewById(R.id.list_bookinfo);
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof BookInfoData.ChaptersEntity.ChapterEntity) {
                rows.add(((BookInfoData.ChaptersEntity.ChapterEntity) row).chaptername);
            }
        }
        return rows;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
