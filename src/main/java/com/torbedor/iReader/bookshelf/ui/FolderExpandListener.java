package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

/**
 * Reports the folder expand animation to the book image's animation listener, as the spread
 * animation does (BookImageAnimationListener): 1 on start, 2 on end.
 */
class FolderExpandListener implements Animation.AnimationListener {
    final BookImageView.FolderExpandAnimation animation;

    FolderExpandListener(BookImageView.FolderExpandAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation a) {
        if (animation.bookImageView.animCallback != null) {
            animation.bookImageView.animCallback.onStateChanged(1);
        }
    }

    @Override
    public void onAnimationEnd(Animation a) {
        if (animation.bookImageView.animCallback != null) {
            animation.bookImageView.animCallback.onStateChanged(2);
        }
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }
}
