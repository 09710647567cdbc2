package com.wellatro.news.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.wellatro.nightmode.widget.YdTextView;

/**
 * The base text view of the news cards: a night-mode aware YdTextView that card views extend.
 */
public class YdBaseTextView extends YdTextView {

    public YdBaseTextView(Context context) {
        super(context);
    }

    public YdBaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdBaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
