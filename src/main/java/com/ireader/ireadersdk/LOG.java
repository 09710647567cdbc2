package com.ireader.ireadersdk;

import android.util.Log;

/**
 * The reader SDK's log, under one tag.
 */
public final class LOG {

    private static final String TAG = "ireadersdk";

    private LOG() {
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
