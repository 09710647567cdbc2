/*
 * Value parser that ignores the bound data and returns the path string itself, so literal text in
 * a path becomes the value.
 */
package com.wellatro.chameleon.data.value.direct;

import com.wellatro.chameleon.IDataValueParser;

public class StringDirectPathValueParser implements IDataValueParser<String,String> {
    @Override
    public void bindData(String o) {
    }

    @Override
    public boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public String apply(String valueStr) {
        return valueStr;
    }

}
