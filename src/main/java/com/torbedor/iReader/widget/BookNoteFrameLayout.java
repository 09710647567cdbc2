package com.torbedor.iReader.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A block of a cloud note row: the quoted passage (layout type 2, on a light ground) or the
 * reader's remark (type 3). An empty block is not shown; whether it is spread out in full is kept
 * for the row that shows it again.
 */
public class BookNoteFrameLayout extends FrameLayout {
    public static final int TYPE_ORIGIN = 2;
    public static final int TYPE_REMARK = 3;
    private boolean spread;
    private int layoutType = TYPE_REMARK;

    public BookNoteFrameLayout(Context context) {
        super(context);
    }

    public BookNoteFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpread(boolean spread) {
        this.spread = spread;
    }

    public boolean isSpread() {
        return spread;
    }

    public void setLayoutType(int type) {
        layoutType = type;
        setBackgroundColor(type == TYPE_ORIGIN ? Color.argb(0x14, 0, 0, 0) : Color.TRANSPARENT);
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setEmpty(boolean empty) {
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
