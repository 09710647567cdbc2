package com.torbedor.iReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;

/** The bottom bar of the cloud shelf while books are chosen: the count, download and delete. */
public class BottomNavigationLayout extends LinearLayout {

    private final TextView countView;
    private final Button downloadButton;
    private final Button deleteButton;

    public BottomNavigationLayout(Context context) {
        this(context, null);
    }

    public BottomNavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        countView = new TextView(context);
        countView.setGravity(Gravity.CENTER);
        addView(countView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        downloadButton = new Button(context);
        downloadButton.setText(R.string.download_manager);
        addView(downloadButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        deleteButton = new Button(context);
        deleteButton.setText(R.string.cloud_book_delete);
        addView(deleteButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public void setCountText(String text) {
        countView.setText(text);
    }

    public Button getDownloadButton() {
        return downloadButton;
    }

    public Button getDeleteButton() {
        return deleteButton;
    }
}
