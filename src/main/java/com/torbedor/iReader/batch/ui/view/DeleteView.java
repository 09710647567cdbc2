package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;

/** The delete bar at the bottom of a download list while items are being managed. */
public class DeleteView extends TextView {

    public DeleteView(Context context) {
        this(context, null);
    }

    public DeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.delete_hint);
        setBackgroundColor(0xfff8f8f8);
        setTextColor(getResources().getColor(R.color.theme_red_font_color));
    }
}
