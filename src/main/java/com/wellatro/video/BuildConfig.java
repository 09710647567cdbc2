package com.wellatro.video;

/**
 * Build constants of the video module, as the Android build would generate them for this package.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.wellatro.video";
}
