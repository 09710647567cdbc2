/*
 * Draws thin or wide separators between news cards and reserves room for them. getItemOffsets adds
 * space below each card according to what the next card needs. onDrawOver paints the matching
 * drawable in that gap above each visible card, choosing day or night drawables from
 * NightModeConfig. The decoration registers itself with NightModeObservable and, on a mode change,
 * invalidates the decorations of the last RecyclerView it drew over.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.nightmodereceiver.INightModeObserver;
import com.wellatro.news.util.nightmodereceiver.NightModeObservable;
import com.wellatro.nightmode.preference.NightModeConfig;

public class CardDividerItemDecoration extends RecyclerView.ItemDecoration implements INightModeObserver {
    private final Drawable narrowDivider;
    private final Drawable narrowDividerNight;
    private final Drawable wideDivider;
    private final Drawable wideDividerNight;

    /**
     * Set on each draw pass and null until the first one, so a mode change before any drawing does
     * nothing.
     */
    private RecyclerView vParent;

    public CardDividerItemDecoration(Drawable narrowDivider, Drawable wideDivider,
                                     Drawable narrowDividerNight, Drawable wideDividerNight) {
        super();
        this.narrowDivider = narrowDivider;
        this.wideDivider = wideDivider;
        this.narrowDividerNight = narrowDividerNight;
        this.wideDividerNight = wideDividerNight;

        NightModeObservable.getInstance().registerAsWeakReference(this);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        vParent = parent;
        // skip drawing while item animations are running
        if (parent.getItemAnimator() != null && parent.getItemAnimator().isRunning()) {
            return;
        }

        c.save();
        boolean showNightTheme = NightModeConfig.getInstance().getNightMode();
        final int childCount = parent.getChildCount();
        // Narrow dividers are inset 15 dp from each padded edge, while wide ones span the padded
        // width; with a 1080 px list, no padding and 15 dp as 45 px, narrow runs from 45 to 1035
        // and wide from 0 to 1080.
        final int narrowDividerLeft = parent.getPaddingLeft() + DensityUtil.dp2px(15);
        final int narrowDividerRight = parent.getWidth() - parent.getPaddingRight() - DensityUtil.dp2px(15);
        final int wideDividerLeft = parent.getPaddingLeft();
        final int wideDividerRight = parent.getWidth() - parent.getPaddingRight();
        Card item = null;
        Card prevItem = null;

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter instanceof INewsAdapter) {
                int position = parent.getChildAdapterPosition(child);
                INewsAdapter dataSource = (INewsAdapter) adapter;
                // Children with no valid adapter position, or one past the data, get no divider.
                if (position < 0 || position >= dataSource.getNewsCount()) {
                    continue;
                }

                item = (Card) dataSource.getNewsItem(position);
                // The first card has no previous card, so the divider checks receive null for it.
                prevItem = (position == 0) ? null : (Card) dataSource.getNewsItem(position - 1);
            }

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (item != null && item.needWideDividerBetweenPreviousCard(prevItem)) {//分界区域的灰色分界线
                // The divider sits directly above the card's top margin and follows its
                // translation; despite the name, bottom is the upper edge, 6 dp above top.
                final int top = child.getTop() - params.topMargin - Math.round(child.getTranslationY());
                final int bottom = top - DensityUtil.dp2px(6);
                if (showNightTheme) {
                    wideDividerNight.setBounds(wideDividerLeft, bottom, wideDividerRight, top);
                    wideDividerNight.draw(c);
                } else {
                    wideDivider.setBounds(wideDividerLeft, bottom, wideDividerRight, top);
                    wideDivider.draw(c);
                }
            } else if (item != null && i != 0 && item.needNarrowDivider(prevItem)) {//每一个list页面，每个item上面的淡划线
                final int top = child.getTop() - params.topMargin - Math.round(child.getTranslationY());
                final int bottom = top - 1;
                if (showNightTheme) {
                    narrowDividerNight.setBounds(narrowDividerLeft, bottom, narrowDividerRight, top);
                    narrowDividerNight.draw(c);
                } else {
                    narrowDivider.setBounds(narrowDividerLeft, bottom, narrowDividerRight, top);
                    narrowDivider.draw(c);
                }
            }
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        Card item = null;
        Card prevItem = null;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter instanceof INewsAdapter) {
            int position = parent.getChildAdapterPosition(view);
            INewsAdapter dataSource = (INewsAdapter) adapter;
            if (position < 0 || position >= dataSource.getNewsCount()) {
                return;
            }

            // Here prevItem is the card itself and item is the next card, so space goes below this
            // card for the divider drawn above the next one; in a list of 5, position 4 has no
            // next card and gets no space.
            prevItem = (Card) dataSource.getNewsItem(position);
            item = (position > dataSource.getNewsCount() - 2) ? null : (Card) dataSource.getNewsItem(position + 1);
        }
        int space = 0;
        if (item != null && item.needWideDividerBetweenPreviousCard(prevItem)) {//分界区域的灰色分界线
            space = DensityUtil.dp2px(6);
        } else if (item != null && item.needNarrowDivider(prevItem)) {//每一个list页面，每个item上面的淡划线
            space = DensityUtil.dp2px(1);
        }
        outRect.set(0, 0, 0, space);
    }

    @Override
    public void onNightModeChange(boolean nightMode) {
        if (vParent != null) {
            vParent.invalidateItemDecorations();
        }
    }
}
