/*
 * Stand-in for the native layout core's drawing hook (the renderer is a native library that is not
 * rebuilt here): around each page it draws, the core lets the reader record marks into a picture.
 */
package com.torbedor.iReader.JNI.highlight;

import android.graphics.Picture;

public interface ICoreDrawCallback {

    Picture getPicture();

    void drawPageBegin();

    void drawPageEnd();

    void setDrawVisibility(boolean visibility);
}
