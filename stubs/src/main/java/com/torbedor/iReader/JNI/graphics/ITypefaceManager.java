/*
 * Stand-in for the native layout core's font lookup hook (the renderer is a native library that
 * is not rebuilt here): the core asks the reader which fonts it has and for their typefaces.
 */
package com.torbedor.iReader.JNI.graphics;

import android.graphics.Typeface;

public interface ITypefaceManager {

    boolean isHyFontSupport(String fontname);

    boolean isSystemFontSupport(String fontname);

    String getHyFontPath(String fontname);

    Typeface getTypeFace(String fontname, int type);
}
