package com.wellatro.customwidgets.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.wellatro.nightmode.widget.YdTextView;

/**
 * One line of text that scrolls sideways without end when it is too long, focused or not.
 */
public class MarqueeTextView extends YdTextView {

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /** A marquee only runs on a focused view, so this one always reports focus. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
