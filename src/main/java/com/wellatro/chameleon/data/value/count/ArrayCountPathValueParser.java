/*
 * Value parser that turns a bound Java array into its length and ignores the path string.
 */
package com.wellatro.chameleon.data.value.count;

import com.wellatro.chameleon.IDataValueParser;

public class ArrayCountPathValueParser<T> implements IDataValueParser<T[], Integer> {

    private T[] data;

    @Override
    public void bindData(T[] data) {
        this.data = data;
    }

    @Override
    public boolean canAppliedTo(String valueStr) {
        return data!=null;
    }

    @Override
    public Integer apply(String valueStr) {
        // Callers must check canAppliedTo first, because a null array would throw here.
        return data.length;
    }


}
