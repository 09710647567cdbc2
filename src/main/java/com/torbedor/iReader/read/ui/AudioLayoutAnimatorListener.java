package com.torbedor.iReader.read.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** The audio book bar's fade-in: a finished fade leaves it fully shown, a cancelled one hidden. */
class AudioLayoutAnimatorListener extends AnimatorListenerAdapter {

    final BookBrowserFragment fragment;

    private boolean mCanceled;

    AudioLayoutAnimatorListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!mCanceled && fragment.mAudioLayout != null && fragment.mAudioLayout.getVisibility() == View.VISIBLE) {
            fragment.mAudioLayout.setAlpha(1.0f);
        }
        mCanceled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        mCanceled = true;
        if (fragment.mAudioLayout != null) {
            fragment.mAudioLayout.setAlpha(0f);
        }
    }
}
