package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;

import shelfcallback.ShelfToolbarCallback;

/**
 * The shelf's tool bar while editing: delete (1), move to a folder (2), details (3), put on the
 * home screen (11) and sort (12). Each button carries its action as an Integer tag; a tap goes to
 * mItemClickListener.
 */
public class BottomRelativeLayout extends RelativeLayout {

    private static final int[] ACTIONS = {1, 2, 3, 11, 12};
    private static final int[] LABELS = {R.string.shelf_edit_delete, R.string.shelf_edit_move,
            R.string.shelf_edit_details, R.string.shelf_edit_desk, R.string.shelf_edit_sort};

    public ShelfToolbarCallback mItemClickListener;

    public BottomRelativeLayout(Context context) {
        this(context, null);
    }

    public BottomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF5F5F5);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < ACTIONS.length; i++) {
            TextView button = new TextView(context);
            button.setText(LABELS[i]);
            button.setTextColor(0xFF333333);
            button.setPadding(0, 30, 0, 30);
            button.setGravity(android.view.Gravity.CENTER);
            button.setTag(ACTIONS[i]);
            button.setOnClickListener(new BottomLayoutClickListener(this));
            row.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
