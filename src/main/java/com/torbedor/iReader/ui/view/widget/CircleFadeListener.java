/*
 * Keeps the owning drawable's animating flag true only while its cross-fade animator runs, so draw
 * applies fraction-based alpha during the fade and full opacity otherwise.
 */
package com.torbedor.iReader.ui.view.widget;

import android.animation.Animator;

class CircleFadeListener implements Animator.AnimatorListener {

    final CircleCrossFadeDrawable owner;

    CircleFadeListener(CircleCrossFadeDrawable owner) {
        this.owner = owner;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        owner.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancelling clears the flag too, so resetAnimation mid-fade returns drawing to full
        // opacity.
        owner.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
