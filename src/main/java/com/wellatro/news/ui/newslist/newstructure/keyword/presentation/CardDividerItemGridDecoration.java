/*
 * Grid version of the card divider decoration. After the parent sets the offsets, each single-span
 * item of an IMixFeedIndex adapter gets half the gutter on one side and zero on the other. Items
 * in span 0 get it on the right and items in any other span on the left, and in both cases the
 * bottom offset from the parent is cleared.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.CardDividerItemDecoration;

public class CardDividerItemGridDecoration extends CardDividerItemDecoration {

    private final int mSpace;

    public CardDividerItemGridDecoration(int space, Drawable narrowDividerDrawable, Drawable wideDividerDrawable,
                                  Drawable narrowDividerDrawableNight, Drawable wideDividerDrawableNight) {
        super(narrowDividerDrawable, wideDividerDrawable, narrowDividerDrawableNight, wideDividerDrawableNight);
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect,  view,  parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        int pos = parent.getChildAdapterPosition(view);

        // Only adapters that implement IMixFeedIndex, with grid layout params, are adjusted; every
        // other item keeps the offsets set by super.
        if (adapter instanceof IMixFeedIndex
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            int position = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            if (((IMixFeedIndex) adapter).getSpanSize(pos) == 1) {
                if (position == 0) {
                    // 左列间隔
                    outRect.left = 0;
                    // The two halves share the gutter between neighbours: a space of 20 gives 10
                    // per side, a gap of 20, while a space of 15 gives 7 per side and a gap of 14
                    // because of integer division.
                    outRect.right = mSpace / 2;
                    outRect.bottom = 0;
                } else {
                    outRect.left = mSpace / 2;
                    outRect.right = 0;
                    outRect.bottom = 0;
                }
            }
        }

    }
}
