package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.tools.Util;

import java.util.List;

import app.cloudsync.BookshelfSync;
import callback.SelectionListener;
import model.BookItemInfo;

/**
 * The books of an opened folder, in their folder order (BookshelfSync's list of the class). In
 * editing each book shows whether it is chosen (BookShelfStateHolder).
 */
public class FolderBookAdapter extends BaseAdapter implements ShelfAdapterControl, SelectionListener {

    private final Context context;
    private final String className;
    private List<BookItemInfo> books;

    public FolderBookAdapter(Context context, String className) {
        this.context = context;
        this.className = className;
        books = BookshelfSync.getInstance().loadBookList(className);
    }

    @Override
    public int getCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public BookItemInfo getItem(int position) {
        return position >= 0 && position < getCount() ? books.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookImageFolderView view;
        if (convertView == null) {
            view = new BookImageFolderView(context);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.dipToPixel2(172)));
        } else {
            view = (BookImageFolderView) convertView;
            view.reset();
            view.resetCover();
        }
        BookItemInfo book = getItem(position);
        view.setFolderMode(false);
        if (book == null) {
            return view;
        }
        BookSHUtil.prepareBook(book);
        view.bindBook(book);
        if (BookShelfStateHolder.getInstance().isEditing()) {
            view.setMode(BookShelfStateHolder.getInstance().isSelected(book.id)
                    ? BookImageView.SelectMode.Selected : BookImageView.SelectMode.Edit);
        } else {
            view.setMode(BookImageView.SelectMode.Normal);
        }
        view.setCover(context, BookImageView.COVER_INDEX_BACKGROUND, BitmapUtil2.getDefaultCover(book.bookType),
                book.coverPath, book.author, false, book.coverUrl, book.coverVersion);
        return view;
    }

    /** -100: the folder's books are read again; else the book at position is shown anew. */
    @Override
    public void onSelectionChanged(int position) {
        if (position == -100) {
            books = BookshelfSync.getInstance().loadBookList(className);
        }
        notifyDataSetChanged();
    }

    @Override
    public void selectItem(int position, boolean isSelected) {
        BookItemInfo book = getItem(position);
        if (book == null) {
            return;
        }
        if (isSelected) {
            BookShelfStateHolder.getInstance().selectBook(book);
        } else {
            BookShelfStateHolder.getInstance().deselectBook(book);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isItemSelected(int position) {
        BookItemInfo book = getItem(position);
        return book != null && BookShelfStateHolder.getInstance().isSelected(book.id);
    }

    @Override
    public boolean isItemEditable(int position) {
        return getItem(position) != null;
    }

    @Override
    public int getItemCount() {
        return getCount();
    }
}
