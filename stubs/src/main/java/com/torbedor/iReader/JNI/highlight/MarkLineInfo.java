/*
 * Stand-in for the native layout core's selection lines (the renderer is a native library that is
 * not rebuilt here): the marked part and the whole of the selection's first and last line.
 */
package com.torbedor.iReader.JNI.highlight;

import android.graphics.RectF;

public class MarkLineInfo {

    public boolean isVerticalLayout;
    public RectF topMarkRect = new RectF();
    public RectF topLineRect = new RectF();
    public RectF bottomMarkRect = new RectF();
    public RectF bottomLineRect = new RectF();
}
