/*
 * Wraps StringValueParser for text values. It accepts the default-value marker without a delegate,
 * and apply then returns an empty string.
 */
package com.wellatro.chameleon.value.common;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.value.base.StringValueParser;
import com.wellatro.chameleon.xml.Value;

public class CommonTextViewStringValueParser implements IValueParser<String> {
    StringValueParser stringValueParser = new StringValueParser();
    private IValueParser<String> currentApplyValueParser;

    @Override
    public boolean canAppliedTo(String valueStr) {

        // Because StringValueParser accepts everything, the else branch below is never reached and
        // this method always returns true.
        currentApplyValueParser = null;
        if (valueStr == Value.USE_DEFAULT_VALUE_IF_HAVE) {
            return true;
        }
        if (stringValueParser.canAppliedTo(valueStr)) {
            currentApplyValueParser = stringValueParser;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public String apply(String valueStr) {
        // With no delegate, which only happens for the default marker, apply yields "" instead of
        // the input.
        return currentApplyValueParser != null ? currentApplyValueParser.apply(valueStr) : "";
    }
}
