package com.torbedor.iReader.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The "more" container has shifted by a row as a channel joined (isChannelToAdd) or left the "my"
 * grid. When the channel's own flight is already over, the grids have their new rows, so the shift
 * is dropped here; otherwise MoveAnimationListener drops it when the data changes.
 */
class FeeChecker extends AnimatorListenerAdapter {
    final ChannelManagerFragment fragment;
    final boolean isChannelToAdd;

    FeeChecker(ChannelManagerFragment fragment, boolean isChannelToAdd) {
        this.fragment = fragment;
        this.isChannelToAdd = isChannelToAdd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!fragment.mAnimating) {
            fragment.mMoreChannelContainer.setTranslationY(0);
        }
    }
}
