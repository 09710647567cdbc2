package editor.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.editor.bean.BookInsertInfo;

/** A quoted book in an idea: a card with the book's name and author, removable by its close icon. */
public class BookSpan extends RemovableSpan {
    private static final int HEIGHT = Util.dipToPixel2(56);
    public final BookInsertInfo book;

    public BookSpan(BookInsertInfo book) {
        this.book = book;
    }

    @Override
    public void drawContent(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(0xfff5f5f5);
        canvas.drawRect(0, 0, getContentWidth(), getHeight(), paint);
        paint.setColor(Color.DKGRAY);
        String name = book == null || book.bookName == null ? "" : book.bookName;
        canvas.drawText(name, spacing, getHeight() / 2f, paint);
        if (book != null && book.author != null) {
            paint.setColor(Color.GRAY);
            canvas.drawText(book.author, spacing, getHeight() - spacing, paint);
        }
        paint.setColor(color);
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public int getContentWidth() {
        return width;
    }

    @Override
    public int getTopPadding() {
        return iconGap;
    }

    @Override
    public int getRightPadding() {
        return iconGap;
    }
}
