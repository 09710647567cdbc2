package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;

/** Shown in place of a download list that has nothing in it. */
public class EmptyView extends TextView {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.download_empty);
        setTextColor(getResources().getColor(R.color.color_common_text_tertiary));
    }
}
