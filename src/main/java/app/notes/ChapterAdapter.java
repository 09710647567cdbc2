package app.notes;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;

/**
 * The catalog: one row per chapter, indented by its level; the chapter being read is drawn in
 * the accent color.
 */
class ChapterAdapter extends CloudTableSchema<ChapterItem> {

    private static final int CURRENT_COLOR = 0xFFE8554D;
    private ChapterItem current;
    final BookModel book;

    ChapterAdapter(ArrayList<ChapterItem> items, ChapterItem current, int fontColor, BookModel book) {
        super(items, fontColor);
        this.current = current;
        this.book = book;
    }

    public void setCurrentItem(ChapterItem item) {
        current = item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        ChapterItem item = getItem(position);
        int padding = Util.dipToPixel(parent.getContext(), 16);
        row.setPadding(padding * (1 + item.mLevel), padding / 2 + 6, padding, padding / 2 + 6);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setText(item.getName());
        boolean isCurrent = current != null && current.getId() == item.getId();
        row.setTextColor(isCurrent ? CURRENT_COLOR : (fontColor == 0 ? Color.DKGRAY : fontColor));
        return row;
    }
}
