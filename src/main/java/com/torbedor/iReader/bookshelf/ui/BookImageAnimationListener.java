/*
 * Relays the lifecycle of a folder-spread animation to the callback on that animation's
 * BookImageView: the start reports state 1, the end reports state 2, and repeats are ignored. The
 * listener holds the animation object and reads the callback again on each event.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

class BookImageAnimationListener implements Animation.AnimationListener {
    final BookImageView.FolderSpreadAnimation folderSpreadAnimation;

    BookImageAnimationListener(BookImageView.FolderSpreadAnimation folderSpreadAnimation) {
        this.folderSpreadAnimation = folderSpreadAnimation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null animCallback turns both notifications into no-ops, so the animation can run with
        // no observer.
        if (folderSpreadAnimation.bookImageView.animCallback != null)
            folderSpreadAnimation.bookImageView.animCallback.onStateChanged(2);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (folderSpreadAnimation.bookImageView.animCallback != null)
            folderSpreadAnimation.bookImageView.animCallback.onStateChanged(1);
    }

}
