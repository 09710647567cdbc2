/*
 * Stand-in for the native layout core's two-number message (the renderer is a native library that
 * is not rebuilt here), e.g. a chapter and a page.
 */
package com.torbedor.iReader.JNI.ui;

public class JNIMessageInts {

    public int x;
    public int y;
}
