/*
 * Draws a 6dp horizontal band below each comic album info row in the comment RecyclerView,
 * choosing the day or night drawable from the current night-mode setting. getItemOffsets reserves
 * the 6dp under matching rows, and onDrawOver paints the drawable into that space across the list
 * width, inside its padding. Both callbacks store the RecyclerView in vParent; needWideDivider
 * needs it, and the night-mode callback uses it to force a redraw. The decoration registers with
 * the night-mode observable in its constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.ui.ComicDetailAlbumInfoViewHolder;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.nightmodereceiver.INightModeObserver;
import com.wellatro.news.util.nightmodereceiver.NightModeObservable;
import com.wellatro.nightmode.preference.NightModeConfig;

public class ComicCommentItemDecoration extends RecyclerView.ItemDecoration implements INightModeObserver {

    /**
     * Used in day mode, while wideDividerNight is used in night mode. Each drawable is shared by
     * all rows, so its bounds are set again before every draw.
     */
    private final Drawable wideDivider;
    private final Drawable wideDividerNight;
    /**
     * Null until RecyclerView first calls getItemOffsets or onDrawOver. needWideDivider uses it
     * without a null check, so it must only run from those callbacks.
     */
    private RecyclerView vParent;

    public ComicCommentItemDecoration(Drawable wideDivider, Drawable wideDividerNight) {
        this.wideDivider = wideDivider;
        this.wideDividerNight = wideDividerNight;
        // Registration happens once, here; nothing in this class unregisters.
        NightModeObservable.getInstance().registerAsWeakReference(this);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        vParent = parent;
        if (needWideDivider(view)) {
            // Only the bottom inset is set. Other rows keep the offsets that RecyclerView passed
            // in.
            outRect.set(0, 0, 0, DensityUtil.dp2px(6));
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        vParent = parent;
        if (parent.getItemAnimator() != null && parent.getItemAnimator().isRunning()) {
            // Skip drawing dividers while item animations run
            return;
        }
        // save and restore bracket the loop, so the canvas state returns unchanged to later
        // drawing.
        canvas.save();
        int wideDividerLeft = parent.getPaddingLeft();
        int wideDividerRight = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (needWideDivider(child)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: if dp2px(6) returns 18, a child with bottom 500 and bottomMargin 0 gets
                // a band from 482 to 500, the space reserved in getItemOffsets.
                int dividerBottom = child.getBottom() - params.bottomMargin;
                int dividerTop = dividerBottom - DensityUtil.dp2px(6);
                // Read for each row at draw time, so after a mode switch,
                // invalidateItemDecorations makes the next draw use the other drawable.
                boolean night = NightModeConfig.getInstance().getNightMode();
                if (night) {
                    this.wideDividerNight.setBounds(wideDividerLeft, dividerTop, wideDividerRight, dividerBottom);
                    this.wideDividerNight.draw(canvas);
                } else {
                    this.wideDivider.setBounds(wideDividerLeft, dividerTop, wideDividerRight, dividerBottom);
                    this.wideDivider.draw(canvas);
                }
            }
        }
        canvas.restore();
    }

    private boolean needWideDivider(View child) {
        RecyclerView.ViewHolder viewHolder = vParent.getChildViewHolder(child);
        // Rows are matched by view holder type, not by adapter position.
        if (viewHolder instanceof ComicDetailAlbumInfoViewHolder) {
            return true;
        }
        return false;
    }

    @Override
    public void onNightModeChange(boolean isNightMode) {
        // Skips the redraw if the mode changes before the list has ever called this decoration.
        if (vParent != null) {
            vParent.invalidateItemDecorations();
        }
    }
}
