package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

/**
 * Ends a scale animation of the download icon or the count badge: the view is drawn once more
 * and the given end action, if any, runs after it.
 */
class ScaleAnimationListener implements Animation.AnimationListener {
    final BookImageView view;
    final Runnable endAction;

    ScaleAnimationListener(BookImageView view, Runnable endAction) {
        this.view = view;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.postAnim();
        if (endAction != null) {
            view.post(endAction);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
