/*
 * RecyclerView decoration for CityAdapter lists that reserves 1 dp below each non-tag city and
 * draws a one-pixel divider between two consecutive non-tag cities, inset 15 dp from each side.
 * The day or night drawable is chosen from NightModeConfig at every draw. A night-mode change,
 * observed through NightModeObservable, asks the last drawn RecyclerView to redo its decorations.
 * Both divider drawables are loaded once, from ContextUtil's context, when the decoration is
 * created.
 */
package com.wellatro.news.ui.settings.city.presentation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.City;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.nightmodereceiver.INightModeObserver;
import com.wellatro.news.util.nightmodereceiver.NightModeObservable;
import com.wellatro.nightmode.preference.NightModeConfig;

public class CityAdapterItemDecoration extends RecyclerView.ItemDecoration implements INightModeObserver {

    private Drawable narrowDividerNight;
    private Drawable narrowDivider;
    /**
     * Stored on each onDrawOver so onNightModeChange has a view to invalidate; before the first
     * draw it is null and a mode change does nothing.
     */
    private RecyclerView vParent;

    public CityAdapterItemDecoration() {
        narrowDividerNight = getDrawable(ContextUtil.getContext(), R.color.divider_dark_bg_nt);
        narrowDivider = getDrawable(ContextUtil.getContext(), R.color.divider_dark_bg);
        // The registration is a weak reference, so the observable does not keep this decoration
        // alive.
        NightModeObservable.getInstance().registerAsWeakReference(this);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        vParent = parent;
        // No dividers are drawn while item animations are running
        if (parent.getItemAnimator() != null && parent.getItemAnimator().isRunning()) {
            return;
        }

        c.save();
        // Read on every draw rather than cached, so the redraw after a mode change picks the
        // matching drawable.
        boolean isNightTheme = NightModeConfig.getInstance().getNightMode();
        int childCount = parent.getChildCount();

        int left = DensityUtil.dp2px(15);
        int right = parent.getWidth() - DensityUtil.dp2px(15);
        City curWeMediaItem = null;
        City nextWeMediaItem = null;
        // The two items are declared outside the loop; if the adapter is not a CityAdapter they
        // stay null and no divider is drawn.
        for (int index = 0; index < childCount; index++) {
            final View child = parent.getChildAt(index);
            final RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter instanceof CityAdapter) {
                int position = parent.getChildAdapterPosition(child);

                CityAdapter cityAdapter = (CityAdapter) adapter;
                // A child with no valid adapter position, such as one being removed, is skipped.
                if (position < 0 || position >= cityAdapter.getItemCount()) {
                    continue;
                }
                curWeMediaItem = cityAdapter.getItem(position);
                nextWeMediaItem = null;
                // Only items before the last have a successor: with 10 items, positions 0 to 8 get
                // one and position 9 keeps null, so no divider follows the last item.
                if (position <= cityAdapter.getItemCount() - 2) {
                    nextWeMediaItem = cityAdapter.getItem(position + 1);
                }
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();


            // A divider appears only between two cities; any edge that touches a tag header gets
            // none.
            if (nextWeMediaItem != null && !nextWeMediaItem.isTag() && !curWeMediaItem.isTag()) {
                // The bottom includes the child's translationY, so the line follows a shifted view
                // instead of its laid-out position.
                final int bottom = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // Subtracting 1 makes the divider one pixel tall, drawn inside the 1 dp gap that
                // getItemOffsets reserves.
                int top = bottom - 1;
                if (isNightTheme) {
                    narrowDividerNight.setBounds(left, top, right, bottom);
                    narrowDividerNight.draw(c);
                } else {
                    narrowDivider.setBounds(left, top, right, bottom);
                    narrowDivider.draw(c);
                }
            }

        }
        c.restore();
    }

    private Drawable getDrawable(final Context context, int id) {
        return context.getResources().getDrawable(id);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        City curWeMediaItem = null;
        City nextWeMediaItem = null;
        final RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter instanceof CityAdapter) {
            int position = parent.getChildAdapterPosition(view);
            CityAdapter cityAdapter = (CityAdapter) adapter;
            if (position < 0 || position >= cityAdapter.getItemCount()) {
                return;
            }
            curWeMediaItem = cityAdapter.getItem(position);
            if (position <= cityAdapter.getItemCount() - 2) {
                nextWeMediaItem = cityAdapter.getItem(position + 1);
            }
        }
        int largePadding;
        // Both branches give the same 1 dp, so in effect every non-tag city gets the gap, while
        // tag headers and items from other adapters get no extra space.
        if (nextWeMediaItem != null && !nextWeMediaItem.isTag() && !curWeMediaItem.isTag()) {
            largePadding = DensityUtil.dp2px(1);
        } else {
            if (curWeMediaItem != null && !curWeMediaItem.isTag()) {
                largePadding = DensityUtil.dp2px(1);
            } else {
                return;
            }
        }
        outRect.set(0, 0, 0, largePadding);
    }


    @Override
    public void onNightModeChange(boolean isNightMode) {
        // Invalidating the decorations forces new offset and draw passes, which read the new night
        // mode.
        if (vParent != null) {
            vParent.invalidateItemDecorations();
        }
    }
}
