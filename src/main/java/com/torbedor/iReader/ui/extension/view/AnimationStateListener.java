package com.torbedor.iReader.ui.extension.view;

import android.view.animation.Animation;

/**
 * The magazine panel's slide has ended: one that sprang back (DIRECTION_BACK) takes touches again;
 * one that slid out tells the drag listener, whose owner closes the panel.
 */
class AnimationStateListener implements Animation.AnimationListener {
    final MagazineView.MagazineAnimation animation;

    AnimationStateListener(MagazineView.MagazineAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
        MagazineView view = animation.view;
        if (view.direction == MagazineView.DIRECTION_BACK) {
            view.state = MagazineView.STATE_ENTERED;
        } else if (view.touchCallBackListener != null) {
            view.touchCallBackListener.OnTouchCallBack();
        }
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }
}
