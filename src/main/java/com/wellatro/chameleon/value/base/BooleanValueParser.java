/*
 * Turns a string into a Boolean and accepts every input: only the exact text "false" gives false.
 */
package com.wellatro.chameleon.value.base;

import android.text.TextUtils;

import com.wellatro.chameleon.IValueParser;

public class BooleanValueParser implements IValueParser<Boolean> {

    private static final String TRUE = "true";

    private static final String FALSE = "false";

    @Override
    public boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public Boolean apply(String valueStr) {
        if (TextUtils.equals(TRUE, valueStr)) {
            return true;
        } else if (TextUtils.equals(FALSE, valueStr)) {
            return false;
        }
        // Any other input, such as "TRUE", "yes" or null, falls through to true.
        return true;
    }

}
