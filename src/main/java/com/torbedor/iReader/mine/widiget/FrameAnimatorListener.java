/*
 * Copies each animated value, 0 to 1, into AvatartFrameView.progress and invalidates it so onDraw
 * repaints the crossfade.
 */
package com.torbedor.iReader.mine.widiget;

import android.animation.ValueAnimator;

class FrameAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final AvatartFrameView view;

	FrameAnimatorListener(AvatartFrameView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.progress = (Float) animation.getAnimatedValue();
		view.invalidate();
	}
}
