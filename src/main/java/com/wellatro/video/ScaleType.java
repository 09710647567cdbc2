/*
 * Three view scaling modes, each tied to a fixed integer code.
 */
package com.wellatro.video;

public enum ScaleType {
    FIT_XY(0),
    CENTER_CROP(1),
    FIT_CENTER(2);

    final int nativeInt;

    ScaleType(int ni) {
        nativeInt = ni;
    }
}
