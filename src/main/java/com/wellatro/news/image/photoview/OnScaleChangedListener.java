/*
 * Callback that receives a scale factor and the focus point of a scale change.
 */
package com.wellatro.news.image.photoview;

public interface OnScaleChangedListener
{
	public void onScaleChange(float scaleFactor, float focusX, float focusY);
}
