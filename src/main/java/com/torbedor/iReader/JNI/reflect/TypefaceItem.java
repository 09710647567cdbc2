package com.torbedor.iReader.JNI.reflect;

import android.graphics.Typeface;

import java.io.File;

/**
 * A loaded typeface in TypefaceManager's cache, with the font file it came from.
 */
class TypefaceItem {
    File file;
    Typeface tf;
}
