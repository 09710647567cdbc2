package com.torbedor.iReader.bookshelf.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.BookBrowserLauncher;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import model.BookItemInfo;

/**
 * The bookshelf tab: the books on the shelf outside any folder, last read first, three to a row.
 * A tap opens a book in the reader; a long tap starts editing (DisplayMode.Edit_Normal), where
 * taps select books in BookShelfStateHolder; back leaves editing first. The display mode is kept
 * in BookShelfStateHolder; plug-ins hear long taps through sLongClickListeners.
 */
public class BookShelfFragment extends BaseFragment {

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

    final ArrayList<BookItemInfo> mBooks = new ArrayList<>();
    GridView mShelfGridView;
    final BaseAdapter mShelfAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mBooks.size();
        }

        @Override
        public Object getItem(int position) {
            return mBooks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mBooks.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView instanceof TextView ? (TextView) convertView : newCell(parent);
            BookItemInfo book = mBooks.get(position);
            cell.setText(book.title != null ? book.title : book.name);
            cell.setSelected(BookShelfStateHolder.getInstance().isSelected(book.id));
            cell.setBackgroundColor(cell.isSelected() ? 0xFFFFD9D6 : 0xFFF2F2F2);
            return cell;
        }
    };

    TextView newCell(ViewGroup parent) {
        TextView cell = new TextView(parent.getContext());
        int padding = Util.dipToPixel(parent.getContext(), 8);
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setMinHeight(Util.dipToPixel(parent.getContext(), 120));
        cell.setTextColor(0xFF333333);
        return cell;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mShelfGridView = new GridView(inflater.getContext());
        mShelfGridView.setNumColumns(3);
        int spacing = Util.dipToPixel(inflater.getContext(), 12);
        mShelfGridView.setHorizontalSpacing(spacing);
        mShelfGridView.setVerticalSpacing(spacing);
        mShelfGridView.setPadding(spacing, spacing, spacing, spacing);
        mShelfGridView.setAdapter(mShelfAdapter);
        mShelfGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onBookClick(position);
            }
        });
        mShelfGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                for (PluginRely.IPluginShelfLongClickListener listener : sLongClickListeners) {
                    listener.onItemLongPressed(null, position);
                }
                setDisplayMode(DisplayMode.Edit_Normal, view, mBooks.get(position));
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

    /** Reads the shelf's books again. */
    public void reloadShelf() {
        mBooks.clear();
        Cursor cursor = DBAdapter.getInstance().queryAllBookWithoutCategory();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    BookItemInfo info = DBAdapter.getInstance().creatHolder(cursor);
                    int nameIndex = cursor.getColumnIndex("name");
                    info.title = nameIndex < 0 ? null : cursor.getString(nameIndex);
                    if (TextUtils.isEmpty(info.title) && info.filePath != null) {
                        info.title = info.filePath.substring(info.filePath.lastIndexOf('/') + 1);
                    }
                    mBooks.add(info);
                }
            } finally {
                cursor.close();
            }
        }
        BookShelfStateHolder.getInstance().refreshPending = false;
        mShelfAdapter.notifyDataSetChanged();
    }

    void onBookClick(int position) {
        BookItemInfo info = mBooks.get(position);
        if (BookShelfStateHolder.getInstance().isEditing()) {
            if (!BookShelfStateHolder.getInstance().deselectBook(info)) {
                BookShelfStateHolder.getInstance().selectBook(info);
            }
            mShelfAdapter.notifyDataSetChanged();
            return;
        }
        BookItem book = DBAdapter.getInstance().queryBook(info.id);
        if (book != null) {
            BookBrowserLauncher.openBook(book);
        }
    }

    /** Enters or leaves editing; a book given on entering is selected at once. */
    public void setDisplayMode(DisplayMode mode, View view, BookItemInfo book) {
        BookShelfStateHolder.getInstance().setDisplayMode(mode);
        if (mode != DisplayMode.Normal && book != null) {
            BookShelfStateHolder.getInstance().selectBook(book);
        }
        mShelfAdapter.notifyDataSetChanged();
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
