package com.wellatro.customwidgets.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows at most COLLAPSED_LINES lines with a button to expand it, and to collapse it
 * again, when it is longer.
 */
public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 5;
    private static final String EXPAND = "\u5c55\u5f00\u5168\u6587";
    private static final String COLLAPSE = "\u6536\u8d77";

    private final TextView content;
    private final TextView toggle;
    private boolean collapsed = true;
    private OnExpandTextViewClickListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        if (a.hasValue(0)) {
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
        }
        if (a.hasValue(1)) {
            content.setTextColor(a.getColorStateList(1));
        }
        a.recycle();
        toggle = new TextView(context);
        toggle.setTextColor(0xFF3B7ED8);
        toggle.setVisibility(GONE);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || !listener.contentClick()) {
                    performClick();
                }
            }
        });
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told which way the click goes; returning true keeps the state.
                if (listener != null && listener.collapseButtonClick(!collapsed)) {
                    return;
                }
                collapsed = !collapsed;
                update();
            }
        });
    }

    public void setText(CharSequence text) {
        setText(text, true);
    }

    /** Sets the text, collapsed or expanded. */
    public void setText(CharSequence text, boolean collapsed) {
        this.collapsed = collapsed;
        content.setText(text);
        update();
    }

    public CharSequence getText() {
        return content.getText();
    }

    public float getTextSize() {
        return content.getTextSize();
    }

    public void setTextSize(int unit, float size) {
        content.setTextSize(unit, size);
        toggle.setTextSize(unit, size);
        update();
    }

    public void setTextColor(int color) {
        content.setTextColor(color);
    }

    public void setOnTextContentClickListener(OnExpandTextViewClickListener listener) {
        this.listener = listener;
    }

    private void update() {
        content.setMaxLines(Integer.MAX_VALUE);
        content.post(new Runnable() {
            @Override
            public void run() {
                boolean longText = content.getLineCount() > COLLAPSED_LINES;
                toggle.setVisibility(longText ? VISIBLE : GONE);
                toggle.setText(collapsed ? EXPAND : COLLAPSE);
                content.setMaxLines(longText && collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
            }
        });
    }

    public interface OnExpandTextViewClickListener {
        /** Returns true when the click is handled. */
        boolean contentClick();

        /** isCollapse: the click collapses the text. Returns true to keep the current state. */
        boolean collapseButtonClick(boolean isCollapse);
    }
}
