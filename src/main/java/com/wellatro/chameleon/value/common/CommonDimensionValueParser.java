/*
 * Reads a dimension as an Integer by choosing between a dimension-resource parser and a
 * plain-number parser. canAppliedTo stores the chosen one in currentApplyValueParser, and apply
 * reads from it, so the two calls must be paired on the same string.
 */
package com.wellatro.chameleon.value.common;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.value.DimensionNumberValueParser;
import com.wellatro.chameleon.value.DimensionResValueParser;
import com.wellatro.chameleon.xml.Value;

public class CommonDimensionValueParser implements IValueParser<Integer> {
    DimensionNumberValueParser dimensionNumberValueParser = new DimensionNumberValueParser();
    DimensionResValueParser dimensionResValueParser = new DimensionResValueParser();
    private IValueParser<Integer> currentApplyValueParser;

    @Override
    public boolean canAppliedTo(String valueStr) {

        // Cleared first so that a rejected value or the default marker cannot reuse the delegate
        // picked by the last call.
        currentApplyValueParser = null;
        // Reference comparison: only the Value constant object itself matches. It is accepted with
        // no delegate, so apply gives 0.
        if (valueStr == Value.USE_DEFAULT_VALUE_IF_HAVE) {
            return true;
        }
        // The resource form wins when both parsers accept a string.
        if (dimensionResValueParser.canAppliedTo(valueStr)) {
            currentApplyValueParser = dimensionResValueParser;
        } else if (dimensionNumberValueParser.canAppliedTo(valueStr)) {
            currentApplyValueParser = dimensionNumberValueParser;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public Integer apply(String valueStr) {
        return currentApplyValueParser != null ? currentApplyValueParser.apply(valueStr) : 0;
    }

}
