package com.wellatro.news.ui.widgets.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A text that shows its first lines only, ending in "…", until it is tapped; a tap opens it to its
 * full length and the next one closes it again. Taps still reach the click listener.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 2;

    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        super(context);
        applyState();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyState();
    }

    /**
     * Shows the text closed.
     */
    public void setContent(CharSequence content) {
        mExpanded = false;
        setText(content);
        applyState();
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public boolean performClick() {
        mExpanded = !mExpanded;
        applyState();
        return super.performClick();
    }

    private void applyState() {
        setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        setEllipsize(mExpanded ? null : TextUtils.TruncateAt.END);
    }
}
