/*
 * Runs when the book-opening animation of an OpenBookView should end. It finishes the animation,
 * then jumps to the end state when animations are disabled in the general config, or otherwise
 * reports the end to the listener. Finally it clears the view's pendingTask.
 */
package com.torbedor.iReader.ui.extension.view;

import android.animation.Animator;

import com.torbedor.iReader.read.Config.ConfigMgr;

class OpenBookAnimationEndClearAltTask implements Runnable{
    final OpenBookView openBookView;
    final Animator.AnimatorListener listener;

    OpenBookAnimationEndClearAltTask(OpenBookView openBookView, Animator.AnimatorListener listener) {
        this.openBookView = openBookView;
        this.listener = listener;
    }

    @Override
    public void run() {
        openBookView.finishAnimation();
        if (ConfigMgr.getInstance().getGeneralConfig().mDisableAnimation) {
            openBookView.skipAnimation(listener);
        } else {
            listener.onAnimationEnd(null);
        }
        // Clearing pendingTask marks that no end task is queued on the view any longer.
        openBookView.pendingTask = null;
    }
}
