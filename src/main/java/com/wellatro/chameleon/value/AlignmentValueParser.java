/*
 * Turns a text alignment word into an Android Gravity value and accepts any string.
 */
package com.wellatro.chameleon.value;

import android.view.Gravity;

import com.wellatro.chameleon.IValueParser;

public final class AlignmentValueParser implements IValueParser<Integer> {
    @Override
    public final boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public final Integer apply(String valueStr) {
        // Matching ignores case, and right and left also center vertically, e.g. right gives
        // Gravity.RIGHT | Gravity.CENTER_VERTICAL.
        if ("center".equalsIgnoreCase(valueStr)) {
            return Gravity.CENTER;
        } else if ("right".equalsIgnoreCase(valueStr)) {
            return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else if ("left".equalsIgnoreCase(valueStr)) {
            return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else {
            return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
    }
}
