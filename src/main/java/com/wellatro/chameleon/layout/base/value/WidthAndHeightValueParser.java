/*
 * Parses a width or height value by delegating to one of three parsers, tried in this order: match
 * parent, wrap content, then dimension. canAppliedTo stores the matching parser in a field, and
 * apply reads that field. The two calls must therefore come in that order for the same value, and
 * one instance should not be shared across concurrent parses.
 */
package com.wellatro.chameleon.layout.base.value;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;
import com.wellatro.chameleon.xml.Value;

public class WidthAndHeightValueParser implements IValueParser<Integer> {

    MatchParentValueParser matchParentValueParser = new MatchParentValueParser();
    CommonDimensionValueParser commonDimensionValueParser = new CommonDimensionValueParser();
    WrapContentValueParser wrapContentValueParser = new WrapContentValueParser();

    IValueParser<Integer> currentValueParser;

    @Override
    public boolean canAppliedTo(String value) {

        // Reset first, so that a parser chosen for an earlier value is never reused.
        currentValueParser = null;

        // This is a reference comparison: only the exact Value.USE_DEFAULT_VALUE_IF_HAVE object
        // matches. It is accepted with no parser chosen, so apply falls back to wrap content.
        if (value == Value.USE_DEFAULT_VALUE_IF_HAVE) {
            return true;
        } else if (matchParentValueParser.canAppliedTo(value)) {
            currentValueParser = matchParentValueParser;
            return true;
        } else if (wrapContentValueParser.canAppliedTo(value)) {
            currentValueParser = wrapContentValueParser;
            return true;
        } else if (commonDimensionValueParser.canAppliedTo(value)) {
            currentValueParser = commonDimensionValueParser;
            return true;
        } else {
            return false;
        }

    }

    @Override
    public Integer apply(String value) {
        // With no stored parser, which happens after a default-value match or a rejected value,
        // the result is ViewGroup.LayoutParams.WRAP_CONTENT.
        return currentValueParser != null ? currentValueParser.apply(value) : wrapContentValueParser.apply(value);
    }
}
