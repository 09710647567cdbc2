package com.torbedor.iReader.bookshelf.ui.bookDetail;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.Util;

import java.util.List;

import model.BookItemInfo;

/**
 * The pages of the shelf's book details: one a chosen book (its name, author and file). A tap on
 * a page closes the details (BookDetailDismissCallback).
 */
public class BookDetailPagerAdapter extends PagerAdapter {

    /** The details were closed. */
    public interface BookDetailDismissCallback {
        void onDetailDismissed();
    }

    private final List<BookItemInfo> books;
    private final BookDetailDismissCallback dismissCallback;

    public BookDetailPagerAdapter(List<BookItemInfo> books, BookDetailDismissCallback callback) {
        this.books = books;
        this.dismissCallback = callback;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BookItemInfo info = books.get(position);
        BookItem book = DBAdapter.getInstance().queryBook(info.id);
        TextView page = new TextView(container.getContext());
        int padding = Util.dipToPixel(container.getContext(), 16);
        page.setPadding(padding, padding, padding, padding);
        StringBuilder text = new StringBuilder(book == null || book.mName == null ? String.valueOf(info.name) : book.mName);
        if (book != null && !TextUtils.isEmpty(book.mAuthor)) {
            text.append('\n').append(book.mAuthor);
        }
        text.append('\n').append(book == null ? info.filePath : book.mFile);
        page.setText(text);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissCallback != null) {
                    dismissCallback.onDetailDismissed();
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
