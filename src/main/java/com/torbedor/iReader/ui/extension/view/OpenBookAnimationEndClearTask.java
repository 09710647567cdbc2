/*
 * Ends an OpenBookView's open animation by finishing it and then either skipping to the final
 * state or notifying the listener, as the disable-animation setting decides. Afterwards the view's
 * pendingTask is cleared.
 */
package com.torbedor.iReader.ui.extension.view;

import android.animation.Animator;

import com.torbedor.iReader.read.Config.ConfigMgr;

class OpenBookAnimationEndClearTask implements Runnable{
    final OpenBookView openBookView;
    final Animator.AnimatorListener listener;

    OpenBookAnimationEndClearTask(OpenBookView openBookView, Animator.AnimatorListener listener) {
        this.openBookView = openBookView;
        this.listener = listener;
    }

    @Override
    public void run() {
        openBookView.finishAnimation();
        if (ConfigMgr.getInstance().getGeneralConfig().mDisableAnimation) {
            openBookView.skipAnimation(listener);
        } else {
            // The listener receives a null Animator, so its onAnimationEnd must not rely on that
            // argument.
            listener.onAnimationEnd(null);
        }
        openBookView.pendingTask = null;
    }
}
