/*
 * Package-private callbacks for drag deltas, fling start point and velocity, and scale factor with
 * focus point.
 */
package com.wellatro.news.image.photoview;

interface OnGestureListener
{
	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX,
                        float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);
}
