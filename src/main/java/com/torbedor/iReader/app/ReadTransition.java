package com.torbedor.iReader.app;

/**
 * How the book screen opens: 0 with the activity transition, 1 with the cover-opening animation
 * of the shelf instead.
 */
public class ReadTransition {

    public static final int TYPE_ACTIVITY = 0;
    public static final int TYPE_COVER = 1;

    public static int getType() {
        return TYPE_ACTIVITY;
    }
}
