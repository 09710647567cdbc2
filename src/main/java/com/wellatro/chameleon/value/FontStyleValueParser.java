/*
 * Maps a font style word to a Typeface style constant and accepts any string.
 */
package com.wellatro.chameleon.value;

import android.graphics.Typeface;

import com.wellatro.chameleon.IValueParser;

public class FontStyleValueParser implements IValueParser<Integer> {

    @Override
    public boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public Integer apply(String valueStr) {
        // Matching ignores case; only bold, italic and normal are recognized, with no combined
        // bold-italic.
        if ("bold".equalsIgnoreCase(valueStr)) {

            return Typeface.BOLD;
        } else if ("italic".equalsIgnoreCase(valueStr)) {

            return Typeface.ITALIC;
        } else if ("normal".equalsIgnoreCase(valueStr)) {

            return Typeface.NORMAL;
        } else {

            return Typeface.NORMAL;
        }
    }
}
