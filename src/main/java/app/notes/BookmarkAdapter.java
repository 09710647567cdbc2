package app.notes;

import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;

/**
 * The bookmarks: one row per mark with the text at its place and the day it was set.
 */
class BookmarkAdapter extends CloudTableSchema<BookMark> {

    BookmarkAdapter(ArrayList<BookMark> marks, int fontColor) {
        super(marks, fontColor);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        BookMark mark = getItem(position);
        int padding = Util.dipToPixel(parent.getContext(), 16);
        row.setPadding(padding, padding / 2 + 6, padding, padding / 2 + 6);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(fontColor == 0 ? Color.DKGRAY : fontColor);
        row.setMaxLines(2);
        row.setText(DateFormat.format("yyyy-MM-dd", mark.mDate) + "  " + (mark.mSummary == null ? "" : mark.mSummary.trim()));
        return row;
    }
}
