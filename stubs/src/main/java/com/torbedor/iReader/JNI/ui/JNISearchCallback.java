/*
 * Stand-in for the native layout core's search report (the renderer is a native library that is
 * not rebuilt here): start, each hit with its start and end position and text, end.
 */
package com.torbedor.iReader.JNI.ui;

public interface JNISearchCallback {

    void onSearchStart();

    void onFind(String position, String positionE, String content);

    void onSearchEnd(boolean success);
}
