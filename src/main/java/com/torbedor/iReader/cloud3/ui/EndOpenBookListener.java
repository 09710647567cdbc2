package com.torbedor.iReader.cloud3.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The cover closed again after the book: the current tab loads again, to show what reading
 * changed (on the shelf, downloaded).
 */
class EndOpenBookListener extends AnimatorListenerAdapter {
    private final CloudFragment fragment;

    EndOpenBookListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.mPresenter != null && fragment.viewPager != null) {
            fragment.mPresenter.reloadPage(fragment.getCurrentTab(), fragment.getFilterType());
        }
    }
}
