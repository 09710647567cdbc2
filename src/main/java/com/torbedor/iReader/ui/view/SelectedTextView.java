/*
 * TextView that toggles its selected state on every click and then calls any listener supplied by
 * callers. At construction it registers itself as the real click listener, and setOnClickListener
 * is overridden to store the caller's listener instead, so the toggle cannot be replaced.
 */
package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 反选TextView
 */
public class SelectedTextView extends TextView implements View.OnClickListener {
    private View.OnClickListener clickListener;// 外部监听

    public SelectedTextView(Context context) {
        super(context);
        initListener();
    }

    public SelectedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public SelectedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }

    private void initListener() {
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void onClick(View v) {
        // The state is toggled first, so the external listener already sees the new isSelected
        // value.
        setSelected(!isSelected());
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
