package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

/** The covers' fade-in has run to its end: every slot is back to not fading (resetOffsets). */
class OffsetAnimationListener implements Animation.AnimationListener {
    final BookImageView.OffsetAnimation animation;

    OffsetAnimationListener(BookImageView.OffsetAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
        animation.bookImageView.resetOffsets();
        animation.bookImageView.postAnim();
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }
}
