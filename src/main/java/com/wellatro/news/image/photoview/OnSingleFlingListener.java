/*
 * Callback that receives a fling's two motion events and velocities and returns a boolean result.
 */
package com.wellatro.news.image.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener
{
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
