/*
 * A drawable item whose position and alpha evaluate updates for a time.
 */
package com.wellatro.news.ui.superlike.frame;

import android.graphics.Bitmap;

public interface Element {
    float getX();

    float getY();

    int getAlpha();

    Bitmap getBitmap();

    void evaluate(int startX, int startY, double time);
}
