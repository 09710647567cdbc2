/*
 * Value parser that turns a bound List into its size and ignores the path string.
 */
package com.wellatro.chameleon.data.value.count;

import com.wellatro.chameleon.IDataValueParser;

import java.util.List;

public class ListCountPathValueParser<T> implements IDataValueParser<List<T>, Integer> {

    private List<T> data;

    @Override
    public void bindData(List<T> data) {
        this.data = data;
    }

    @Override
    public boolean canAppliedTo(String valueStr) {
        return data!=null;
    }

    @Override
    public Integer apply(String valueStr) {
        // Callers must check canAppliedTo first, because a null list would throw here.
        return data.size();
    }

}
