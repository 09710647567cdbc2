/*
 * Stand-in for the native layout core's html page item (the renderer is a native library that is
 * not rebuilt here): a page of html the reader hands the core to lay out.
 */
package com.torbedor.iReader.JNI.ui;

public class JNIHtmlItem {

    public String htmlPath;
    /** The page's html, as utf-8 bytes. */
    public byte[] htmlData;
}
