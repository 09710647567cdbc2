/*
 * A two-column grid RecyclerView for the category page, built on the shared refresh list. The
 * constructors chain down to the three-argument form, which sets a GridLayoutManager with two
 * spans and adds a spacing decoration. Dagger uses the Context constructor and then calls
 * setRefreshAdapter, so the adapter is attached only after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class XimaCategoryAllRefreshListView extends RefreshRecyclerView implements IRefreshList {

    @Inject
    public XimaCategoryAllRefreshListView(Context context) {
        this(context, null);
    }

    public XimaCategoryAllRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XimaCategoryAllRefreshListView(Context context, @Nullable AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
        // The column math in the decoration below depends on this span count of 2 and on each item
        // taking one span.
        setLayoutManager(new GridLayoutManager(getContext(), 2));

        // The arguments are left 9dp, top 0, right 9dp and bottom 0dp, in pixels after conversion.
        addItemDecoration(new AllCategoryItemDecoration(DensityUtil.dp2px(9), 0, DensityUtil.dp2px(9), DensityUtil.dp2px(0)));
    }

    @Inject
    public void setRefreshAdapter(XimaCategoryAllAdapter adapter) {
        setAdapter(adapter);
    }

    private static class AllCategoryItemDecoration extends RecyclerView.ItemDecoration {
        private int leftSpace;
        private int topSpace;
        private int rightSpace;
        private int bottomSpace;

        public AllCategoryItemDecoration(int leftSpace, int topSpace, int rightSpace, int bottomSpace) {
            this.leftSpace = leftSpace;
            this.topSpace = topSpace;
            this.rightSpace = rightSpace;
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int top = 0;
            // Only the first row of the two-column grid gets the top space
            if (parent.getChildAdapterPosition(view) <= 1){
                top = topSpace;
            }
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.set(leftSpace, top, 0, bottomSpace);
            } else {
                outRect.set(0, top, rightSpace, bottomSpace);
            }
        }
    }

}
