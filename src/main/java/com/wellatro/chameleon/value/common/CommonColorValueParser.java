/*
 * Reads a color as an Integer by choosing between a color-resource parser and a literal color
 * parser. canAppliedTo picks the delegate and stores it in currentApplyValueParser, and apply then
 * uses that stored choice. For this reason canAppliedTo must run on the same string just before
 * apply.
 */
package com.wellatro.chameleon.value.common;

import android.graphics.Color;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.value.ColorResValueParser;
import com.wellatro.chameleon.value.ColorValueParser;
import com.wellatro.chameleon.xml.Value;

public class CommonColorValueParser implements IValueParser<Integer> {
    ColorValueParser colorValueParser = new ColorValueParser();
    ColorResValueParser colorResValueParser = new ColorResValueParser();
    /**
     * Set again by each canAppliedTo call. It stays null after a rejected value or after the
     * default-value marker.
     */
    private IValueParser<Integer> currentApplyValueParser;

    @Override
    public boolean canAppliedTo(String valueStr) {

        currentApplyValueParser = null;
        // Compared by reference, so only the Value constant object itself takes this path; it
        // leaves no delegate, and apply then returns Color.TRANSPARENT.
        if (valueStr == Value.USE_DEFAULT_VALUE_IF_HAVE) {
            return true;
        }
        // The resource parser is asked first, so a string that both parsers accept is read as a
        // resource.
        if (colorResValueParser.canAppliedTo(valueStr)) {
            currentApplyValueParser = colorResValueParser;
        } else if (colorValueParser.canAppliedTo(valueStr)) {
            currentApplyValueParser = colorValueParser;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public Integer apply(String valueStr) {
        return currentApplyValueParser != null ? currentApplyValueParser.apply(valueStr)
                : Color.TRANSPARENT;
    }

}
