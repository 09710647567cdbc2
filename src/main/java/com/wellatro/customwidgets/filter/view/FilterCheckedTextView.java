package com.wellatro.customwidgets.filter.view;

import android.content.Context;
import android.util.AttributeSet;

import com.wellatro.customwidgets.textview.CenterIconTextView;

/**
 * A filter tab: its text and arrow are centred together, and being selected (the menu open) is
 * its checked look, drawn through the state of its colour and drawable lists.
 */
public class FilterCheckedTextView extends CenterIconTextView {

    public FilterCheckedTextView(Context context) {
        super(context);
    }

    public FilterCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
