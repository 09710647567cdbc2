/*
 * Draws 4dp dividers under the profile list rows and a 1px line above the history row, using a day
 * or night drawable chosen when each frame is drawn. getItemOffsets reserves exactly the space
 * that onDrawOver paints, so the two must skip the same rows: the last item, the header, empty
 * rows, view type 6 and any row that is not visible. The RecyclerView is cached from either
 * callback, because the helper checks and the night-mode callback need it. A night-mode switch
 * only invalidates the decorations, and the next draw picks the other drawable.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.profile.viewholder.EmptyViewHolder;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.NaviProfileChuileiHistoryViewHolder;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.NaviProfileHeaderViewHolder;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.nightmodereceiver.INightModeObserver;
import com.wellatro.news.util.nightmodereceiver.NightModeObservable;
import com.wellatro.nightmode.preference.NightModeConfig;

public class NaviProfileItemDecoration extends RecyclerView.ItemDecoration implements INightModeObserver {
    private final Drawable wideDivider;
    private final Drawable wideDividerNight;
    /**
     * Set by getItemOffsets and onDrawOver before the helpers read it; stays null until the
     * decoration is first used, and onNightModeChange checks for that.
     */
    private RecyclerView vParent;

    public NaviProfileItemDecoration() {
        wideDivider = ResourceUtil.getDrawable(R.color.divider_wide_bg);
        wideDividerNight = ResourceUtil.getDrawable(R.color.divider_wide_bg_nt);
        // Registers itself for night-mode changes so a mode switch can force a redraw of the
        // dividers.
        NightModeObservable.getInstance().registerAsWeakReference(this);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        vParent = parent;
        // Nothing is drawn while item animations run, so dividers do not sit at stale positions
        // while rows move.
        if (parent.getItemAnimator() != null && parent.getItemAnimator().isRunning()) {
            return;
        }
        canvas.save();
        final int wideDividerLeft = parent.getPaddingLeft();
        final int wideDividerRight = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Rows skipped here are the same ones getItemOffsets gives zero offsets, so no divider
            // is painted into space that was never reserved.
            if (noNeedDivider(child) || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int dividerTop = child.getBottom() - params.bottomMargin;
            // The divider starts at the child's bottom minus its bottom margin and is 4dp tall.
            // For example, a bottom of 300px, no margin and a density of 2 give a strip from 300
            // to 308.
            final int dividerBottom = dividerTop + DensityUtil.dp2px(4);
            // The mode is read on every draw, so the right drawable is used even before a
            // night-mode callback arrives.
            boolean night = NightModeConfig.getInstance().getNightMode();
            Drawable wideDividerNight;
            if (night) {
                this.wideDividerNight.setBounds(wideDividerLeft, dividerTop, wideDividerRight, dividerBottom);
                wideDividerNight = this.wideDividerNight;
            } else {
                wideDivider.setBounds(wideDividerLeft, dividerTop, wideDividerRight, dividerBottom);
                wideDividerNight = this.wideDivider;
            }
            wideDividerNight.draw(canvas);
            if (needTopDivider(child)) {
                // The 1px line sits just above the child, inside the 1px top offset set in
                // getItemOffsets; a top of 120 gives a line from 119 to 120.
                final int topDividerBottom = child.getTop();
                final int topDividerTop = topDividerBottom - 1;
                if (night) {
                    this.wideDividerNight.setBounds(wideDividerLeft, topDividerTop, wideDividerRight, topDividerBottom);
                    this.wideDividerNight.draw(canvas);
                } else {
                    wideDivider.setBounds(wideDividerLeft, topDividerTop, wideDividerRight, topDividerBottom);
                    wideDivider.draw(canvas);
                }
            }
        }
        canvas.restore();
    }

    private boolean noNeedDivider(View child) {
        // Returns true for the last adapter item, the header, empty holders and view type 6 rows.
        final RecyclerView.ViewHolder holder = vParent.getChildViewHolder(child);
        int pos = vParent.getChildAdapterPosition(child);
        int itemCount = vParent.getAdapter().getItemCount();
        if (pos == itemCount - 1 || holder instanceof NaviProfileHeaderViewHolder || holder instanceof EmptyViewHolder) {
            return true;
        } else if (isJiLiGroupView(pos)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean needTopDivider(View child) {
        final RecyclerView.ViewHolder holder = vParent.getChildViewHolder(child);
        // Only the history holder gets the extra line above it, matching the 1px top offset in
        // getItemOffsets.
        if (holder instanceof NaviProfileChuileiHistoryViewHolder) {
            return true;
        }
        return false;
    }

    private boolean isJiLiGroupView(int pos) {
        // getChildAdapterPosition can return -1 for a view being removed, so out-of-range
        // positions count as not of this type instead of being passed to getItemViewType.
        if (pos < 0 || pos > vParent.getAdapter().getItemCount() - 1) {
            return false;
        }
        // 6 is the adapter's view type of the JiLi group
        if (vParent.getAdapter().getItemViewType(pos) == 6) {
            return true;
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        vParent = parent;
        final RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int pos = parent.getChildAdapterPosition(view);
        // Same exclusions as onDrawOver, so these rows get no reserved divider space.
        if (view.getVisibility() != View.VISIBLE ||
                pos == parent.getAdapter().getItemCount() - 1 ||
                holder instanceof NaviProfileHeaderViewHolder ||
                holder instanceof EmptyViewHolder ||
                isJiLiGroupView(pos)
                ) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (holder instanceof NaviProfileChuileiHistoryViewHolder) {
            // 1px on top for the history row's upper line and 4dp below for the divider; every
            // other remaining row reserves only the 4dp below.
            outRect.set(0, 1, 0, DensityUtil.dp2px(4));
        } else {
            outRect.set(0, 0, 0, DensityUtil.dp2px(4));
        }
    }

    @Override
    public void onNightModeChange(boolean isNightMode) {
        // Forces the offsets and drawing to run again so the new mode's drawable is used.
        if (vParent != null) {
            vParent.invalidateItemDecorations();
        }
    }
}
