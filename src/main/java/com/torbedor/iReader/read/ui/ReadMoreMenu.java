package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.ListenerMenuBar;
import com.torbedor.iReader.ui.window.WindowBase;
import com.torbedor.iReader.ui.window.WindowControl;

/**
 * The reader's "more" menu of one book, dropped under the menu bar: the page on screen (its picture
 * and where the reader is) over a column of actions. A tap on an action hands its id to the menu bar
 * listener (3 add / 16 delete the bookmark, 22 catalog, 21 sync the reading progress from the cloud,
 * 18 add to the shelf, 19 the bookshelf, 34 download chapters, 33 share, 8 the book's circle, with
 * a red count of new posts, 12 reward).
 */
public class ReadMoreMenu {

    /** The menu's window id in the reader's WindowControl (menus are from 900000000 up). */
    public static final int WINDOW_ID = 900000003;

    private final int bookId;

    public ReadMoreMenu(int bookId) {
        this.bookId = bookId;
    }

    /** How many posts the book's circle got since the reader looked last (CircleUpdateListener keeps it). */
    public static int getUgcNewCount(int bookId) {
        return SPHelper.getInstance().getInt("circle_recent_count" + bookId, 0);
    }

    /**
     * Shows the menu. canAddBookmark: the page has no bookmark yet (the bookmark row adds one, else
     * deletes it); barHeight: where the menu bar ends; width: the column's width (px); screenshot and
     * readInfo: the page on screen and where the reader is in the book (either may be missing).
     */
    public void show(Activity activity, WindowControl control, ListenerMenuBar listener, boolean canAddBookmark,
                     String bookName, boolean withNotes, boolean withShelfOnly, int barHeight, int width,
                     Bitmap screenshot, String readInfo) {
        MoreWindow window = new MoreWindow(activity, listener, barHeight, width);
        window.addHeader(bookName, readInfo, screenshot);
        window.addRow(canAddBookmark ? 3 : 16, canAddBookmark ? R.string.read_more_bookmark_add : R.string.read_more_bookmark_delete, 0);
        if (!withShelfOnly) {
            window.addRow(22, R.string.menu_read_catalog, 0);
            window.addRow(21, R.string.read_more_sync, 0);
        }
        window.addRow(18, R.string.add_to_bookshelf, 0);
        window.addRow(19, R.string.cartoon_menu_bookshelf, 0);
        window.addRow(34, R.string.download, 0);
        window.addRow(33, R.string.read_more_share, 0);
        window.addRow(8, R.string.read_more_circle, getUgcNewCount(bookId));
        window.addRow(12, R.string.read_more_reward, 0);
        control.show(WINDOW_ID, window);
    }

    /** The column of rows, right under the menu bar. */
    static class MoreWindow extends WindowBase {
        private final ListenerMenuBar listener;
        private final LinearLayout column;
        private final RelativeLayout.LayoutParams params;

        MoreWindow(Activity activity, ListenerMenuBar listener, int barHeight, int width) {
            super(activity);
            this.listener = listener;
            column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setBackgroundResource(R.color.read_menu_bg);
            params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.topMargin = barHeight;
        }

        @Override
        public void build(int flag) {
            super.build(flag);
            addView(column, params);
        }

        void addHeader(String bookName, String readInfo, Bitmap screenshot) {
            if (screenshot != null) {
                ImageView picture = new ImageView(getContext());
                picture.setAdjustViewBounds(true);
                picture.setImageBitmap(screenshot);
                column.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            TextView info = new TextView(getContext());
            info.setTextColor(Color.WHITE);
            info.setText(readInfo == null || readInfo.length() == 0 ? bookName : bookName + "\n" + readInfo);
            info.setPadding(pad(), pad(), pad(), pad());
            column.addView(info);
        }

        void addRow(final int id, int name, int count) {
            TextView row = new TextView(getContext());
            row.setTextColor(Color.WHITE);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setText(count > 0 ? getContext().getString(name) + " (" + count + ")" : getContext().getString(name));
            row.setPadding(pad(), pad(), pad(), pad());
            row.setTag(id);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuBar(MoreWindow.this.getId(), id, 0, 0);
                    }
                }
            });
            column.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private int pad() {
            return Util.dipToPixel(getContext(), 12);
        }
    }
}
