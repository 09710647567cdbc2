package com.torbedor.iReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The top bar of the cloud shelf while books are being chosen: its select-all button. */
public class CloudTopEditLayout extends LinearLayout {

    private final TextView selectAllView;

    public CloudTopEditLayout(Context context) {
        this(context, null);
    }

    public CloudTopEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        selectAllView = new TextView(context);
        int pad = (int) (getResources().getDisplayMetrics().density * 16);
        selectAllView.setPadding(pad, 0, pad, 0);
        addView(selectAllView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setSelectAllText(String text) {
        selectAllView.setText(text);
    }
}
