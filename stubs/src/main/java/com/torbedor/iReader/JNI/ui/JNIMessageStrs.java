/*
 * Stand-in for the native layout core's two-text message (the renderer is a native library that
 * is not rebuilt here), e.g. a footnote's title and text or a link's target.
 */
package com.torbedor.iReader.JNI.ui;

public class JNIMessageStrs {

    public String str1;
    public String str2;
}
