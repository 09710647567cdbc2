package com.torbedor.aac.player;

import android.media.AudioFormat;
import android.os.Build;

/**
 * Constants of the audio output.
 */
final class C {

    /** 7.1 output: the platform's surround mask from Android M on, the older 7.1 mask before it. */
    @SuppressWarnings("deprecation")
    static final int CHANNEL_OUT_7POINT1_SURROUND = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ? AudioFormat.CHANNEL_OUT_7POINT1_SURROUND : AudioFormat.CHANNEL_OUT_7POINT1;

    private C() {
    }
}
