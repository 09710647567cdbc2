package com.torbedor.iReader.JNI.ui;

/** Told when a jump (to a chapter, a page or a position) has landed and the new page shows. */
public interface JNINavigationCallback {
    void onNavigationSuccess();
}
