/*
 * Single-tab header that shows only the adapter's first menu title and reports any click on itself
 * as a click on position 0. Every constructor calls init, which inflates the layout into this view
 * and finds the text view that setTitles writes to. The position methods are fixed: the last
 * indicator position is always -1, and resetting does nothing.
 */
package com.wellatro.customwidgets.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.common.R;
import com.wellatro.customwidgets.filter.adapter.IMenuAdapter;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class FixedTabIndicator extends YdFrameLayout {

    private Context context;

    private YdTextView mText;

    /**
     * Null until setOnItemClickListener is called; clicks before then are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public FixedTabIndicator(Context context) {
        this(context, null);
    }

    public FixedTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FixedTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public int getLastIndicatorPosition() {
        return -1;
    }

    public void resetCurrentPos() {
    }

    public void setTitles(IMenuAdapter mMenuAdapter) {
        if (mMenuAdapter != null) {
            // Only title index 0 is read because this indicator has one text view. A null adapter
            // leaves the text unchanged.
            mText.setText(mMenuAdapter.getMenuTitle(0));
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListenner) {
        this.mOnItemClickListener = itemClickListenner;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated views become children of this frame and
        // findViewById below can reach the text view.
        inflater.inflate(R.layout.widget_filter_fixed_tab_indicator, this, true);
        mText = (YdTextView) findViewById(R.id.text_item);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, 0);
                }
            }
        });
    }
}
