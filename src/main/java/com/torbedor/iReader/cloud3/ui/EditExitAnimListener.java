package com.torbedor.iReader.cloud3.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The edit bar slid out: the list leaves edit mode, its choices are cleared and the pager swipes
 * again.
 */
class EditExitAnimListener extends AnimatorListenerAdapter {
    private final CloudFragment fragment;
    private final CloudStoreAdapter adapter;

    EditExitAnimListener(CloudFragment fragment, CloudStoreAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        adapter.selectMode = false;
        adapter.notifyDataSetChanged();
        fragment.viewPager.setCanScroll(true);
        adapter.clearSelection();
    }
}
