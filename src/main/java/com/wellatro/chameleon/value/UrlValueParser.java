/*
 * Passes any string through unchanged as a URL value, with no checks.
 */
package com.wellatro.chameleon.value;

import com.wellatro.chameleon.IValueParser;

public class UrlValueParser implements IValueParser<String> {
    @Override
    public boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public String apply(String valueStr) {
        return valueStr;
    }
}
