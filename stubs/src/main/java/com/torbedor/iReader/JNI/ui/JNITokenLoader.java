/*
 * Stand-in for the native layout core's DRM token request (the renderer is a native library that
 * is not rebuilt here).
 */
package com.torbedor.iReader.JNI.ui;

public interface JNITokenLoader {

    byte[] loadToken(int chapterIndex, int privilegeType);
}
