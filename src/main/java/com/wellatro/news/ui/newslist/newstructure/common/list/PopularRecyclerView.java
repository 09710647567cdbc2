/*
 * A NewsRecyclerViewV2 variant with the same scrolling, visibility queries and listener fan-out,
 * differing only in that a request to return to the top leaves the current scroll position
 * untouched.
 */
package com.wellatro.news.ui.newslist.newstructure.common.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class PopularRecyclerView extends NewsRecyclerViewV2 {

    public PopularRecyclerView(Context context) {
        super(context);
    }

    public PopularRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PopularRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void scrollToTop() {
        //把回顶功能屏蔽掉
    }

}
