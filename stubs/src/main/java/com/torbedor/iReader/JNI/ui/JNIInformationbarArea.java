/*
 * Stand-in for the native layout core's info bar area (the renderer is a native library that is
 * not rebuilt here): where the top and bottom bars of a page lie.
 */
package com.torbedor.iReader.JNI.ui;

public class JNIInformationbarArea {

    /** Bit 0: the top bar shows, bit 1: the bottom bar shows. */
    public int mShowBarFlag;
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mWidth;
    public int mBarHeightT;
    public int mBarHeightB;
}
