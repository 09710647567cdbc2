package com.wellatro.news.ui.newslist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.customwidgets.filter.view.HorizontalRecyclerView;

/**
 * A horizontal list inside a card of the vertical news list: it keeps horizontal swipes from the
 * list around it (see HorizontalRecyclerView).
 */
public class NestedTouchRecyclerView extends HorizontalRecyclerView {

    public NestedTouchRecyclerView(Context context) {
        super(context);
    }

    public NestedTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
