package com.torbedor.iReader.bookshelf.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.BookBrowserLauncher;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

import java.util.concurrent.CopyOnWriteArrayList;

import app.cloudsync.BookshelfSync;
import model.BookItemInfo;

/**
 * The bookshelf tab: the shelf's books and folders (BookshelfSync) in the shelf grid, three to a row.
 * A tap opens a book in the reader; a long tap starts editing (DisplayMode.Edit_Normal), where
 * taps select books and folders in BookShelfStateHolder and the selection can be moved into a
 * folder (ShelfClassMoveTask); back leaves editing first. The display mode is kept
 * in BookShelfStateHolder; plug-ins hear long taps through sLongClickListeners.
 */
public class BookShelfFragment extends BaseFragment implements ItemActionCallback {

    public enum DisplayMode {
        /** Reading: a tap opens the book. */
        Normal,
        /** Editing: taps select books. */
        Edit_Normal,
        /** Editing while a book is dragged. */
        Eidt_Drag
    }

    public static final CopyOnWriteArrayList<PluginRely.IPluginShelfLongClickListener> sLongClickListeners =
            new CopyOnWriteArrayList<>();

    ViewGridBookShelf mShelfGridView;
    BookShelfGridAdapter mShelfAdapter;
    /** Cleared to stop a ShelfClassMoveTask between two books. */
    volatile boolean mMovingBooks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mShelfGridView = new ViewGridBookShelf(inflater.getContext());
        mShelfGridView.setNumColumns(3);
        int spacing = Util.dipToPixel(inflater.getContext(), 12);
        mShelfGridView.setVerticalSpacing(spacing);
        mShelfGridView.setPadding(spacing, spacing, spacing, spacing);
        mShelfAdapter = new BookShelfGridAdapter(inflater.getContext());
        mShelfGridView.setAdapter(mShelfAdapter);
        mShelfGridView.itemActionCallback = this;
        mShelfGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                BookshelfSync.ShelfEntry entry = BookshelfSync.getInstance().getShelfItem(position);
                if (entry == null) {
                    return false;
                }
                for (PluginRely.IPluginShelfLongClickListener listener : sLongClickListeners) {
                    listener.onItemLongPressed(null, position);
                }
                setDisplayMode(DisplayMode.Edit_Normal, view, null);
                mShelfAdapter.selectItem(position, true);
                return true;
            }
        });
        return mShelfGridView;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadShelf();
    }

    /** Reads the shelf's books and folders again. */
    public void reloadShelf() {
        BookshelfSync.getInstance().invalidate();
        BookshelfSync.getInstance().loadIfNeeded();
        BookShelfStateHolder.getInstance().refreshPending = false;
        if (mShelfAdapter != null) {
            mShelfAdapter.notifyDataSetChanged();
        }
    }

    /** A tap on a shelf item: in editing it selects or deselects the item, else a book opens. */
    @Override
    public void onItemAction(View view, int state) {
        int position = mShelfGridView.getPositionForView(view);
        BookshelfSync.ShelfEntry entry = BookshelfSync.getInstance().getShelfItem(position);
        if (entry == null) {
            return;
        }
        if (BookShelfStateHolder.getInstance().isEditing()) {
            mShelfAdapter.selectItem(position, !mShelfAdapter.isItemSelected(position));
            return;
        }
        if (!BookshelfSync.isFolder(entry) && entry.book != null) {
            BookItem book = DBAdapter.getInstance().queryBook(entry.book.id);
            if (book != null) {
                BookBrowserLauncher.openBook(book);
            }
        }
    }

    /** Moves the selected books into the folder className (the all-class label: onto the shelf). */
    public void moveSelectedBooks(String className, BookImageView view, Runnable callback) {
        new ShelfClassMoveTask(this, className, view, callback).run();
    }

    /** The books were moved: the shelf is read again when it shows next. */
    void onBooksMoved() {
        mMovingBooks = false;
        BookshelfSync.getInstance().invalidate();
    }

    /** Enters or leaves editing; a book given on entering is selected at once. */
    public void setDisplayMode(DisplayMode mode, View view, BookItemInfo book) {
        BookShelfStateHolder.getInstance().setDisplayMode(mode);
        if (mode != DisplayMode.Normal && book != null) {
            BookShelfStateHolder.getInstance().selectBook(book);
        }
        if (mode == DisplayMode.Normal) {
            reloadShelf();
        } else {
            mShelfAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onBackPress() {
        if (BookShelfStateHolder.getInstance().isEditing()) {
            setDisplayMode(DisplayMode.Normal, null, null);
            return true;
        }
        return super.onBackPress();
    }
}
