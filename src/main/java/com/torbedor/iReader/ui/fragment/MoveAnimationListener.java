package com.torbedor.iReader.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.GridView;

import com.torbedor.iReader.bookLibrary.model.Channel;

/**
 * A channel has flown to the other grid: it now moves in the data (out of "my" into "more" when
 * toMore, else the other way round), the cells and the "more" container drop the offsets the
 * animation gave them, and the screen takes clicks again.
 */
class MoveAnimationListener extends AnimatorListenerAdapter {
    final ChannelManagerFragment fragment;
    final boolean toMore;
    final int position;
    final Channel model;

    MoveAnimationListener(ChannelManagerFragment fragment, boolean toMore, int position, Channel model) {
        this.fragment = fragment;
        this.toMore = toMore;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (toMore) {
            fragment.mMyChannelAdapter.removeChannel(position);
            fragment.mMoreChannelAdapter.addChannel(model);
        } else {
            fragment.mMoreChannelAdapter.removeChannel(position);
            fragment.mMyChannelAdapter.addChannel(model);
        }
        resetCells(fragment.mMyChannelGrid);
        resetCells(fragment.mMoreChannelGrid);
        fragment.mMyChannelAdapter.notifyDataSetChanged();
        fragment.mMoreChannelAdapter.notifyDataSetChanged();
        fragment.mMoreChannelContainer.setTranslationY(0);
        fragment.mAnimating = false;
    }

    private static void resetCells(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            child.setTranslationX(0);
            child.setTranslationY(0);
        }
        grid.requestLayout();
    }
}
