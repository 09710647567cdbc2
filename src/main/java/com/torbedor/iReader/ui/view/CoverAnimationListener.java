package com.torbedor.iReader.ui.view;

import android.view.animation.Animation;

/** Ends the cover's fade-in: the cover then draws opaque and the title stays on the placeholder only. */
class CoverAnimationListener implements Animation.AnimationListener {
    final DrawableCover.CoverAnimation animation;

    CoverAnimationListener(DrawableCover.CoverAnimation a) {
        animation = a;
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
        DrawableCover cover = animation.getCover();
        cover.animating = false;
        cover.invalidateSelf();
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }
}
