/*
 * Callback that receives the horizontal and vertical distance of a view drag.
 */
package com.wellatro.news.image.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
