package com.torbedor.iReader.JNI.engine;

/**
 * Told how the division of the book into pages goes: started, the percentage done, finished. The
 * reading menu's progress bar follows it while the progress is shown by page.
 */
public interface JNIDividePageCallback {
    void onStart();

    void onChange(int percent);

    void onEnd();
}
