/*
 * Stand-in for the native layout core's view hook (the renderer is a native library that is not
 * rebuilt here): the areas of the page the core asks the view to keep or drop.
 */
package com.torbedor.iReader.JNI.ui;

import android.graphics.RectF;

public interface JNIGLRender {

    void addRectF(RectF rectf);

    void delRectF(RectF rectf);

    void clrShap();
}
