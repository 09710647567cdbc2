/*
 * Accepts every input and returns it unchanged from apply, so it never rejects a value.
 */
package com.wellatro.chameleon.value.base;

import com.wellatro.chameleon.IValueParser;

public class StringValueParser implements IValueParser<String> {

    @Override
    public boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public String apply(String valueStr) {

        return valueStr;
    }

}
