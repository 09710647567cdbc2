package com.torbedor.iReader.ui.fragment;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Keeps a flying channel cell in sight: on the first frame its grid and the grid's container stop
 * clipping their children (the cell leaves them for the other grid), and every frame redraws them.
 */
class IdeaOperations implements ValueAnimator.AnimatorUpdateListener {
    final ChannelManagerFragment fragment;
    final View view;
    final GridView grid;
    final boolean toMore;
    private boolean unclipped;

    IdeaOperations(ChannelManagerFragment fragment, View view, GridView grid, boolean toMore) {
        this.fragment = fragment;
        this.view = view;
        this.grid = grid;
        this.toMore = toMore;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!unclipped) {
            unclipped = true;
            grid.setClipChildren(false);
            if (grid.getParent() instanceof ViewGroup) {
                ((ViewGroup) grid.getParent()).setClipChildren(false);
            }
            // The cell bound for "more" passes over the "my" container, and the other way round.
            (toMore ? fragment.mUserChannelContainer : fragment.mMoreChannelContainer).setClipChildren(false);
            view.bringToFront();
        }
        grid.invalidate();
        if (grid.getParent() instanceof View) {
            ((View) grid.getParent()).invalidate();
        }
    }
}
