package com.wellatro.news.ui.settings.clearAccount;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The notice on the clear-account pages: a bold title over the text that says what clearing the
 * account does.
 */
public class ClearAccountContentTip extends LinearLayout {

    private final TextView mTitle;
    private final TextView mContent;

    public ClearAccountContentTip(Context context) {
        this(context, null);
    }

    public ClearAccountContentTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mContent = new TextView(context);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContent.setLineSpacing(0, 1.3f);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        addView(mContent, lp);
    }

    public void setData(String title, String content) {
        mTitle.setText(title);
        mContent.setText(content);
    }
}
